/*
 * Binds the item_rv_diamonds_act layout: a LinearLayout root holding three text views,
 * diamondsNumView, moneyView and offView. inflate builds the tree and hands its root to bind,
 * which finds the three views by id in order. The first view that is missing stops the lookups,
 * and its resource name goes into a NullPointerException. A returned binding therefore has all
 * four fields set.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class DiamondsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView diamondsNumView;

  @NonNull
  public final TextView moneyView;

  @NonNull
  public final TextView offView;

  public DiamondsItemBinding(@NonNull LinearLayout rootLayout, @NonNull TextView diamondsNumView,
      @NonNull TextView moneyView, @NonNull TextView offView) {
    this.rootLayout = rootLayout;
    this.diamondsNumView = diamondsNumView;
    this.moneyView = moneyView;
    this.offView = offView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DiamondsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiamondsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens separately so that
    // bind receives the item root.
    View root = inflater.inflate(R.layout.item_rv_diamonds_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiamondsItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order tv_diamondsNum, tv_money, tv_off. For example, with tv_money
    // absent, the first lookup succeeds, the second returns null, tv_off is never searched, and
    // the message names tv_money.
    missingId: {
      id = R.id.tv_diamondsNum;
      TextView diamondsNumView = ViewBindings.findChildViewById(rootView, id);
      if (diamondsNumView == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView moneyView = ViewBindings.findChildViewById(rootView, id);
      if (moneyView == null) {
        break missingId;
      }

      id = R.id.tv_off;
      TextView offView = ViewBindings.findChildViewById(rootView, id);
      if (offView == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; a different root type throws ClassCastException.
      return new DiamondsItemBinding((LinearLayout) rootView, diamondsNumView, moneyView, offView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
