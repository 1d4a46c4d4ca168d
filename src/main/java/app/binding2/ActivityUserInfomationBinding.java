/*
 * Turns the activity_user_infomation layout into one object holding typed references to its
 * LinearLayout root and twenty-one child views. Callers get the views either from inflate, which
 * builds the tree and then binds it, or from bind on a tree they already have. bind checks each id
 * in a fixed order and returns only when all twenty-one are present; otherwise it throws, naming
 * the first one missing. The binding never changes after construction, and its views belong to the
 * hierarchy that holds the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

/**
 * Each public final field is set once by the constructor. Field names are camelCase forms of the
 * layout ids, whose case does not always match (rl_UserID gives rlUserId, iv_FB gives ivFb), so
 * search the layout by id rather than by field name.
 */
public final class ActivityUserInfomationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackUp;

  /**
   * Fields ending in Fb and Gg form two matching sets: an image, a next image, a row, a label and
   * a link-state text. Each set is bound from ids ending in FB or GG.
   */
  @NonNull
  public final ImageView ivFb;

  @NonNull
  public final ImageView ivGg;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivNextFb;

  @NonNull
  public final ImageView ivNextGg;

  @NonNull
  public final RelativeLayout rlChangePassword;

  @NonNull
  public final RelativeLayout rlFb;

  @NonNull
  public final RelativeLayout rlGg;

  /**
   * Typed as a LinearLayout despite the rl prefix. The field type follows the view class in the
   * layout, and changing one without the other makes the lookup in bind fail at runtime.
   */
  @NonNull
  public final LinearLayout rlInfo;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final RelativeLayout rlUserId;

  /**
   * The rlt prefix is kept as it stands in the id rlt_title.
   */
  @NonNull
  public final RelativeLayout rltTitle;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvFb;

  @NonNull
  public final TextView tvGg;

  @NonNull
  public final TextView tvLinkStateFb;

  @NonNull
  public final TextView tvLinkStateGg;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPasswordState;

  public ActivityUserInfomationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackUp,
      @NonNull ImageView ivFb, @NonNull ImageView ivGg, @NonNull ImageView ivNext,
      @NonNull ImageView ivNextFb, @NonNull ImageView ivNextGg,
      @NonNull RelativeLayout rlChangePassword, @NonNull RelativeLayout rlFb,
      @NonNull RelativeLayout rlGg, @NonNull LinearLayout rlInfo,
      @NonNull RelativeLayout rlPassword, @NonNull RelativeLayout rlUserId,
      @NonNull RelativeLayout rltTitle, @NonNull TextView tvAccount,
      @NonNull TextView tvContactUs, @NonNull TextView tvFb, @NonNull TextView tvGg,
      @NonNull TextView tvLinkStateFb, @NonNull TextView tvLinkStateGg,
      @NonNull TextView tvPassword, @NonNull TextView tvPasswordState) {
    // The constructor stores the references unchecked. The @NonNull annotations are not enforced
    // at runtime, so only bind guarantees that no field is null.
    this.rootView = rootView;
    this.ivBackUp = ivBackUp;
    this.ivFb = ivFb;
    this.ivGg = ivGg;
    this.ivNext = ivNext;
    this.ivNextFb = ivNextFb;
    this.ivNextGg = ivNextGg;
    this.rlChangePassword = rlChangePassword;
    this.rlFb = rlFb;
    this.rlGg = rlGg;
    this.rlInfo = rlInfo;
    this.rlPassword = rlPassword;
    this.rlUserId = rlUserId;
    this.rltTitle = rltTitle;
    this.tvAccount = tvAccount;
    this.tvContactUs = tvContactUs;
    this.tvFb = tvFb;
    this.tvGg = tvGg;
    this.tvLinkStateFb = tvLinkStateFb;
    this.tvLinkStateGg = tvLinkStateGg;
    this.tvPassword = tvPassword;
    this.tvPasswordState = tvPasswordState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as the concrete LinearLayout, narrowing ViewBinding's View return type.
    return rootView;
  }

  @NonNull
  public static ActivityUserInfomationBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full form with a null parent and false, so the root is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfomationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params for the root.
    // The false flag stops the inflater from attaching it, leaving attachment to the explicit
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_infomation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree goes through the same checks as any caller-supplied tree, so inflate throws in
    // the same way when a view is missing.
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfomationBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Each lookup stores its id before searching, so whichever break fires, id names the view that
    // was not found. findChildViewById searches only beneath the root, so an id placed on the root
    // itself would not be found.
    missingId: {
      id = R.id.iv_backUp;
      ImageView ivBackUp = ViewBindings.findChildViewById(rootView, id);
      if (ivBackUp == null) {
        break missingId;
      }

      id = R.id.iv_FB;
      ImageView ivFb = ViewBindings.findChildViewById(rootView, id);
      if (ivFb == null) {
        break missingId;
      }

      id = R.id.iv_GG;
      ImageView ivGg = ViewBindings.findChildViewById(rootView, id);
      if (ivGg == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_nextFB;
      ImageView ivNextFb = ViewBindings.findChildViewById(rootView, id);
      if (ivNextFb == null) {
        break missingId;
      }

      id = R.id.iv_nextGG;
      ImageView ivNextGg = ViewBindings.findChildViewById(rootView, id);
      if (ivNextGg == null) {
        break missingId;
      }

      id = R.id.rl_Change_password;
      RelativeLayout rlChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (rlChangePassword == null) {
        break missingId;
      }

      id = R.id.rl_FB;
      RelativeLayout rlFb = ViewBindings.findChildViewById(rootView, id);
      if (rlFb == null) {
        break missingId;
      }

      id = R.id.rl_GG;
      RelativeLayout rlGg = ViewBindings.findChildViewById(rootView, id);
      if (rlGg == null) {
        break missingId;
      }

      id = R.id.rl_info;
      LinearLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rl_password;
      RelativeLayout rlPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlPassword == null) {
        break missingId;
      }

      id = R.id.rl_UserID;
      RelativeLayout rlUserId = ViewBindings.findChildViewById(rootView, id);
      if (rlUserId == null) {
        break missingId;
      }

      id = R.id.rlt_title;
      RelativeLayout rltTitle = ViewBindings.findChildViewById(rootView, id);
      if (rltTitle == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tv_FB;
      TextView tvFb = ViewBindings.findChildViewById(rootView, id);
      if (tvFb == null) {
        break missingId;
      }

      id = R.id.tv_GG;
      TextView tvGg = ViewBindings.findChildViewById(rootView, id);
      if (tvGg == null) {
        break missingId;
      }

      id = R.id.tv_linkStateFB;
      TextView tvLinkStateFb = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkStateFb == null) {
        break missingId;
      }

      id = R.id.tv_linkStateGG;
      TextView tvLinkStateGg = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkStateGg == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_password_state;
      TextView tvPasswordState = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordState == null) {
        break missingId;
      }

      // Runs only after all twenty-one lookups succeed. The cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityUserInfomationBinding((LinearLayout) rootView, ivBackUp, ivFb, ivGg,
          ivNext, ivNextFb, ivNextGg, rlChangePassword, rlFb, rlGg, rlInfo, rlPassword, rlUserId,
          rltTitle, tvAccount, tvContactUs, tvFb, tvGg, tvLinkStateFb, tvLinkStateGg, tvPassword,
          tvPasswordState);
    }
    // The error path is reached only by a break. getResourceName gives the full package:type/entry
    // name of the id. With iv_GG and tv_password both absent, the check order means only iv_GG
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
