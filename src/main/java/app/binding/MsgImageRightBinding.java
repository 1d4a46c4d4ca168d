/*
 * Binds the item_msg_image_right layout to typed fields, including a nested MsgStatusBinding for
 * an included status section. inflate inflates the row and passes its root to bind. bind resolves
 * the children in a fixed order, binding the status container through MsgStatusBinding.bind once
 * it is found. The first absent id ends the block and turns into a NullPointerException naming
 * that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.R;

public final class MsgImageRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final MsgStatusBinding statusLayout;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvTime;

  public MsgImageRightBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull ImageView ivImage, @NonNull ImageView ivVip, @NonNull MsgStatusBinding statusLayout,
      @NonNull LinearLayout llContent, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivImage = ivImage;
    this.ivVip = ivVip;
    this.statusLayout = statusLayout;
    this.llContent = llContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgImageRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgImageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation, so bind always receives the row root whatever
    // attachToParent is.
    View root = inflater.inflate(R.layout.item_msg_image_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgImageRightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The view with id iv_head_right is stored in the field ivHead. Code that reads ivHead
      // therefore gets this view.
      id = R.id.iv_head_right;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.layout_status;
      // The lookup is typed as a plain View because the result is not stored itself but handed to
      // the nested binding. The null check comes first, so an absent container is reported as
      // layout_status.
      View layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }
      // Exceptions from MsgStatusBinding.bind are not caught here and reach the caller directly,
      // bypassing the missing-view message built below.
      MsgStatusBinding statusLayout = MsgStatusBinding.bind(layoutStatus);

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new MsgImageRightBinding((LinearLayout) rootView, ivHead, ivImage, ivVip, statusLayout,
          llContent, tvTime);
    }
    // id holds whichever lookup came back null, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
