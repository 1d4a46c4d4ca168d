package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlera.me.android.R;

import g.o0_2;
import g.q0_2;
import n3.c_2;
import n3.d_2;

/**
 * Binding for the shared base dialog: title, cancel and confirm labels.
 */
public final class BaseDialogBinding implements c_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final TextView cancelText;

  @o0_2
  public final TextView confirmText;

  @o0_2
  public final TextView titleText;

  public BaseDialogBinding(@o0_2 LinearLayout rootView, @o0_2 TextView cancelText,
      @o0_2 TextView confirmText, @o0_2 TextView titleText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.titleText = titleText;
  }

  @o0_2
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @o0_2
  public View getRoot() {
    return rootView;
  }

  @o0_2
  public static BaseDialogBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws from addView. Dialogs normally pass false and
   * set the root as content.
   */
  @o0_2
  public static BaseDialogBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static BaseDialogBinding bind(@o0_2 View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // Cancel, confirm, then title are checked in that order. Only the first absent one is named.
    missingId: {
      id = R.id.tv_cancel;
      TextView cancelText = d_2.a(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = d_2.a(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = d_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The dialog root must be a LinearLayout, unlike most other bindings here, which use
      // RelativeLayout.
      return new BaseDialogBinding((LinearLayout) rootView, cancelText, confirmText, titleText);
    }
    // Reached only after a break, so id is the missing child's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
