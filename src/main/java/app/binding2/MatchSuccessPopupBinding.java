/*
 * Gives typed access to the match success popup under a RelativeLayout root: four ImageViews, a
 * FrameLayout with the id rl_accept, and top and bottom title TextViews. bind resolves the seven
 * children in a fixed order and fails on the first one missing. inflate builds pop_match_success
 * and passes its root to bind.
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

public final class MatchSuccessPopupBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final ImageView ivHangup;

  @NonNull
  public final ImageView ivLeftUser;

  @NonNull
  public final ImageView ivRightUser;

  /**
   * rlAccept is typed FrameLayout, so the view with id rl_accept must be a FrameLayout or a
   * subclass of it; otherwise bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rlAccept;

  @NonNull
  public final TextView tvTitleBottom;

  @NonNull
  public final TextView tvTitleTop;

  /**
   * The four ImageView parameters are told apart only by position. Their order must match bind's
   * call: accept, hangup, left user, right user.
   */
  public MatchSuccessPopupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAccept,
      @NonNull ImageView ivHangup, @NonNull ImageView ivLeftUser, @NonNull ImageView ivRightUser,
      @NonNull FrameLayout rlAccept, @NonNull TextView tvTitleBottom,
      @NonNull TextView tvTitleTop) {
    this.rootView = rootView;
    this.ivAccept = ivAccept;
    this.ivHangup = ivHangup;
    this.ivLeftUser = ivLeftUser;
    this.ivRightUser = ivRightUser;
    this.rlAccept = rlAccept;
    this.tvTitleBottom = tvTitleBottom;
    this.tvTitleTop = tvTitleTop;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchSuccessPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup, so the message after the block names exactly the view
      // that was null. Views after it are not searched.
      id = R.id.iv_accept;
      ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.iv_hangup;
      ImageView ivHangup = ViewBindings.findChildViewById(rootView, id);
      if (ivHangup == null) {
        break missingId;
      }

      id = R.id.iv_left_user;
      ImageView ivLeftUser = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftUser == null) {
        break missingId;
      }

      id = R.id.iv_right_user;
      ImageView ivRightUser = ViewBindings.findChildViewById(rootView, id);
      if (ivRightUser == null) {
        break missingId;
      }

      id = R.id.rl_accept;
      FrameLayout rlAccept = ViewBindings.findChildViewById(rootView, id);
      if (rlAccept == null) {
        break missingId;
      }

      id = R.id.tv_title_bottom;
      TextView tvTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBottom == null) {
        break missingId;
      }

      id = R.id.tv_title_top;
      TextView tvTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTop == null) {
        break missingId;
      }

      return new MatchSuccessPopupBinding((RelativeLayout) rootView, ivAccept, ivHangup,
          ivLeftUser, ivRightUser, rlAccept, tvTitleBottom, tvTitleTop);
    }
    // Resolves the failing id to its "package:id/name" form, so the message shows, for example,
    // "com.renlera.me.android:id/iv_hangup".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MatchSuccessPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchSuccessPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws a NullPointerException before
    // bind runs.
    View root = inflater.inflate(R.layout.pop_match_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
