/*
 * Binds a list-item layout whose root is a LinearLayout holding one required TextView with id
 * tv_countryName. inflate loads R.layout.item_country_match_filter and hands it to bind. bind
 * looks the child up by id and builds the binding, or throws a NullPointerException that names the
 * missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class CountryMatchFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView countryNameText;

  public CountryMatchFilterBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView countryNameText) {
    this.rootLayout = rootLayout;
    this.countryNameText = countryNameText;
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
  public static CountryMatchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryMatchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false even when attaching is wanted. The parent only supplies layout
    // params, and addView attaches the root, which fails if parent is null.
    View root = inflater.inflate(R.layout.item_country_match_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryMatchFilterBinding bind(@NonNull View rootView) {
    TextView countryNameText = ViewBindings.findChildViewById(rootView, R.id.tv_countryName);
    if (countryNameText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_countryName);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // findChildViewById searches the root's descendants but not the root itself. This cast is the
    // only check on the root, and it throws ClassCastException if the root is not a LinearLayout.
    return new CountryMatchFilterBinding((LinearLayout) rootView, countryNameText);
  }
}
