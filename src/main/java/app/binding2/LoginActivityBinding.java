/*
 * Binds the activity_login layout, exposing a RelativeLayout root with a login TextView, two
 * EditText inputs, three ImageViews and a LinearLayout. The inflate overloads produce the tree,
 * and bind resolves every child in a fixed order before it constructs the binding. If any child is
 * missing, bind throws and names the first absent ID it met.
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

import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final EditText accountNumberInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final ImageView backUpImage;

  @NonNull
  public final ImageView miloImage;

  @NonNull
  public final ImageView moreAccountImage;

  @NonNull
  public final LinearLayout accountLayout;

  public LoginActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView loginButton,
      @NonNull EditText accountNumberInput, @NonNull EditText passwordInput,
      @NonNull ImageView backUpImage, @NonNull ImageView miloImage,
      @NonNull ImageView moreAccountImage, @NonNull LinearLayout accountLayout) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.accountNumberInput = accountNumberInput;
    this.passwordInput = passwordInput;
    this.backUpImage = backUpImage;
    this.miloImage = miloImage;
    this.moreAccountImage = moreAccountImage;
    this.accountLayout = accountLayout;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching it lets the root take the parent's layout
    // params. The addView below then attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.bt_login;
      // bt_login is stored as a TextView. Any TextView subclass in the layout, Button among them,
      // passes this lookup's cast.
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // Both inputs are typed EditText, so each view in the layout must be an EditText or a
      // subclass of it, or the assignment throws ClassCastException.
      id = R.id.et_accountNumber;
      EditText accountNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberInput == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.iv_backUp;
      ImageView backUpImage = ViewBindings.findChildViewById(rootView, id);
      if (backUpImage == null) {
        break missingId;
      }

      id = R.id.iv_milo;
      ImageView miloImage = ViewBindings.findChildViewById(rootView, id);
      if (miloImage == null) {
        break missingId;
      }

      // The three image lookups run backUp, milo, moreAccount. If more than one is missing, id
      // holds the first of them when the block breaks.
      id = R.id.iv_moreAccount;
      ImageView moreAccountImage = ViewBindings.findChildViewById(rootView, id);
      if (moreAccountImage == null) {
        break missingId;
      }

      // The ID begins with rl_, but the view is read as a LinearLayout, and the layout has to
      // declare it as one for the cast to succeed.
      id = R.id.rl_account;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      // accountNumberInput and passwordInput share a type, so swapping them here would compile and
      // silently mix up the two fields.
      return new LoginActivityBinding((RelativeLayout) rootView, loginButton, accountNumberInput,
          passwordInput, backUpImage, miloImage, moreAccountImage, accountLayout);
    }
    // The message uses the resource name, for example one ending in "id/et_password", so the
    // failing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
