/*
 * Wraps the activity_diamonds layout, whose root is a RelativeLayout, in typed fields for nine
 * child views, among them a RecyclerView and several TextViews. Views come only from bind, reached
 * directly or through either inflate. bind searches beneath the root for each id in turn and stops
 * at the first one it cannot find. A successful bind stores plain references in final fields, so
 * the binding never follows later changes to the tree.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class ActivityDiamondsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivBackUp;

  @NonNull
  public final LinearLayout lltDiamondNum;

  @NonNull
  public final RelativeLayout rltNums;

  @NonNull
  public final RelativeLayout rltTitle;

  @NonNull
  public final RecyclerView rvDiamonds;

  @NonNull
  public final TextView tvAvailableDiamonds;

  @NonNull
  public final TextView tvDiamondTips;

  @NonNull
  public final TextView tvDiamondsNum;

  @NonNull
  public final TextView tvGetDiamonds;

  /**
   * Takes every view as given and does no lookup or check, so the guarantee that each field is
   * present comes from bind.
   */
  public ActivityDiamondsBinding(@NonNull RelativeLayout root, @NonNull ImageView ivBackUp,
      @NonNull LinearLayout lltDiamondNum, @NonNull RelativeLayout rltNums,
      @NonNull RelativeLayout rltTitle, @NonNull RecyclerView rvDiamonds,
      @NonNull TextView tvAvailableDiamonds, @NonNull TextView tvDiamondTips,
      @NonNull TextView tvDiamondsNum, @NonNull TextView tvGetDiamonds) {
    this.root = root;
    this.ivBackUp = ivBackUp;
    this.lltDiamondNum = lltDiamondNum;
    this.rltNums = rltNums;
    this.rltTitle = rltTitle;
    this.rvDiamonds = rvDiamonds;
    this.tvAvailableDiamonds = tvAvailableDiamonds;
    this.tvDiamondTips = tvDiamondTips;
    this.tvDiamondsNum = tvDiamondsNum;
    this.tvGetDiamonds = tvGetDiamonds;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and leaves the root detached, so the caller must place the root
   * itself.
   */
  @NonNull
  public static ActivityDiamondsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiamondsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, so the tree is complete before addView
    // runs and bind sees the same views either way.
    View root = inflater.inflate(R.layout.activity_diamonds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiamondsBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id that just came back null, so the error message below
    // names exactly that view.
    int id;
    missingId:
    {
      id = R.id.iv_backUp;
      ImageView ivBackUp = ViewBindings.findChildViewById(rootView, id);
      if (ivBackUp == null) {
        break missingId;
      }

      id = R.id.llt_diamond_num;
      LinearLayout lltDiamondNum = ViewBindings.findChildViewById(rootView, id);
      if (lltDiamondNum == null) {
        break missingId;
      }

      id = R.id.rlt_nums;
      RelativeLayout rltNums = ViewBindings.findChildViewById(rootView, id);
      if (rltNums == null) {
        break missingId;
      }

      id = R.id.rlt_title;
      RelativeLayout rltTitle = ViewBindings.findChildViewById(rootView, id);
      if (rltTitle == null) {
        break missingId;
      }

      id = R.id.rv_diamonds;
      RecyclerView rvDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (rvDiamonds == null) {
        break missingId;
      }

      // Ids are generated from the layout's names, mixed case included, so tv_AvailableDiamonds
      // and tv_diamondsNum must keep these spellings in the XML or this reference no longer
      // resolves.
      id = R.id.tv_AvailableDiamonds;
      TextView tvAvailableDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableDiamonds == null) {
        break missingId;
      }

      id = R.id.tv_diamond_tips;
      TextView tvDiamondTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondTips == null) {
        break missingId;
      }

      id = R.id.tv_diamondsNum;
      TextView tvDiamondsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondsNum == null) {
        break missingId;
      }

      id = R.id.tv_getDiamonds;
      TextView tvGetDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tvGetDiamonds == null) {
        break missingId;
      }

      return new ActivityDiamondsBinding((RelativeLayout) rootView, ivBackUp, lltDiamondNum,
          rltNums, rltTitle, rvDiamonds, tvAvailableDiamonds, tvDiamondTips, tvDiamondsNum,
          tvGetDiamonds);
    }
    // getResourceName gives the full package:type/name form, so a missing rv_diamonds is reported
    // with a message ending in id/rv_diamonds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
