/*
 * Binds the item_msg_image_left layout, a message row with an avatar, an image, a lock icon, a
 * progress bar and a time label, to final typed fields. The inflate overloads inflate that layout
 * and hand its root to bind. bind resolves seven required children one by one and stops at the
 * first absent id with a NullPointerException that names it. The constructor only stores its
 * arguments, so it does no checking of its own.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.R;

public final class MsgImageLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRobotImageOut;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivLockImage;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ProgressBar pbDowning;

  @NonNull
  public final TextView tvTime;

  public MsgImageLeftBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flRobotImageOut,
      @NonNull ImageView ivHead, @NonNull ImageView ivImage, @NonNull ImageView ivLockImage,
      @NonNull LinearLayout llContent, @NonNull ProgressBar pbDowning, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.flRobotImageOut = flRobotImageOut;
    this.ivHead = ivHead;
    this.ivImage = ivImage;
    this.ivLockImage = ivLockImage;
    this.llContent = llContent;
    this.pbDowning = pbDowning;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgImageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as calling the three-argument overload with no parent and attach set to
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgImageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and adding by hand follows when requested, so the value
    // returned by inflate is the row's own root and not the parent.
    View root = inflater.inflate(R.layout.item_msg_image_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgImageLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order. If several views are missing, only the earliest one in
      // this order, starting here, appears in the exception.
      id = R.id.fl_robot_image_out;
      FrameLayout flRobotImageOut = ViewBindings.findChildViewById(rootView, id);
      if (flRobotImageOut == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_lock_image;
      ImageView ivLockImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLockImage == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.pb_downing;
      // The local variable's type sets the cast performed on the generic lookup result. A view of
      // another class under this id throws ClassCastException rather than breaking out of the
      // block.
      ProgressBar pbDowning = ViewBindings.findChildViewById(rootView, id);
      if (pbDowning == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new MsgImageLeftBinding((LinearLayout) rootView, flRobotImageOut, ivHead, ivImage,
          ivLockImage, llContent, pbDowning, tvTime);
    }
    // After a break, id still holds the failed lookup's id. getResourceName turns it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
