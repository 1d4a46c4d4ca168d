/*
 * Binds a single photo cell: a LinearLayout root holding one photo image. inflate builds the cell
 * and calls bind. bind throws when the image is absent and otherwise wraps the root and the image.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class UploadPhotoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView ivPhoto;

  public UploadPhotoItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView ivPhoto) {
    this.rootLayout = rootLayout;
    this.ivPhoto = ivPhoto;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UploadPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. Attaching happens below when requested, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.item_rv_upload_photo_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadPhotoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // With a single lookup, any failure always reports iv_photo.
    missingId: {
      id = R.id.iv_photo;
      ImageView ivPhoto = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_photo);
      if (ivPhoto == null) {
        break missingId;
      }

      // The cell layout's root must be a LinearLayout for this cast to succeed.
      return new UploadPhotoItemBinding((LinearLayout) rootView, ivPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
