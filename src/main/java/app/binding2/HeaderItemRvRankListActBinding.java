/*
 * Turns the header_item_rv_rank_list__act layout into one object holding typed references to its
 * RelativeLayout root and twenty-seven child views. The views form three parallel groups of nine:
 * avatar, country image, crown image, star image, info row, container, portrait, name and
 * star-count text. One group is unsuffixed or numbered 1, and the other two are marked NO2/No2 or
 * NO3/No3, or numbered 2 or 3. inflate builds the tree and passes it to bind, which checks every
 * id in a fixed order and either returns the complete binding or throws, naming the first absent
 * id. The binding never changes after construction.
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
 * Every field is final and assigned once in the constructor, so to reuse the class on a new tree,
 * call bind again instead of changing a binding.
 */
public final class HeaderItemRvRankListActBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This and the next eight fields repeat in the order plain, No2, No3 within each view kind;
   * ivCountry1 to ivCountry3 follow the same order under different names.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarNo2;

  @NonNull
  public final ImageView ivAvatarNo3;

  @NonNull
  public final ImageView ivCountry1;

  @NonNull
  public final ImageView ivCountry2;

  @NonNull
  public final ImageView ivCountry3;

  @NonNull
  public final ImageView ivCrownGold;

  @NonNull
  public final ImageView ivCrownGoldNo2;

  @NonNull
  public final ImageView ivCrownGoldNo3;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView ivStarNo2;

  @NonNull
  public final ImageView ivStarNo3;

  @NonNull
  public final LinearLayout llRankUserInfo;

  @NonNull
  public final LinearLayout llRankUserInfoNo2;

  @NonNull
  public final LinearLayout llRankUserInfoNo3;

  /**
   * rlNo1 to rlNo3 are bound from rl_NO1 to rl_NO3, and rltPortrait to rltPortrait3 from
   * rlt_portrait to rlt_portrait3. The first portrait id has no number.
   */
  @NonNull
  public final RelativeLayout rlNo1;

  @NonNull
  public final RelativeLayout rlNo2;

  @NonNull
  public final RelativeLayout rlNo3;

  @NonNull
  public final RelativeLayout rltPortrait;

  @NonNull
  public final RelativeLayout rltPortrait2;

  @NonNull
  public final RelativeLayout rltPortrait3;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameNo2;

  @NonNull
  public final TextView tvNameNo3;

  /**
   * Bound from tv_StarNum, whose capital S differs from tv_starNumNO2 and tv_starNumNO3. Field
   * names normalise the case, so only the ids show the difference.
   */
  @NonNull
  public final TextView tvStarNum;

  @NonNull
  public final TextView tvStarNumNo2;

  @NonNull
  public final TextView tvStarNumNo3;

  public HeaderItemRvRankListActBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarNo2, @NonNull ImageView ivAvatarNo3,
      @NonNull ImageView ivCountry1, @NonNull ImageView ivCountry2, @NonNull ImageView ivCountry3,
      @NonNull ImageView ivCrownGold, @NonNull ImageView ivCrownGoldNo2,
      @NonNull ImageView ivCrownGoldNo3, @NonNull ImageView ivStar,
      @NonNull ImageView ivStarNo2, @NonNull ImageView ivStarNo3,
      @NonNull LinearLayout llRankUserInfo, @NonNull LinearLayout llRankUserInfoNo2,
      @NonNull LinearLayout llRankUserInfoNo3, @NonNull RelativeLayout rlNo1,
      @NonNull RelativeLayout rlNo2, @NonNull RelativeLayout rlNo3,
      @NonNull RelativeLayout rltPortrait, @NonNull RelativeLayout rltPortrait2,
      @NonNull RelativeLayout rltPortrait3, @NonNull TextView tvName, @NonNull TextView tvNameNo2,
      @NonNull TextView tvNameNo3, @NonNull TextView tvStarNum, @NonNull TextView tvStarNumNo2,
      @NonNull TextView tvStarNumNo3) {
    // The constructor stores the twenty-seven references as given and validates nothing. bind is
    // the path that ensures every argument is non-null.
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarNo2 = ivAvatarNo2;
    this.ivAvatarNo3 = ivAvatarNo3;
    this.ivCountry1 = ivCountry1;
    this.ivCountry2 = ivCountry2;
    this.ivCountry3 = ivCountry3;
    this.ivCrownGold = ivCrownGold;
    this.ivCrownGoldNo2 = ivCrownGoldNo2;
    this.ivCrownGoldNo3 = ivCrownGoldNo3;
    this.ivStar = ivStar;
    this.ivStarNo2 = ivStarNo2;
    this.ivStarNo3 = ivStarNo3;
    this.llRankUserInfo = llRankUserInfo;
    this.llRankUserInfoNo2 = llRankUserInfoNo2;
    this.llRankUserInfoNo3 = llRankUserInfoNo3;
    this.rlNo1 = rlNo1;
    this.rlNo2 = rlNo2;
    this.rlNo3 = rlNo3;
    this.rltPortrait = rltPortrait;
    this.rltPortrait2 = rltPortrait2;
    this.rltPortrait3 = rltPortrait3;
    this.tvName = tvName;
    this.tvNameNo2 = tvNameNo2;
    this.tvNameNo3 = tvNameNo3;
    this.tvStarNum = tvStarNum;
    this.tvStarNumNo2 = tvStarNumNo2;
    this.tvStarNumNo3 = tvStarNumNo3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the concrete RelativeLayout root, narrowing the View type in ViewBinding.
    return rootView;
  }

  @NonNull
  public static HeaderItemRvRankListActBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout params stay unset until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderItemRvRankListActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name with its double underscore must match the resource exactly. The parent only
    // supplies layout params here, and attaching happens in the addView call below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_item_rv_rank_list__act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated tree goes through the same ordered checks as any other tree passed to bind.
    return bind(root);
  }

  @NonNull
  public static HeaderItemRvRankListActBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // A missing view breaks out of this labeled block with id still holding the failed lookup, so
    // one error path serves all twenty-seven checks. Lookups search beneath the root only, never
    // the root view itself.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatarNO2;
      ImageView ivAvatarNo2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarNo2 == null) {
        break missingId;
      }

      id = R.id.iv_avatarNO3;
      ImageView ivAvatarNo3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarNo3 == null) {
        break missingId;
      }

      id = R.id.iv_country1;
      ImageView ivCountry1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry1 == null) {
        break missingId;
      }

      id = R.id.iv_country2;
      ImageView ivCountry2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry2 == null) {
        break missingId;
      }

      id = R.id.iv_country3;
      ImageView ivCountry3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry3 == null) {
        break missingId;
      }

      id = R.id.iv_crownGold;
      ImageView ivCrownGold = ViewBindings.findChildViewById(rootView, id);
      if (ivCrownGold == null) {
        break missingId;
      }

      id = R.id.iv_crownGoldNO2;
      ImageView ivCrownGoldNo2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCrownGoldNo2 == null) {
        break missingId;
      }

      id = R.id.iv_crownGoldNO3;
      ImageView ivCrownGoldNo3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCrownGoldNo3 == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.iv_starNO2;
      ImageView ivStarNo2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStarNo2 == null) {
        break missingId;
      }

      id = R.id.iv_starNO3;
      ImageView ivStarNo3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStarNo3 == null) {
        break missingId;
      }

      id = R.id.ll_rank_user_info;
      LinearLayout llRankUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llRankUserInfo == null) {
        break missingId;
      }

      id = R.id.ll_rank_user_info_no2;
      LinearLayout llRankUserInfoNo2 = ViewBindings.findChildViewById(rootView, id);
      if (llRankUserInfoNo2 == null) {
        break missingId;
      }

      id = R.id.ll_rank_user_info_no3;
      LinearLayout llRankUserInfoNo3 = ViewBindings.findChildViewById(rootView, id);
      if (llRankUserInfoNo3 == null) {
        break missingId;
      }

      id = R.id.rl_NO1;
      RelativeLayout rlNo1 = ViewBindings.findChildViewById(rootView, id);
      if (rlNo1 == null) {
        break missingId;
      }

      id = R.id.rl_NO2;
      RelativeLayout rlNo2 = ViewBindings.findChildViewById(rootView, id);
      if (rlNo2 == null) {
        break missingId;
      }

      id = R.id.rl_NO3;
      RelativeLayout rlNo3 = ViewBindings.findChildViewById(rootView, id);
      if (rlNo3 == null) {
        break missingId;
      }

      id = R.id.rlt_portrait;
      RelativeLayout rltPortrait = ViewBindings.findChildViewById(rootView, id);
      if (rltPortrait == null) {
        break missingId;
      }

      id = R.id.rlt_portrait2;
      RelativeLayout rltPortrait2 = ViewBindings.findChildViewById(rootView, id);
      if (rltPortrait2 == null) {
        break missingId;
      }

      id = R.id.rlt_portrait3;
      RelativeLayout rltPortrait3 = ViewBindings.findChildViewById(rootView, id);
      if (rltPortrait3 == null) {
        break missingId;
      }

      // R.id constants are shared across the whole app, so the tv_name id also bound by other
      // layouts' bindings resolves here within this root's subtree only.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_nameNO2;
      TextView tvNameNo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNameNo2 == null) {
        break missingId;
      }

      id = R.id.tv_nameNO3;
      TextView tvNameNo3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNameNo3 == null) {
        break missingId;
      }

      id = R.id.tv_StarNum;
      TextView tvStarNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStarNum == null) {
        break missingId;
      }

      id = R.id.tv_starNumNO2;
      TextView tvStarNumNo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStarNumNo2 == null) {
        break missingId;
      }

      id = R.id.tv_starNumNO3;
      TextView tvStarNumNo3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStarNumNo3 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires a RelativeLayout root and
      // throws ClassCastException otherwise.
      return new HeaderItemRvRankListActBinding((RelativeLayout) rootView, ivAvatar, ivAvatarNo2,
          ivAvatarNo3, ivCountry1, ivCountry2, ivCountry3, ivCrownGold, ivCrownGoldNo2,
          ivCrownGoldNo3, ivStar, ivStarNo2, ivStarNo3, llRankUserInfo, llRankUserInfoNo2,
          llRankUserInfoNo3, rlNo1, rlNo2, rlNo3, rltPortrait, rltPortrait2, rltPortrait3, tvName,
          tvNameNo2, tvNameNo3, tvStarNum, tvStarNumNo2, tvStarNumNo3);
    }
    // Only a break reaches here. getResourceName gives the id's package:type/entry name, and the
    // fixed check order decides which id is reported: if iv_country2 and tv_nameNO3 are both
    // missing, the message names iv_country2, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
