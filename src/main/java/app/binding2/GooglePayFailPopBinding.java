/*
 * Binds the Google Pay failure pop-up: a RelativeLayout root with an OK text and a second text.
 * The inflate overloads build the layout and then call bind, which confirms both texts exist
 * before returning a holder. A missing text causes bind to throw an exception that names that
 * text's id.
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

/**
 * 谷歌支付失败的提示
 */
public final class GooglePayFailPopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvSec;

  public GooglePayFailPopBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView tvOk,
      @NonNull TextView tvSec) {
    this.rootLayout = rootLayout;
    this.tvOk = tvOk;
    this.tvSec = tvSec;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GooglePayFailPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GooglePayFailPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, the root is added to it
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.pop_google_pay_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePayFailPopBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // tv_ok is checked before tv_sec, so if both are absent the error reports tv_ok.
    missingId: {
      id = R.id.tv_ok;
      TextView tvOk = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_ok);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_sec;
      TextView tvSec = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_sec);
      if (tvSec == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException on this cast.
      return new GooglePayFailPopBinding((RelativeLayout) rootView, tvOk, tvSec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
