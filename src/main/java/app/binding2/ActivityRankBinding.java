/*
 * Binds the activity_rank layout to typed fields: a RelativeLayout root and eleven child views.
 * Both inflate overloads create the view tree and pass it to bind. bind looks up each required
 * child by resource id in a fixed order, and only when every lookup succeeds does it call the
 * constructor. The first lookup that returns null ends the sequence with a NullPointerException
 * naming that id, so a returned binding holds every view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 排行榜
 */
public final class ActivityRankBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to RelativeLayout; getRoot returns this same reference.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView backUp;

  @NonNull
  public final LinearLayout sexSelector;

  @NonNull
  public final FrameLayout windowBottom;

  @NonNull
  public final FrameLayout windowTop;

  @NonNull
  public final LinearLayout goddessLayout;

  @NonNull
  public final LinearLayout maleGodLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView getDiamonds;

  @NonNull
  public final TextView goddess;

  @NonNull
  public final TextView maleGod;

  /**
   * Stores the given views without checking them; the guarantee that none are null comes from
   * bind, not from this constructor.
   */
  public ActivityRankBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout content,
      @NonNull ImageView backUp, @NonNull LinearLayout sexSelector,
      @NonNull FrameLayout windowBottom, @NonNull FrameLayout windowTop,
      @NonNull LinearLayout goddessLayout, @NonNull LinearLayout maleGodLayout,
      @NonNull RelativeLayout titleLayout, @NonNull TextView getDiamonds,
      @NonNull TextView goddess, @NonNull TextView maleGod) {
    this.rootLayout = rootLayout;
    this.content = content;
    this.backUp = backUp;
    this.sexSelector = sexSelector;
    this.windowBottom = windowBottom;
    this.windowTop = windowTop;
    this.goddessLayout = goddessLayout;
    this.maleGodLayout = maleGodLayout;
    this.titleLayout = titleLayout;
    this.getDiamonds = getDiamonds;
    this.goddess = goddess;
    this.maleGod = maleGod;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root is not attached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the inflater build layout params from
    // parent, while attaching is done separately below; when attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRankBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up, so when the labeled block is left by a break it still
    // names the view that was missing.
    int id;
    // Each break jumps past the return to the error path, so only a run where all eleven lookups
    // succeed reaches the constructor.
    missingId: {
      id = R.id.fl_content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_backUp;
      ImageView backUp = ViewBindings.findChildViewById(rootView, id);
      if (backUp == null) {
        break missingId;
      }

      id = R.id.ll_sexSelector;
      LinearLayout sexSelector = ViewBindings.findChildViewById(rootView, id);
      if (sexSelector == null) {
        break missingId;
      }

      id = R.id.ll_windowBottom;
      FrameLayout windowBottom = ViewBindings.findChildViewById(rootView, id);
      if (windowBottom == null) {
        break missingId;
      }

      id = R.id.ll_windowTop;
      FrameLayout windowTop = ViewBindings.findChildViewById(rootView, id);
      if (windowTop == null) {
        break missingId;
      }

      id = R.id.rlt_Goddess;
      LinearLayout goddessLayout = ViewBindings.findChildViewById(rootView, id);
      if (goddessLayout == null) {
        break missingId;
      }

      id = R.id.rlt_MaleGod;
      LinearLayout maleGodLayout = ViewBindings.findChildViewById(rootView, id);
      if (maleGodLayout == null) {
        break missingId;
      }

      id = R.id.rlt_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_getDiamonds;
      TextView getDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (getDiamonds == null) {
        break missingId;
      }

      id = R.id.tv_Goddess;
      TextView goddess = ViewBindings.findChildViewById(rootView, id);
      if (goddess == null) {
        break missingId;
      }

      id = R.id.tv_MaleGod;
      TextView maleGod = ViewBindings.findChildViewById(rootView, id);
      if (maleGod == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRankBinding((RelativeLayout) rootView, content, backUp, sexSelector,
          windowBottom, windowTop, goddessLayout, maleGodLayout, titleLayout, getDiamonds, goddess,
          maleGod);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable, for example ending in id/fl_content when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
