/*
 * Wraps the pop_login_account_list layout so callers reach its LinearLayout root and its one
 * required MessageRecyclerView child through typed final fields. Both inflate overloads build the
 * view tree and pass it to bind. bind finds the child, casts the root and constructs the binding,
 * or throws when the child is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlera.me.android.R;
import com.milero.michat.view.MessageRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountListPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MessageRecyclerView accountList;

  public AccountListPopupBinding(@NonNull LinearLayout rootView,
      @NonNull MessageRecyclerView accountList) {
    this.rootView = rootView;
    this.accountList = accountList;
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
  public static AccountListPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountListPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given here so the inflater can build the root's layout params from it, while
    // attaching stays with the addView below. The one-argument overload passes null, so the root's
    // layout params are then ignored.
    View root = inflater.inflate(R.layout.pop_login_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListPopupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.rv_accountList;
      MessageRecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root view is a LinearLayout.
      return new AccountListPopupBinding((LinearLayout) rootView, accountList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
