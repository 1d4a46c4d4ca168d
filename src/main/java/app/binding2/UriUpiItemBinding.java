/*
 * Binds a list-item layout with a LinearLayout root, an ImageView with id iv_logo and a TextView
 * with id tv_appName. inflate loads R.layout.item_rv_uri_upi and passes it to bind. bind checks
 * the two ids in that order and returns a binding, or throws a NullPointerException that names the
 * first missing one.
 */
package app.binding2;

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

import com.renlera.me.android.R;

public final class UriUpiItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView logoIcon;
  @NonNull
  public final TextView appNameText;

  public UriUpiItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView logoIcon,
      @NonNull TextView appNameText) {
    this.rootLayout = rootLayout;
    this.logoIcon = logoIcon;
    this.appNameText = appNameText;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UriUpiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UriUpiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens through the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_uri_upi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UriUpiItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If both views are absent, id still holds iv_logo when the block is left, so that is the id
    // reported.
    missingId: {
      id = R.id.iv_logo;
      ImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.tv_appName;
      TextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout. The id lookups
      // above never examine the root itself.
      return new UriUpiItemBinding((LinearLayout) rootView, logoIcon, appNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
