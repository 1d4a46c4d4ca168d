/*
 * Binds the item_vip layout, a RelativeLayout root that is also exposed as llRoot, plus six
 * required child views: two LinearLayouts and four price and label texts, the last of them an
 * AppCompatTextView. Both inflate overloads end in bind, which casts the root first, looks the
 * children up in order and throws naming the first missing id. Field names differ from the
 * constructor's parameter names, which follow the layout ids.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class ItemVipBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Same object as rootView; bind passes the one cast root for both.
   */
  @NonNull
  public final RelativeLayout llRoot;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout lltPriceInner;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TextView firstVipTimeText;

  @NonNull
  public final TextView vipMoneyText;

  @NonNull
  public final AppCompatTextView vipMonthlyText;

  /**
   * Parameters map to differently named fields: llParent to parentLayout, tvDiscountLabel to
   * discountLabel, tvSelectFirstVipTime to firstVipTimeText, tvSelectVipMoney to vipMoneyText and
   * tvSelectVipMoneyMonthly to vipMonthlyText.
   */
  public ItemVipBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout llRoot,
      @NonNull LinearLayout llParent, @NonNull LinearLayout lltPriceInner,
      @NonNull TextView tvDiscountLabel, @NonNull TextView tvSelectFirstVipTime,
      @NonNull TextView tvSelectVipMoney, @NonNull AppCompatTextView tvSelectVipMoneyMonthly) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.parentLayout = llParent;
    this.lltPriceInner = lltPriceInner;
    this.discountLabel = tvDiscountLabel;
    this.firstVipTimeText = tvSelectFirstVipTime;
    this.vipMoneyText = tvSelectVipMoney;
    this.vipMonthlyText = tvSelectVipMoneyMonthly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is also exposed as llRoot.
      RelativeLayout llRoot = (RelativeLayout) rootView;

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.llt_price_inner;
      LinearLayout lltPriceInner = ViewBindings.findChildViewById(rootView, id);
      if (lltPriceInner == null) {
        break missingId;
      }

      // These ids keep the camel case of the layout XML; a rename there changes the generated R
      // field and stops this line from compiling.
      id = R.id.tv_discountLabel;
      TextView tvDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountLabel == null) {
        break missingId;
      }

      id = R.id.tv_selectFirstVipTime;
      TextView tvSelectFirstVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFirstVipTime == null) {
        break missingId;
      }

      id = R.id.tv_selectVIPMoney;
      TextView tvSelectVipMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectVipMoney == null) {
        break missingId;
      }

      id = R.id.tv_selectVIPMoneyMonthly;
      // Declared as AppCompatTextView, so the view under this id must be that class or a subclass
      // for the assignment's cast to pass.
      AppCompatTextView tvSelectVipMoneyMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectVipMoneyMonthly == null) {
        break missingId;
      }

      return new ItemVipBinding((RelativeLayout) rootView, llRoot, llParent, lltPriceInner,
          tvDiscountLabel, tvSelectFirstVipTime, tvSelectVipMoney, tvSelectVipMoneyMonthly);
    }
    // Only breaks reach here, each after id was set, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
