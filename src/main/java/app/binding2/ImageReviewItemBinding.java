/*
 * Holds typed references for the image review item: a RelativeLayout root with an ImageView iv_img
 * and a ProgressBar progress. bind checks both, in that order, and stops at the first one missing.
 * inflate builds item_image_review and delegates to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class ImageReviewItemBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ProgressBar progress;

  public ImageReviewItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImg,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.progress = progress;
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
  public static ImageReviewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so when the break is taken, id still names the
      // view that failed. If iv_img is missing, progress is never looked up.
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ImageReviewItemBinding((RelativeLayout) rootView, ivImg, progress);
    }
    // getResourceName turns the int id back into a readable "package:id/name" string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageReviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false keeps the inflater from adding the view itself; the addView below does
    // that only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
