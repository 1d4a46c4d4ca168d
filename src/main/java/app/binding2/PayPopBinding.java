/*
 * Binds the pay_pop_view layout: a RelativeLayout root holding a close ImageView, a RecyclerView
 * and a TextView. Callers get an instance from inflate, which inflates and then calls bind, or
 * from bind on a tree they already have. bind resolves every child before constructing, so no
 * field is null in a returned instance.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class PayPopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvPayType;

  @NonNull
  public final TextView tvUsePay;

  public PayPopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvPayType, @NonNull TextView tvUsePay) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvPayType = rvPayType;
    this.tvUsePay = tvUsePay;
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
  public static PayPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. Attaching is done explicitly next, which
    // calls addView on parent and so needs it non-null.
    View root = inflater.inflate(R.layout.pay_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayPopBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // If iv_close is found but rv_paytype is not, id still holds R.id.rv_paytype at the break, and
    // the thrown message names that resource. A view found under the right id but of another type
    // fails with ClassCastException instead.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_paytype;
      RecyclerView rvPayType = ViewBindings.findChildViewById(rootView, id);
      if (rvPayType == null) {
        break missingId;
      }

      id = R.id.tv_usePay;
      TextView tvUsePay = ViewBindings.findChildViewById(rootView, id);
      if (tvUsePay == null) {
        break missingId;
      }

      return new PayPopBinding((RelativeLayout) rootView, ivClose, rvPayType, tvUsePay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
