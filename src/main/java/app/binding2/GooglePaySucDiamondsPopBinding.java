/*
 * Binds the Google Pay success pop-up for diamonds: a RelativeLayout root with diamond-count, OK,
 * second and title texts. Inflating runs through bind, and bind can also wrap a view inflated
 * elsewhere. bind requires all four texts and throws on the first one it cannot find. An instance
 * therefore exists only with every field set.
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

public final class GooglePaySucDiamondsPopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvDiamondsNum;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvSec;

  @NonNull
  public final TextView tvTitle;

  /**
   * All four texts share the TextView type, so the argument order given by bind is the only thing
   * that keeps each field on its own view.
   */
  public GooglePaySucDiamondsPopBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView tvDiamondsNum, @NonNull TextView tvOk, @NonNull TextView tvSec,
      @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.tvDiamondsNum = tvDiamondsNum;
    this.tvOk = tvOk;
    this.tvSec = tvSec;
    this.tvTitle = tvTitle;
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
  public static GooglePaySucDiamondsPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GooglePaySucDiamondsPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached by the inflater. Attaching is done explicitly below, so the value
    // handed to bind is always the pop-up root.
    View root = inflater.inflate(R.layout.pop_google_pay_suc_diamonds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePaySucDiamondsPopBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Order of checks: diamonds count, OK, second text, title. Example: with tv_ok and tv_title
    // both missing, the break fires at tv_ok, and the message names tv_ok alone.
    missingId: {
      id = R.id.tv_diamonds_num;
      TextView tvDiamondsNum = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_diamonds_num);
      if (tvDiamondsNum == null) {
        break missingId;
      }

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

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast relies on the pop-up layout having a RelativeLayout root.
      return new GooglePaySucDiamondsPopBinding((RelativeLayout) rootView, tvDiamondsNum, tvOk,
          tvSec, tvTitle);
    }
    // Reached only after a break, so id is the id of the first missing text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
