/*
 * Wraps one account row's view, checking at bind time that it holds the account TextView and
 * throwing with that id's resource name if it does not.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

/**
 * Binding for item_pop_rv_login_account, one saved account in the login screen's account list.
 */
public final class ItemPopRvLoginAccountBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView tvAccount;

  /**
   * rootView is kept as a plain View, so the row's root may be any view type.
   */
  public ItemPopRvLoginAccountBinding(@NonNull View rootView, @NonNull TextView tvAccount) {
    this.rootView = rootView;
    this.tvAccount = tvAccount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopRvLoginAccountBinding bind(@NonNull View rootView) {
    TextView tvAccount = ViewBindings.findChildViewById(rootView, R.id.tv_account);
    // A missing tv_account fails at once with a named error rather than later as a null field.
    if (tvAccount == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.tv_account)));
    }
    return new ItemPopRvLoginAccountBinding(rootView, tvAccount);
  }
}
