/*
 * Binds the views of the activity_change_password layout into one object of final fields, so
 * callers reach them without repeated lookups. Both inflate overloads build the view tree from
 * that layout and hand its root to bind. bind looks up the thirteen child views by id in a fixed
 * order and calls the constructor only after every lookup has succeeded. If a lookup returns null,
 * bind stops at that id and throws with its resource name, so a returned binding has every field
 * set. getRoot returns the same LinearLayout that bind was given.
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

public final class ChangePasswordBinding implements ViewBinding {
  /**
   * Root of the layout, cast from the view passed to bind; getRoot returns this object.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView changePasswordView;

  @NonNull
  public final View changePasswordLine;

  @NonNull
  public final View changePasswordLineThird;

  @NonNull
  public final View changePasswordLineTwo;

  @NonNull
  public final EditText confirmEdit;

  @NonNull
  public final TextView currentPasswordView;

  @NonNull
  public final EditText currentPasswordEdit;

  @NonNull
  public final ImageView backUpView;

  @NonNull
  public final TextView newPasswordView;

  @NonNull
  public final EditText newPasswordEdit;

  @NonNull
  public final TextView pwbRuleView;

  @NonNull
  public final TextView saveView;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Parameters come in a different order from the field declarations: root, save, the three edits,
   * back, title, then the text and line views. Several parameters share a type, so a swapped
   * argument still compiles; callers must follow the parameter order, as bind does.
   */
  public ChangePasswordBinding(@NonNull LinearLayout rootLayout, @NonNull TextView saveView,
      @NonNull EditText confirmEdit, @NonNull EditText currentPasswordEdit,
      @NonNull EditText newPasswordEdit, @NonNull ImageView backUpView,
      @NonNull RelativeLayout titleLayout, @NonNull TextView changePasswordView,
      @NonNull View changePasswordLine, @NonNull View changePasswordLineThird,
      @NonNull View changePasswordLineTwo, @NonNull TextView currentPasswordView,
      @NonNull TextView newPasswordView, @NonNull TextView pwbRuleView) {
    this.rootLayout = rootLayout;
    this.changePasswordView = changePasswordView;
    this.changePasswordLine = changePasswordLine;
    this.changePasswordLineThird = changePasswordLineThird;
    this.changePasswordLineTwo = changePasswordLineTwo;
    this.confirmEdit = confirmEdit;
    this.currentPasswordView = currentPasswordView;
    this.currentPasswordEdit = currentPasswordEdit;
    this.backUpView = backUpView;
    this.newPasswordView = newPasswordView;
    this.newPasswordEdit = newPasswordEdit;
    this.pwbRuleView = pwbRuleView;
    this.saveView = saveView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params. inflate then returns the layout's own root rather than the parent, which is what
    // bind needs; attaching, when asked for, happens just below.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before searching, so breaking out of this labeled block leaves id on the
    // first view that was not found. Lookups after that one are not made.
    missingId: {
      id = R.id.bt_save;
      // findChildViewById searches the descendants of rootView. A view found under this id but of
      // another type fails the assignment with a ClassCastException rather than yielding null.
      TextView saveView = ViewBindings.findChildViewById(rootView, id);
      if (saveView == null) {
        break missingId;
      }

      // For example, if the layout lacks et_Confirm, the save view is found, id becomes
      // R.id.et_Confirm, this lookup returns null, and the exception message ends with that id's
      // resource name.
      id = R.id.et_Confirm;
      EditText confirmEdit = ViewBindings.findChildViewById(rootView, id);
      if (confirmEdit == null) {
        break missingId;
      }

      id = R.id.et_currentPassword;
      EditText currentPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordEdit == null) {
        break missingId;
      }

      id = R.id.et_newPassword;
      EditText newPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEdit == null) {
        break missingId;
      }

      id = R.id.iv_backUp;
      ImageView backUpView = ViewBindings.findChildViewById(rootView, id);
      if (backUpView == null) {
        break missingId;
      }

      id = R.id.rlt_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_changePassword;
      TextView changePasswordView = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordView == null) {
        break missingId;
      }

      id = R.id.tv_change_password_line;
      View changePasswordLine = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLine == null) {
        break missingId;
      }

      id = R.id.tv_change_password_line_third;
      View changePasswordLineThird = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLineThird == null) {
        break missingId;
      }

      id = R.id.tv_change_password_line_two;
      View changePasswordLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLineTwo == null) {
        break missingId;
      }

      id = R.id.tv_Current_password;
      TextView currentPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordView == null) {
        break missingId;
      }

      id = R.id.tv_newPassword;
      TextView newPasswordView = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordView == null) {
        break missingId;
      }

      id = R.id.tv_pwbRule;
      TextView pwbRuleView = ViewBindings.findChildViewById(rootView, id);
      if (pwbRuleView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ChangePasswordBinding((LinearLayout) rootView, saveView, confirmEdit,
          currentPasswordEdit, newPasswordEdit, backUpView, titleLayout, changePasswordView,
          changePasswordLine, changePasswordLineThird, changePasswordLineTwo, currentPasswordView,
          newPasswordView, pwbRuleView);
    }
    // Reached only through a break; getResourceName turns the numeric id left in id into its name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, because every field of the
    // binding is declared non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
