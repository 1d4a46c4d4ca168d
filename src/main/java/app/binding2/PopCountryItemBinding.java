/*
 * Binds the item_pop_rv_country_home_fg layout, a LinearLayout root holding an image and a text,
 * to final fields. bind looks up iv_country and then tv_country beneath the root and throws a
 * NullPointerException naming the first absent one.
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

public final class PopCountryItemBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView countryImage;

  /**
   * The same object as rootLayout, because bind passes the root view for both, so changes through
   * either field reach one view.
   */
  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final TextView countryText;

  public PopCountryItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView countryImage,
      @NonNull LinearLayout countryLayout, @NonNull TextView countryText) {
    this.rootLayout = rootLayout;
    this.countryImage = countryImage;
    this.countryLayout = countryLayout;
    this.countryText = countryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PopCountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root itself, which bind casts; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_pop_rv_country_home_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCountryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_country;
      ImageView countryImage = ViewBindings.findChildViewById(rootView, R.id.iv_country);
      if (countryImage == null) {
        break missingId;
      }

      // Reusing the root needs no lookup, so this step never breaks and leaves id unchanged; its
      // cast throws ClassCastException before tv_country is checked if the root is not a
      // LinearLayout.
      LinearLayout countryLayout = (LinearLayout) rootView;

      id = R.id.tv_country;
      TextView countryText = ViewBindings.findChildViewById(rootView, R.id.tv_country);
      if (countryText == null) {
        break missingId;
      }

      return new PopCountryItemBinding((LinearLayout) rootView, countryImage, countryLayout,
          countryText);
    }
    // Only reached after a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
