/*
 * Binds an image viewer layout: a RelativeLayout root with a back icon (iv_back), a position text
 * (tv_pos) and a ViewPager2 (viewPager). inflate loads R.layout.activity_image_review and calls
 * bind. bind finds the three children by id in that order and builds the binding, or throws for
 * the first id that is missing. The pager is only bound here, and no adapter is set.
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
import androidx.viewpager2.widget.ViewPager2;

import com.renlera.me.android.R;

public final class ImageReviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView backIcon;
  @NonNull
  public final TextView positionText;
  @NonNull
  public final ViewPager2 viewPager;

  public ImageReviewBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView backIcon,
      @NonNull TextView positionText, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.backIcon = backIcon;
    this.positionText = positionText;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImageReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the layout params. The manual addView
    // attaches the root and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go in a fixed order, so if iv_back and viewPager are both missing, the message names
    // iv_back.
    missingId: {
      id = R.id.iv_back;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Found by id alone. The assignment cast throws ClassCastException if the view with this id
      // is not a ViewPager2.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the root is a RelativeLayout.
      return new ImageReviewBinding((RelativeLayout) rootView, backIcon, positionText, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
