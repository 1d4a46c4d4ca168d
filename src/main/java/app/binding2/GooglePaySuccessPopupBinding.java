/*
 * Binds a popup layout with a RelativeLayout root and three required text views looked up by id.
 * inflate loads the layout and passes it to bind. bind checks tv_buy_info, tv_ok and tv_sec in
 * that order, then either returns a binding that holds all three or throws a NullPointerException
 * that names the first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class GooglePaySuccessPopupBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView buyInfoText;
  @NonNull
  public final TextView okText;
  @NonNull
  public final TextView secondsText;

  public GooglePaySuccessPopupBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView buyInfoText, @NonNull TextView okText, @NonNull TextView secondsText) {
    this.rootLayout = rootLayout;
    this.buyInfoText = buyInfoText;
    this.okText = okText;
    this.secondsText = secondsText;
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
  public static GooglePaySuccessPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GooglePaySuccessPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater create matching layout params, because attachToRoot is
    // false. The addView below does the attaching and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pop_google_pay_suc_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePaySuccessPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Success returns from inside the block. The code after it runs only on a failed lookup, so if
    // tv_ok and tv_sec are both absent, the message names tv_ok.
    missingId: {
      id = R.id.tv_buy_info;
      TextView buyInfoText = ViewBindings.findChildViewById(rootView, id);
      if (buyInfoText == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.tv_sec;
      TextView secondsText = ViewBindings.findChildViewById(rootView, id);
      if (secondsText == null) {
        break missingId;
      }

      // Casts the root only after all three lookups pass. A root that is not a RelativeLayout
      // throws ClassCastException.
      return new GooglePaySuccessPopupBinding((RelativeLayout) rootView, buyInfoText, okText,
          secondsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
