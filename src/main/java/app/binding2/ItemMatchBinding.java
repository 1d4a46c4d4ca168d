/*
 * Binds the item_match layout, a FrameLayout root holding nineteen required child views. These
 * include the custom BlinkGifView and MiloVideoView types, plain View markers, and nested frames
 * and relative layouts. bind looks each one up in a fixed order, stops at the first id with no
 * matching view and throws with that id's resource name; otherwise it hands every view to the
 * constructor. Both inflate overloads funnel into bind, so a layout edit that removes or renames
 * any of these ids makes every inflation of this item fail.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.renlera.me.android.video.util.MiloVideoView;
import com.renlera.me.android.view.BlinkGifView;

public final class ItemMatchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView ageTv;

  @NonNull
  public final FrameLayout container;

  /**
   * Looked up under iv_head_match, and headIv2 under iv_head_match2. Several fields here are named
   * apart from their ids: likeLayout is fl_like, and llLike is rl_like, a RelativeLayout.
   */
  @NonNull
  public final ImageView headIv;

  @NonNull
  public final ImageView headIv2;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final ImageView ivConnectting;

  @NonNull
  public final BlinkGifView ivLike;

  @NonNull
  public final ImageView ivNational;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final FrameLayout likeLayout;

  @NonNull
  public final RelativeLayout llLike;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView nationalTv;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final RelativeLayout passContainer;

  /**
   * Declared as plain View, so any view class under v_like, and likewise v_pass, satisfies the
   * lookup without a cast failure.
   */
  @NonNull
  public final View vLike;

  @NonNull
  public final View vPass;

  @NonNull
  public final MiloVideoView videoView;

  @NonNull
  public final FrameLayout vipLayout;

  /**
   * Arguments arrive grouped by view type, not in field order, and bind supplies them in exactly
   * this order, so reordering parameters means changing that call too. Same-typed neighbours such
   * as the four FrameLayouts would still compile if swapped, binding the wrong view silently.
   */
  public ItemMatchBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout likeLayout, @NonNull FrameLayout loadingLayout,
      @NonNull FrameLayout vipLayout, @NonNull ImageView ivConnectting, @NonNull ImageView headIv,
      @NonNull ImageView headIv2, @NonNull BlinkGifView ivLike, @NonNull ImageView ivNational,
      @NonNull ImageView ivVip, @NonNull RelativeLayout llLike,
      @NonNull RelativeLayout passContainer, @NonNull TextView ageTv, @NonNull TextView infoTv,
      @NonNull TextView nationalTv, @NonNull TextView nicknameTv, @NonNull View vLike,
      @NonNull View vPass, @NonNull MiloVideoView videoView) {
    this.rootView = rootView;
    this.ageTv = ageTv;
    this.container = container;
    this.headIv = headIv;
    this.headIv2 = headIv2;
    this.infoTv = infoTv;
    this.ivConnectting = ivConnectting;
    this.ivLike = ivLike;
    this.ivNational = ivNational;
    this.ivVip = ivVip;
    this.likeLayout = likeLayout;
    this.llLike = llLike;
    this.loadingLayout = loadingLayout;
    this.nationalTv = nationalTv;
    this.nicknameTv = nicknameTv;
    this.passContainer = passContainer;
    this.vLike = vLike;
    this.vPass = vPass;
    this.videoView = videoView;
    this.vipLayout = vipLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout-parameter type to the inflated root without attaching it; the
    // explicit addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that after a break it holds the id whose view was missing.
    // The first absent id in this order is the one reported, even if later ones are absent too.
    int id;
    missingId: {
      id = R.id.container;
      // The generic lookup casts on assignment, so a view of another class under this id throws
      // ClassCastException instead of the missing-id error.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fl_like;
      FrameLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.fl_vip;
      FrameLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.iv_connectting;
      ImageView ivConnectting = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectting == null) {
        break missingId;
      }

      id = R.id.iv_head_match;
      ImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.iv_head_match2;
      ImageView headIv2 = ViewBindings.findChildViewById(rootView, id);
      if (headIv2 == null) {
        break missingId;
      }

      id = R.id.iv_like;
      // The layout must declare BlinkGifView, or a subclass of it, under this id for the
      // assignment's cast to pass.
      BlinkGifView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_national;
      ImageView ivNational = ViewBindings.findChildViewById(rootView, id);
      if (ivNational == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.rl_like;
      RelativeLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.rl_pass;
      RelativeLayout passContainer = ViewBindings.findChildViewById(rootView, id);
      if (passContainer == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView ageTv = ViewBindings.findChildViewById(rootView, id);
      if (ageTv == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.tv_national;
      TextView nationalTv = ViewBindings.findChildViewById(rootView, id);
      if (nationalTv == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.v_like;
      View vLike = ViewBindings.findChildViewById(rootView, id);
      if (vLike == null) {
        break missingId;
      }

      id = R.id.v_pass;
      View vPass = ViewBindings.findChildViewById(rootView, id);
      if (vPass == null) {
        break missingId;
      }

      id = R.id.videoView;
      // This is the last lookup; reaching the constructor call means all nineteen views were
      // found.
      MiloVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every lookup has succeeded.
      return new ItemMatchBinding((FrameLayout) rootView, container, likeLayout, loadingLayout,
          vipLayout, ivConnectting, headIv, headIv2, ivLike, ivNational, ivVip, llLike,
          passContainer, ageTv, infoTv, nationalTv, nicknameTv, vLike, vPass, videoView);
    }
    // Reached only by a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
