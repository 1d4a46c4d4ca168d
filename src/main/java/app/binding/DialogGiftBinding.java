/*
 * Binds the dialog_gift layout: a root LinearLayout holding an icon, a RecyclerView, a ViewPager
 * and three TextViews, all required. inflate builds the tree and passes it to bind. bind resolves
 * each child by id in a fixed order and builds the binding through the constructor. A missing
 * child aborts with an exception naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ui.R;

public final class DialogGiftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView diamondsIcon;

  @NonNull
  public final RecyclerView points;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView diamondsNum;

  @NonNull
  public final TextView recharge;

  @NonNull
  public final TextView sendGift;

  /**
   * Parameters follow the lookup order in bind, with pager last, not the field declaration order;
   * callers must pass arguments in this order.
   */
  public DialogGiftBinding(@NonNull LinearLayout rootView, @NonNull ImageView diamondsIcon,
      @NonNull RecyclerView points, @NonNull TextView diamondsNum, @NonNull TextView recharge,
      @NonNull TextView sendGift, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.diamondsIcon = diamondsIcon;
    this.points = points;
    this.diamondsNum = diamondsNum;
    this.recharge = recharge;
    this.sendGift = sendGift;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params here. Attaching is done after inflation, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id still set.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so only one missing id is ever
      // reported even if several are absent.
      id = R.id.iv_diaomds;
      ImageView diamondsIcon = ViewBindings.findChildViewById(rootView, id);
      if (diamondsIcon == null) {
        break missingId;
      }

      id = R.id.rv_point;
      RecyclerView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.tv_diamonds_num;
      TextView diamondsNum = ViewBindings.findChildViewById(rootView, id);
      if (diamondsNum == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.tv_send_gift;
      TextView sendGift = ViewBindings.findChildViewById(rootView, id);
      if (sendGift == null) {
        break missingId;
      }

      // Last lookup; if every id before it resolved but this one did not, the exception names
      // viewPager.
      id = R.id.viewPager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogGiftBinding((LinearLayout) rootView, diamondsIcon, points, diamondsNum,
          recharge, sendGift, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
