/*
 * Binds the ac_pay layout, whose LinearLayout root holds a back ImageView, a WebView and a
 * TextView. inflate builds the tree and hands it to bind. bind resolves each child by id in a
 * fixed order and throws a NullPointerException naming the first one not found. contentLayout is
 * not looked up: it is the root itself, so rootView and contentLayout refer to the same view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class PayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackUp;

  /**
   * Same object as rootView; bind sets both from the root passed in.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final WebView payWeb;

  @NonNull
  public final TextView tvPay;

  public PayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackUp,
      @NonNull LinearLayout contentLayout, @NonNull WebView payWeb,
      @NonNull TextView tvPay) {
    this.rootView = rootView;
    this.ivBackUp = ivBackUp;
    this.contentLayout = contentLayout;
    this.payWeb = payWeb;
    this.tvPay = tvPay;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here. The view joins parent below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_backUp;
      ImageView ivBackUp = ViewBindings.findChildViewById(rootView, id);
      if (ivBackUp == null) {
        break missingId;
      }

      // The root is reused as contentLayout. A root that is not a LinearLayout fails here with
      // ClassCastException before the WebView lookup.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.pay_web;
      WebView payWeb = ViewBindings.findChildViewById(rootView, id);
      if (payWeb == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      return new PayBinding((LinearLayout) rootView, ivBackUp, contentLayout, payWeb, tvPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
