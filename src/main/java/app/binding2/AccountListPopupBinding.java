package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlera.me.android.R;
import com.milero.michat.view.MessageRecyclerView;

import g.o0_2;
import g.q0_2;
import n3.c_2;
import n3.d_2;

/**
 * Binding for the account list popup. It has one required child, the list.
 */
public final class AccountListPopupBinding implements c_2 {
  @o0_2
  public final LinearLayout rootView;

  @o0_2
  public final MessageRecyclerView accountList;

  public AccountListPopupBinding(@o0_2 LinearLayout rootView,
      @o0_2 MessageRecyclerView accountList) {
    this.rootView = rootView;
    this.accountList = accountList;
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
  public static AccountListPopupBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null. The inflater never attaches the view
   * itself; addView below does.
   */
  @o0_2
  public static AccountListPopupBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_login_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static AccountListPopupBinding bind(@o0_2 View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // With a single child, a break here always means rv_accountList is missing.
    missingId: {
      id = R.id.rv_accountList;
      MessageRecyclerView accountList = d_2.a(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      // The popup root must be a LinearLayout, or this cast throws.
      return new AccountListPopupBinding((LinearLayout) rootView, accountList);
    }
    // id can only be the list's ID at this point, since that is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
