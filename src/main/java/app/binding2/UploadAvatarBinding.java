/*
 * Binds the activity_upload_avatar layout: a RelativeLayout root with two image views and three
 * text views, found by id. inflate builds the tree and passes its root to bind. bind looks up the
 * five children in a fixed order and builds the binding only after all are found, so every field
 * of a returned binding is non-null. A missing id ends the lookups and raises a
 * NullPointerException whose message holds that id's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class UploadAvatarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView backUpView;

  @NonNull
  public final ImageView portraitView;

  @NonNull
  public final TextView realProfileView;

  @NonNull
  public final TextView setAvatarView;

  @NonNull
  public final TextView uploadPortraitView;

  /**
   * Parameter order matches the field order.
   */
  public UploadAvatarBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView backUpView,
      @NonNull ImageView portraitView, @NonNull TextView realProfileView,
      @NonNull TextView setAvatarView, @NonNull TextView uploadPortraitView) {
    this.rootLayout = rootLayout;
    this.backUpView = backUpView;
    this.portraitView = portraitView;
    this.realProfileView = realProfileView;
    this.setAvatarView = setAvatarView;
    this.uploadPortraitView = uploadPortraitView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UploadAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root even when a parent is passed;
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_upload_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadAvatarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookup order decides which id is reported when several are missing. With both
    // iv_portrait and tv_setAvatar absent, id is R.id.iv_portrait at the break, and only that name
    // appears.
    missingId: {
      // The same iv_backUp id is looked up by ChangePasswordBinding and UploadPhotoBinding; each
      // search stays within the tree passed in.
      id = R.id.iv_backUp;
      ImageView backUpView = ViewBindings.findChildViewById(rootView, id);
      if (backUpView == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView portraitView = ViewBindings.findChildViewById(rootView, id);
      if (portraitView == null) {
        break missingId;
      }

      id = R.id.tv_real_profile;
      TextView realProfileView = ViewBindings.findChildViewById(rootView, id);
      if (realProfileView == null) {
        break missingId;
      }

      id = R.id.tv_setAvatar;
      TextView setAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (setAvatarView == null) {
        break missingId;
      }

      id = R.id.tv_upload_portrait;
      TextView uploadPortraitView = ViewBindings.findChildViewById(rootView, id);
      if (uploadPortraitView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new UploadAvatarBinding((RelativeLayout) rootView, backUpView, portraitView,
          realProfileView, setAvatarView, uploadPortraitView);
    }
    // id still holds the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
