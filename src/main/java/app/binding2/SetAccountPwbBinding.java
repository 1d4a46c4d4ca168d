/*
 * Binds the activity_set_account_pwb layout, rooted at a LinearLayout, to nine typed child fields:
 * two EditText inputs, three TextViews, an ImageView, a title RelativeLayout and two plain Views.
 * Callers inflate through either inflate overload or pass an existing root to bind. bind looks up
 * every id in order and stops at the first missing one with a NullPointerException that names it.
 * Otherwise it calls the constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class SetAccountPwbBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Typed as TextView, so the view under bt_save only has to be a TextView or a subclass; a Button
   * also qualifies, since Button extends TextView.
   */
  @NonNull
  public final TextView saveButton;

  @NonNull
  public final EditText confirmEdit;

  @NonNull
  public final EditText newPasswordEdit;

  @NonNull
  public final ImageView backUpImage;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView changePasswordText;

  /**
   * Bound from tv_change_password_line_third but typed as plain View, so any view class under that
   * id is accepted.
   */
  @NonNull
  public final View thirdLineView;

  @NonNull
  public final View twoLineView;

  @NonNull
  public final TextView pwbRuleText;

  /**
   * Stores the views without checks; argument positions follow the field order, and the two plain
   * View arguments are easy to swap without a compile error.
   */
  public SetAccountPwbBinding(@NonNull LinearLayout rootLayout, @NonNull TextView saveButton,
      @NonNull EditText confirmEdit, @NonNull EditText newPasswordEdit,
      @NonNull ImageView backUpImage, @NonNull RelativeLayout titleLayout,
      @NonNull TextView changePasswordText, @NonNull View thirdLineView, @NonNull View twoLineView,
      @NonNull TextView pwbRuleText) {
    this.rootLayout = rootLayout;
    this.saveButton = saveButton;
    this.confirmEdit = confirmEdit;
    this.newPasswordEdit = newPasswordEdit;
    this.backUpImage = backUpImage;
    this.titleLayout = titleLayout;
    this.changePasswordText = changePasswordText;
    this.thirdLineView = thirdLineView;
    this.twoLineView = twoLineView;
    this.pwbRuleText = pwbRuleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SetAccountPwbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetAccountPwbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root, which bind casts to LinearLayout; parent only
    // shapes its layout params, and attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_set_account_pwb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetAccountPwbBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bt_save;
      TextView saveButton = ViewBindings.findChildViewById(rootView, R.id.bt_save);
      if (saveButton == null) {
        break missingId;
      }

      // Several ids here (et_Confirm, et_newPassword, iv_backUp, tv_changePassword, tv_pwbRule)
      // mix in capitals, and resource ids are case-sensitive, so they must be written exactly so.
      id = R.id.et_Confirm;
      EditText confirmEdit = ViewBindings.findChildViewById(rootView, R.id.et_Confirm);
      if (confirmEdit == null) {
        break missingId;
      }

      id = R.id.et_newPassword;
      EditText newPasswordEdit = ViewBindings.findChildViewById(rootView, R.id.et_newPassword);
      if (newPasswordEdit == null) {
        break missingId;
      }

      id = R.id.iv_backUp;
      ImageView backUpImage = ViewBindings.findChildViewById(rootView, R.id.iv_backUp);
      if (backUpImage == null) {
        break missingId;
      }

      id = R.id.rlt_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, R.id.rlt_title);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_changePassword;
      TextView changePasswordText = ViewBindings.findChildViewById(rootView, R.id.tv_changePassword);
      if (changePasswordText == null) {
        break missingId;
      }

      // The id keeps a tv prefix, but the lookup goes into a plain View, so this step fails only
      // when the id is absent, never because of the view's class.
      id = R.id.tv_change_password_line_third;
      View thirdLineView = ViewBindings.findChildViewById(rootView, R.id.tv_change_password_line_third);
      if (thirdLineView == null) {
        break missingId;
      }

      id = R.id.tv_change_password_line_two;
      View twoLineView = ViewBindings.findChildViewById(rootView, R.id.tv_change_password_line_two);
      if (twoLineView == null) {
        break missingId;
      }

      id = R.id.tv_pwbRule;
      TextView pwbRuleText = ViewBindings.findChildViewById(rootView, R.id.tv_pwbRule);
      if (pwbRuleText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new SetAccountPwbBinding((LinearLayout) rootView, saveButton, confirmEdit,
          newPasswordEdit, backUpImage, titleLayout, changePasswordText, thirdLineView, twoLineView,
          pwbRuleText);
    }
    // getResourceName turns the failed id into its package:type/entry name, for example entry
    // et_Confirm when that input is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
