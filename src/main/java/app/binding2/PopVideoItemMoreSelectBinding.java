/*
 * Gives typed, final references to the views of the pop_video_item_more_select layout: three
 * ImageViews, three LinearLayouts, a TextView and the root. inflate passes the inflated root to
 * bind, which looks up seven children by id in a fixed order and throws, naming the id, at the
 * first miss. rlLayout is not looked up; it is the root itself, so rootView and rlLayout refer to
 * the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class PopVideoItemMoreSelectBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBlock;

  @NonNull
  public final ImageView ivNotInterested;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final LinearLayout llBlock;

  @NonNull
  public final LinearLayout llNotInterested;

  @NonNull
  public final LinearLayout llReport;

  /**
   * Same object as rootView, because bind assigns the root to it. Changes made through either
   * field affect the same view.
   */
  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView tvPleaseSelect;

  public PopVideoItemMoreSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBlock, @NonNull ImageView ivNotInterested, @NonNull ImageView ivReport,
      @NonNull LinearLayout llBlock, @NonNull LinearLayout llNotInterested,
      @NonNull LinearLayout llReport, @NonNull RelativeLayout rlLayout,
      @NonNull TextView tvPleaseSelect) {
    this.rootView = rootView;
    this.ivBlock = ivBlock;
    this.ivNotInterested = ivNotInterested;
    this.ivReport = ivReport;
    this.llBlock = llBlock;
    this.llNotInterested = llNotInterested;
    this.llReport = llReport;
    this.rlLayout = rlLayout;
    this.tvPleaseSelect = tvPleaseSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVideoItemMoreSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVideoItemMoreSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind gets the layout root. parent only supplies layout params, and
    // it must be non-null when attachToParent asks for the addView below.
    View root = inflater.inflate(R.layout.pop_video_item_more_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVideoItemMoreSelectBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_block;
      ImageView ivBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivBlock == null) {
        break missingId;
      }

      id = R.id.iv_NotInterested;
      ImageView ivNotInterested = ViewBindings.findChildViewById(rootView, id);
      if (ivNotInterested == null) {
        break missingId;
      }

      id = R.id.iv_report;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.ll_block;
      LinearLayout llBlock = ViewBindings.findChildViewById(rootView, id);
      if (llBlock == null) {
        break missingId;
      }

      id = R.id.ll_NotInterested;
      LinearLayout llNotInterested = ViewBindings.findChildViewById(rootView, id);
      if (llNotInterested == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      // No lookup or null check: the root is used directly. id keeps ll_report's value here, which
      // does not matter because tv_pleaseSelect overwrites it before the next possible break.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      id = R.id.tv_pleaseSelect;
      TextView tvPleaseSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseSelect == null) {
        break missingId;
      }

      // A non-RelativeLayout root has already failed the earlier cast to rlLayout, throwing
      // ClassCastException before tv_pleaseSelect was searched for.
      return new PopVideoItemMoreSelectBinding((RelativeLayout) rootView, ivBlock, ivNotInterested,
          ivReport, llBlock, llNotInterested, llReport, rlLayout, tvPleaseSelect);
    }
    // id names the failed lookup; for example, ll_NotInterested when the three images and ll_block
    // resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
