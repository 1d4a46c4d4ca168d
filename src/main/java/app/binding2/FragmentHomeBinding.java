/*
 * Binds the fragment_home layout to typed fields: a RelativeLayout root and ten children, one of
 * them a ViewPager. inflate creates the view tree and hands it to bind, which finds each child by
 * id in turn. bind constructs the binding only when all ten children are present; the first
 * missing one produces a NullPointerException carrying its resource name. The fields are final and
 * set once, so the binding always points into the tree it was built from.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 首页
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView rankImage;

  @NonNull
  public final LinearLayout hotLayout;

  @NonNull
  public final LinearLayout rankLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView followLine;

  @NonNull
  public final TextView hotText;

  @NonNull
  public final TextView hotLine;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView relationText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Plain assignment of the given views; callers who use the constructor directly skip bind's
   * presence checks.
   */
  public FragmentHomeBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView rankImage,
      @NonNull LinearLayout hotLayout, @NonNull LinearLayout rankLayout,
      @NonNull RelativeLayout topLayout, @NonNull TextView followLine, @NonNull TextView hotText,
      @NonNull TextView hotLine, @NonNull TextView rankText, @NonNull TextView relationText,
      @NonNull ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.rankImage = rankImage;
    this.hotLayout = hotLayout;
    this.rankLayout = rankLayout;
    this.topLayout = topLayout;
    this.followLine = followLine;
    this.hotText = hotText;
    this.hotLine = hotLine;
    this.rankText = rankText;
    this.relationText = relationText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets layout params come from parent, while the add is left
    // to the explicit addView below; that call needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the error path after the block reports exactly the view
    // that came back null.
    int id;
    missingId: {
      id = R.id.iv_rank;
      ImageView rankImage = ViewBindings.findChildViewById(rootView, id);
      if (rankImage == null) {
        break missingId;
      }

      id = R.id.ll_hot;
      LinearLayout hotLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotLayout == null) {
        break missingId;
      }

      id = R.id.ll_rank;
      LinearLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_follow_line;
      TextView followLine = ViewBindings.findChildViewById(rootView, id);
      if (followLine == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView hotText = ViewBindings.findChildViewById(rootView, id);
      if (hotText == null) {
        break missingId;
      }

      id = R.id.tv_hot_line;
      TextView hotLine = ViewBindings.findChildViewById(rootView, id);
      if (hotLine == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.tv_relation;
      TextView relationText = ViewBindings.findChildViewById(rootView, id);
      if (relationText == null) {
        break missingId;
      }

      // The order of these lookups decides which id is reported when several are absent; if both
      // rl_top and viewPager were missing, rl_top would be named because it is checked first.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the top element of fragment_home is a RelativeLayout; calling bind on any
      // other root fails with ClassCastException.
      return new FragmentHomeBinding((RelativeLayout) rootView, rankImage, hotLayout, rankLayout,
          topLayout, followLine, hotText, hotLine, rankText, relationText, viewPager);
    }
    // Converts the int id into its full resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
