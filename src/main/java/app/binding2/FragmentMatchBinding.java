/*
 * Binds the views of the fragment_match layout to typed final fields so callers reach them without
 * repeated id lookups. Callers either inflate the layout through one of the two inflate overloads
 * or hand an already inflated root to bind. Both routes end in bind, which looks up all 23 child
 * ids in a fixed order and only then calls the constructor. If any lookup fails, no binding is
 * built and a NullPointerException names the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.renlera.me.android.view.BlinkGifView;
import com.renlera.me.android.view.MeSurfaceView;
import com.renlera.me.android.view.swip.SwipeFlingAdapterView;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the views
 * it was built with; views swapped into the hierarchy later need a fresh bind.
 */
public final class FragmentMatchBinding implements ViewBinding {

  /**
   * The layout's own root, not a child found by id: bind gets it by casting rootView, and getRoot
   * returns it.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout likeLayout;

  /**
   * Bound from the id iv_connectting, which differs from the field name, so search by that id when
   * tracing this view in the layout.
   */
  @NonNull
  public final BlinkGifView connectingView;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final ImageView leftMatchImage;

  @NonNull
  public final BlinkGifView likeAnimView;

  @NonNull
  public final ImageView lineMatchImage;

  /**
   * The id has an iv prefix, but the found view is assigned to a TextView, so whatever sits under
   * iv_perfect_match_you must be a TextView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView perfectMatchYouText;

  @NonNull
  public final ImageView reportImage;

  @NonNull
  public final ImageView rightMatchImage;

  @NonNull
  public final LinearLayout guideLayout;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final LinearLayout noNetworkLayout;

  @NonNull
  public final LinearLayout rematchDataLayout;

  @NonNull
  public final LinearLayout rematchDataNoNetLayout;

  @NonNull
  public final LinearLayout startMatchLayout;

  @NonNull
  public final ProgressBar leftProgress;

  @NonNull
  public final ProgressBar rightProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout startLayout;

  @NonNull
  public final RelativeLayout startLoadingLayout;

  @NonNull
  public final MeSurfaceView meSurfaceView;

  @NonNull
  public final SwipeFlingAdapterView swipeView;

  @NonNull
  public final TextView startMatchText;

  public FragmentMatchBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FrameLayout likeLayout, @NonNull BlinkGifView connectingView,
      @NonNull ImageView filterImage, @NonNull ImageView leftMatchImage,
      @NonNull BlinkGifView likeAnimView, @NonNull ImageView lineMatchImage,
      @NonNull TextView perfectMatchYouText, @NonNull ImageView reportImage,
      @NonNull ImageView rightMatchImage, @NonNull LinearLayout guideLayout,
      @NonNull LinearLayout noDataLayout, @NonNull LinearLayout noNetworkLayout,
      @NonNull LinearLayout rematchDataLayout, @NonNull LinearLayout rematchDataNoNetLayout,
      @NonNull LinearLayout startMatchLayout, @NonNull ProgressBar leftProgress,
      @NonNull ProgressBar rightProgress, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout startLayout, @NonNull RelativeLayout startLoadingLayout,
      @NonNull MeSurfaceView meSurfaceView, @NonNull SwipeFlingAdapterView swipeView,
      @NonNull TextView startMatchText) {
    this.rootLayout = rootLayout;
    this.likeLayout = likeLayout;
    this.connectingView = connectingView;
    this.filterImage = filterImage;
    this.leftMatchImage = leftMatchImage;
    this.likeAnimView = likeAnimView;
    this.lineMatchImage = lineMatchImage;
    this.perfectMatchYouText = perfectMatchYouText;
    this.reportImage = reportImage;
    this.rightMatchImage = rightMatchImage;
    this.guideLayout = guideLayout;
    this.noDataLayout = noDataLayout;
    this.noNetworkLayout = noNetworkLayout;
    this.rematchDataLayout = rematchDataLayout;
    this.rematchDataNoNetLayout = rematchDataNoNetLayout;
    this.startMatchLayout = startMatchLayout;
    this.leftProgress = leftProgress;
    this.rightProgress = rightProgress;
    this.recyclerView = recyclerView;
    this.startLayout = startLayout;
    this.startLoadingLayout = startLoadingLayout;
    this.meSurfaceView = meSurfaceView;
    this.swipeView = swipeView;
    this.startMatchText = startMatchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object bind received, already typed as RelativeLayout.
    return rootLayout;
  }

  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no layout params from a container, and the
    // view is attached nowhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only so the root's layout params suit that container;
   * attaching happens afterwards through addView, so attachToParent set to true needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the inflater return the layout's root rather than parent, which
    // bind needs because it casts that root.
    View root = inflater.inflate(R.layout.fragment_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view that was inflated elsewhere from fragment_match. The first null lookup
   * leaves the labeled block and skips the constructor, so a partial binding is never returned.
   */
  @NonNull
  public static FragmentMatchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block serves as an early exit: each break leaves id holding the lookup that
    // failed, while success returns from inside the block.
    missingId: {
      // With several views missing, only the first in this order is reported; a missing fl_like
      // hides any later gaps.
      id = R.id.fl_like;
      FrameLayout likeLayout = ViewBindings.findChildViewById(rootView, R.id.fl_like);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.iv_connectting;
      BlinkGifView connectingView = ViewBindings.findChildViewById(rootView, R.id.iv_connectting);
      if (connectingView == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView filterImage = ViewBindings.findChildViewById(rootView, R.id.iv_filter);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.iv_left_match;
      ImageView leftMatchImage = ViewBindings.findChildViewById(rootView, R.id.iv_left_match);
      if (leftMatchImage == null) {
        break missingId;
      }

      id = R.id.iv_like_anim;
      BlinkGifView likeAnimView = ViewBindings.findChildViewById(rootView, R.id.iv_like_anim);
      if (likeAnimView == null) {
        break missingId;
      }

      id = R.id.iv_line_match;
      ImageView lineMatchImage = ViewBindings.findChildViewById(rootView, R.id.iv_line_match);
      if (lineMatchImage == null) {
        break missingId;
      }

      id = R.id.iv_perfect_match_you;
      TextView perfectMatchYouText = ViewBindings.findChildViewById(rootView, R.id.iv_perfect_match_you);
      if (perfectMatchYouText == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView reportImage = ViewBindings.findChildViewById(rootView, R.id.iv_report);
      if (reportImage == null) {
        break missingId;
      }

      id = R.id.iv_right_match;
      ImageView rightMatchImage = ViewBindings.findChildViewById(rootView, R.id.iv_right_match);
      if (rightMatchImage == null) {
        break missingId;
      }

      id = R.id.ll_guide;
      LinearLayout guideLayout = ViewBindings.findChildViewById(rootView, R.id.ll_guide);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, R.id.ll_no_data);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_network;
      LinearLayout noNetworkLayout = ViewBindings.findChildViewById(rootView, R.id.ll_no_network);
      if (noNetworkLayout == null) {
        break missingId;
      }

      id = R.id.ll_rematch_data;
      LinearLayout rematchDataLayout = ViewBindings.findChildViewById(rootView, R.id.ll_rematch_data);
      if (rematchDataLayout == null) {
        break missingId;
      }

      id = R.id.ll_rematch_data_no_net;
      LinearLayout rematchDataNoNetLayout = ViewBindings.findChildViewById(rootView, R.id.ll_rematch_data_no_net);
      if (rematchDataNoNetLayout == null) {
        break missingId;
      }

      id = R.id.ll_start_match;
      LinearLayout startMatchLayout = ViewBindings.findChildViewById(rootView, R.id.ll_start_match);
      if (startMatchLayout == null) {
        break missingId;
      }

      id = R.id.progress_left;
      ProgressBar leftProgress = ViewBindings.findChildViewById(rootView, R.id.progress_left);
      if (leftProgress == null) {
        break missingId;
      }

      id = R.id.progress_right;
      ProgressBar rightProgress = ViewBindings.findChildViewById(rootView, R.id.progress_right);
      if (rightProgress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_start;
      RelativeLayout startLayout = ViewBindings.findChildViewById(rootView, R.id.rl_start);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.rl_start_loading;
      RelativeLayout startLoadingLayout = ViewBindings.findChildViewById(rootView, R.id.rl_start_loading);
      if (startLoadingLayout == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      MeSurfaceView meSurfaceView = ViewBindings.findChildViewById(rootView, R.id.surfaceView);
      if (meSurfaceView == null) {
        break missingId;
      }

      id = R.id.swipe_view;
      SwipeFlingAdapterView swipeView = ViewBindings.findChildViewById(rootView, R.id.swipe_view);
      if (swipeView == null) {
        break missingId;
      }

      id = R.id.tv_start_match;
      TextView startMatchText = ViewBindings.findChildViewById(rootView, R.id.tv_start_match);
      if (startMatchText == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed. The root cast runs last, so a root that is not
      // a RelativeLayout fails with ClassCastException even though every child was found.
      return new FragmentMatchBinding((RelativeLayout) rootView, likeLayout, connectingView,
          filterImage, leftMatchImage, likeAnimView, lineMatchImage, perfectMatchYouText,
          reportImage, rightMatchImage, guideLayout, noDataLayout, noNetworkLayout,
          rematchDataLayout, rematchDataNoNetLayout, startMatchLayout, leftProgress, rightProgress,
          recyclerView, startLayout, startLoadingLayout, meSurfaceView, swipeView, startMatchText);
    }
    // getResourceName turns the failed id into its full package:type/entry name; a missing
    // iv_filter, for example, is reported with type id and entry iv_filter.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
