/*
 * Binds the item_msg_location_left layout, a location message row, to final typed fields for the
 * avatars, background image, content container, two location panels and time label. The inflate
 * overloads produce the row and delegate to bind. bind requires every one of the seven children
 * and returns a binding only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first id in its lookup order that was not found.
 */
package app.binding;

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
import ui.R;

public final class MsgLocationLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivHeadShe;

  @NonNull
  public final ImageView ivLocationBg;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llLocationNovip;

  @NonNull
  public final RelativeLayout rlLocationVip;

  @NonNull
  public final TextView tvTime;

  public MsgLocationLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull ImageView ivHeadShe, @NonNull ImageView ivLocationBg,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llLocationNovip,
      @NonNull RelativeLayout rlLocationVip, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivHeadShe = ivHeadShe;
    this.ivLocationBg = ivLocationBg;
    this.llContent = llContent;
    this.llLocationNovip = llLocationNovip;
    this.rlLocationVip = rlLocationVip;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgLocationLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgLocationLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps the returned view as the row root. The addView call below then
    // covers the attaching case.
    View root = inflater.inflate(R.layout.item_msg_location_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgLocationLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_head_she;
      ImageView ivHeadShe = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadShe == null) {
        break missingId;
      }

      id = R.id.iv_location_bg;
      ImageView ivLocationBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationBg == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // The novip and vip panels are looked up unconditionally. The layout must contain both, and
      // a missing one fails the whole bind even if a caller only ever shows the other.
      id = R.id.ll_location_novip;
      LinearLayout llLocationNovip = ViewBindings.findChildViewById(rootView, id);
      if (llLocationNovip == null) {
        break missingId;
      }

      id = R.id.rl_location_vip;
      RelativeLayout rlLocationVip = ViewBindings.findChildViewById(rootView, id);
      if (rlLocationVip == null) {
        break missingId;
      }

      // Last lookup. If every earlier view exists and only tv_time is missing, id is R.id.tv_time
      // when the block is left, and the exception names it.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise ClassCastException is
      // thrown here.
      return new MsgLocationLeftBinding((LinearLayout) rootView, ivHead, ivHeadShe, ivLocationBg,
          llContent, llLocationNovip, rlLocationVip, tvTime);
    }
    // Only a break reaches this line, because a successful bind returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
