/*
 * Binds the pop_switch_gps layout, exposing its RelativeLayout root twice, as rootLayout and
 * contentLayout, along with a LinearLayout and three TextViews. The inflate overloads create the
 * view and delegate to bind. bind checks the four child ids in order and throws a
 * NullPointerException naming the first one absent. The constructor is called only when every id
 * is found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class PopSwitchGpsBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Holds the same object as rootLayout, because bind takes it from the root and does no lookup.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout gpsSwitchLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView titleText;

  public PopSwitchGpsBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout gpsSwitchLayout,
      @NonNull TextView cancelText, @NonNull TextView confirmText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.gpsSwitchLayout = gpsSwitchLayout;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PopSwitchGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSwitchGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root rather than parent, which bind casts twice.
    View root = inflater.inflate(R.layout.pop_switch_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSwitchGpsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException even when every child exists. No break can come before id is assigned,
      // which satisfies Java's definite-assignment rule on the error path.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.llt_gps_switch;
      LinearLayout gpsSwitchLayout = ViewBindings.findChildViewById(rootView, R.id.llt_gps_switch);
      if (gpsSwitchLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, R.id.tv_cancel);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, R.id.tv_confirm);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed.
      return new PopSwitchGpsBinding((RelativeLayout) rootView, contentLayout, gpsSwitchLayout,
          cancelText, confirmText, titleText);
    }
    // getResourceName gives the failed id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
