/*
 * Binds the activity_pay layout, exposing each part as a final field: a RelativeLayout root
 * holding a title bar, a product icon, name and price, a pay-type RecyclerView, a confirm button,
 * a progress bar and a divider view. The inflate overloads create the tree from
 * R.layout.activity_pay and defer to bind. bind fills the fields from thirteen id lookups plus the
 * root itself, and reports the first id it cannot find. rootView and contentLayout end up as the
 * same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class ActivityPayBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ImageView ivBackUp;

  @NonNull
  public final ImageView ivProductIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout rltPayContent;

  @NonNull
  public final LinearLayout rltPayItem;

  @NonNull
  public final LinearLayout rltPayPrice;

  /**
   * Holds the root view itself, so it is the same object as rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout rltTitle;

  @NonNull
  public final RecyclerView rvPaytype;

  @NonNull
  public final TextView tvGetDiamonds;

  @NonNull
  public final TextView tvPayProductName;

  @NonNull
  public final TextView tvPayProductPrice;

  @NonNull
  public final View viewLine;

  public ActivityPayBinding(@NonNull RelativeLayout rootView, @NonNull Button btConfirm,
      @NonNull ImageView ivBackUp, @NonNull ImageView ivProductIcon,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout rltPayContent,
      @NonNull LinearLayout rltPayItem, @NonNull LinearLayout rltPayPrice,
      @NonNull RelativeLayout contentLayout, @NonNull RelativeLayout rltTitle,
      @NonNull RecyclerView rvPaytype, @NonNull TextView tvGetDiamonds,
      @NonNull TextView tvPayProductName, @NonNull TextView tvPayProductPrice,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.ivBackUp = ivBackUp;
    this.ivProductIcon = ivProductIcon;
    this.progressBar = progressBar;
    this.rltPayContent = rltPayContent;
    this.rltPayItem = rltPayItem;
    this.rltPayPrice = rltPayPrice;
    this.contentLayout = contentLayout;
    this.rltTitle = rltTitle;
    this.rvPaytype = rvPaytype;
    this.tvGetDiamonds = tvGetDiamonds;
    this.tvPayProductName = tvPayProductName;
    this.tvPayProductPrice = tvPayProductPrice;
    this.viewLine = viewLine;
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
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the activity_pay root, so bind receives the layout
    // itself rather than the parent; the parent still shapes its layout params. addView runs only
    // when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The label lets every failed lookup jump past the return to the error code below, carrying
    // the id last assigned.
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.iv_backUp;
      ImageView ivBackUp = ViewBindings.findChildViewById(rootView, id);
      if (ivBackUp == null) {
        break missingId;
      }

      id = R.id.iv_product_icon;
      ImageView ivProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProductIcon == null) {
        break missingId;
      }

      // This id comes from the com.luck.picture.lib R class rather than the app's own. For bind to
      // succeed, the layout must hold a ProgressBar under that library's loading id; otherwise
      // bind stops here and reports that name.
      id = com.luck.picture.lib.R.id.loading;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rlt_pay_content;
      LinearLayout rltPayContent = ViewBindings.findChildViewById(rootView, id);
      if (rltPayContent == null) {
        break missingId;
      }

      id = R.id.rlt_pay_item;
      LinearLayout rltPayItem = ViewBindings.findChildViewById(rootView, id);
      if (rltPayItem == null) {
        break missingId;
      }

      id = R.id.rlt_pay_price;
      LinearLayout rltPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (rltPayPrice == null) {
        break missingId;
      }

      // The root is cast instead of looked up because findChildViewById only searches the root's
      // descendants. A root that is not a RelativeLayout throws ClassCastException here, after the
      // first seven lookups have passed.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.rlt_title;
      RelativeLayout rltTitle = ViewBindings.findChildViewById(rootView, id);
      if (rltTitle == null) {
        break missingId;
      }

      id = R.id.rv_paytype;
      RecyclerView rvPaytype = ViewBindings.findChildViewById(rootView, id);
      if (rvPaytype == null) {
        break missingId;
      }

      id = R.id.tv_getDiamonds;
      TextView tvGetDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tvGetDiamonds == null) {
        break missingId;
      }

      id = R.id.tv_pay_product_name;
      TextView tvPayProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvPayProductName == null) {
        break missingId;
      }

      id = R.id.tv_pay_product_price;
      TextView tvPayProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPayProductPrice == null) {
        break missingId;
      }

      id = R.id.view_line;
      // viewLine is typed as plain View, so any view class under view_line is accepted. The typed
      // lookups above throw ClassCastException when the found view is not of their declared class.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ActivityPayBinding((RelativeLayout) rootView, btConfirm, ivBackUp, ivProductIcon,
          progressBar, rltPayContent, rltPayItem, rltPayPrice, contentLayout, rltTitle, rvPaytype,
          tvGetDiamonds, tvPayProductName, tvPayProductPrice, viewLine);
    }
    // getResourceName gives the full package:type/entry name for the id, so the message points to
    // the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
