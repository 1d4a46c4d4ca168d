/*
 * Binds the item_rv_pay_history layout to typed fields. The class name differs from the layout
 * name, so the inflate call below is the only link between them. bind finds an ImageView and four
 * TextViews beneath a RelativeLayout root in declaration order, then either builds the binding or
 * throws with the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class PayHistoryItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivPaymentHistoryIcon;

  @NonNull
  public final TextView tvPayHistoryProductName;

  @NonNull
  public final TextView tvPayHistoryPurchased;

  @NonNull
  public final TextView tvPayHistoryTime;

  @NonNull
  public final TextView tvPayPrice;

  /**
   * Stores the six views without any check, so the non-null fields rely on bind having found each
   * one.
   */
  public PayHistoryItemBinding(@NonNull RelativeLayout root,
      @NonNull ImageView ivPaymentHistoryIcon, @NonNull TextView tvPayHistoryProductName,
      @NonNull TextView tvPayHistoryPurchased, @NonNull TextView tvPayHistoryTime,
      @NonNull TextView tvPayPrice) {
    this.root = root;
    this.ivPaymentHistoryIcon = ivPaymentHistoryIcon;
    this.tvPayHistoryProductName = tvPayHistoryProductName;
    this.tvPayHistoryPurchased = tvPayHistoryPurchased;
    this.tvPayHistoryTime = tvPayHistoryTime;
    this.tvPayPrice = tvPayPrice;
  }

  /**
   * Returns the same instance as getRoot, typed as RelativeLayout for callers that need its own
   * methods.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PayHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return the parent instead of the layout root. That is
    // why false is always passed here and the root is added by hand.
    View root = inflater.inflate(R.layout.item_rv_pay_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayHistoryItemBinding bind(@NonNull View rootView) {
    // Tracks the id being searched for, so a break leaves it on the view that could not be found.
    int id;
    missingId:
    {
      id = R.id.iv_payment_history_icon;
      ImageView ivPaymentHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentHistoryIcon == null) {
        break missingId;
      }

      id = R.id.tv_pay_history_product_name;
      TextView tvPayHistoryProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvPayHistoryProductName == null) {
        break missingId;
      }

      id = R.id.tv_pay_history_purchased;
      TextView tvPayHistoryPurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvPayHistoryPurchased == null) {
        break missingId;
      }

      id = R.id.tv_pay_history_time;
      TextView tvPayHistoryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPayHistoryTime == null) {
        break missingId;
      }

      id = R.id.tv_pay_price;
      TextView tvPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root element is not a RelativeLayout.
      return new PayHistoryItemBinding((RelativeLayout) rootView, ivPaymentHistoryIcon,
          tvPayHistoryProductName, tvPayHistoryPurchased, tvPayHistoryTime, tvPayPrice);
    }
    // Turns the numeric id into its resource name, such as one ending in id/tv_pay_price, so the
    // error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
