/*
 * Binds the views of the fragment_mine layout, whose root is a ScrollView, into one object of
 * final fields so callers can reach each child without their own id lookups. Callers either call
 * an inflate overload, which inflates the layout and then passes its root to bind, or call bind on
 * a root they already have. bind looks up every child id in a fixed order and stops at the first
 * one that is absent, throwing with that id's resource name. Otherwise it hands all views to the
 * constructor, which only stores them.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the root plus one reference per required child view. Each field is assigned once in the
 * constructor and never reassigned, so a binding keeps pointing at the views it was built from
 * even if the tree changes later.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * The inflated root itself; getRoot and getRootLayout both return this same object.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivHeaderCamera;

  @NonNull
  public final ImageView ivHeaderImg;

  @NonNull
  public final ImageView ivNotify;

  /**
   * Typed as plain View rather than ImageView: bind stores it without a cast, so the layout may
   * use any view class for iv_notifyCircle without breaking binding.
   */
  @NonNull
  public final View ivNotifyCircle;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final LinearLayout llAttach;

  @NonNull
  public final LinearLayout llAttention;

  @NonNull
  public final LinearLayout llBuddy;

  /**
   * Although the name starts with ll, this is a FrameLayout, as are llMember and llRanking. bind
   * casts to FrameLayout, so the views with these three ids must be FrameLayouts or subclasses, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout llDiamonds;

  @NonNull
  public final LinearLayout llFans;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final FrameLayout llMember;

  @NonNull
  public final FrameLayout llRanking;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final LinearLayout lltName;

  @NonNull
  public final RelativeLayout rlEditInfo;

  @NonNull
  public final RelativeLayout rlMyGift;

  @NonNull
  public final RelativeLayout rlPayHistory;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RelativeLayout rlVisitors;

  @NonNull
  public final RelativeLayout rltNotify;

  @NonNull
  public final RelativeLayout rltPortrait;

  @NonNull
  public final RelativeLayout rltTitle;

  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final TextView tvBuddy;

  @NonNull
  public final TextView tvCopy;

  /**
   * tvDiamonds, tvMember and tvRaking are typed AppCompatTextView, so the views with those ids
   * must be AppCompatTextView instances at runtime for the casts in bind to pass.
   */
  @NonNull
  public final AppCompatTextView tvDiamonds;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final AppCompatTextView tvMember;

  @NonNull
  public final TextView tvMineLogin;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final AppCompatTextView tvRaking;

  @NonNull
  public final TextView tvRecentVisitorsNum;

  @NonNull
  public final TextView tvVipSurplus;

  public FragmentMineBinding(@NonNull ScrollView rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivAvatarBg, @NonNull ImageView ivCountry,
      @NonNull ImageView ivHeaderCamera, @NonNull ImageView ivHeaderImg,
      @NonNull ImageView ivNotify, @NonNull View ivNotifyCircle, @NonNull ImageView ivVip,
      @NonNull ImageView ivVipIcon, @NonNull LinearLayout llAttach,
      @NonNull LinearLayout llAttention, @NonNull LinearLayout llBuddy,
      @NonNull FrameLayout llDiamonds, @NonNull LinearLayout llFans,
      @NonNull LinearLayout llFollow, @NonNull FrameLayout llMember,
      @NonNull FrameLayout llRanking, @NonNull LinearLayout llVip,
      @NonNull LinearLayout lltName, @NonNull RelativeLayout rlEditInfo,
      @NonNull RelativeLayout rlMyGift, @NonNull RelativeLayout rlPayHistory,
      @NonNull RelativeLayout rlSetting, @NonNull RelativeLayout rlVisitors,
      @NonNull RelativeLayout rltNotify, @NonNull RelativeLayout rltPortrait,
      @NonNull RelativeLayout rltTitle, @NonNull TextView tvAttention, @NonNull TextView tvBuddy,
      @NonNull TextView tvCopy, @NonNull AppCompatTextView tvDiamonds, @NonNull TextView tvFans,
      @NonNull TextView tvId, @NonNull AppCompatTextView tvMember,
      @NonNull TextView tvMineLogin, @NonNull TextView tvName,
      @NonNull AppCompatTextView tvRaking, @NonNull TextView tvRecentVisitorsNum,
      @NonNull TextView tvVipSurplus) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivAvatarBg = ivAvatarBg;
    this.ivCountry = ivCountry;
    this.ivHeaderCamera = ivHeaderCamera;
    this.ivHeaderImg = ivHeaderImg;
    this.ivNotify = ivNotify;
    this.ivNotifyCircle = ivNotifyCircle;
    this.ivVip = ivVip;
    this.ivVipIcon = ivVipIcon;
    this.llAttach = llAttach;
    this.llAttention = llAttention;
    this.llBuddy = llBuddy;
    this.llDiamonds = llDiamonds;
    this.llFans = llFans;
    this.llFollow = llFollow;
    this.llMember = llMember;
    this.llRanking = llRanking;
    this.llVip = llVip;
    this.lltName = lltName;
    this.rlEditInfo = rlEditInfo;
    this.rlMyGift = rlMyGift;
    this.rlPayHistory = rlPayHistory;
    this.rlSetting = rlSetting;
    this.rlVisitors = rlVisitors;
    this.rltNotify = rltNotify;
    this.rltPortrait = rltPortrait;
    this.rltTitle = rltTitle;
    this.tvAttention = tvAttention;
    this.tvBuddy = tvBuddy;
    this.tvCopy = tvCopy;
    this.tvDiamonds = tvDiamonds;
    this.tvFans = tvFans;
    this.tvId = tvId;
    this.tvMember = tvMember;
    this.tvMineLogin = tvMineLogin;
    this.tvName = tvName;
    this.tvRaking = tvRaking;
    this.tvRecentVisitorsNum = tvRecentVisitorsNum;
    this.tvVipSurplus = tvVipSurplus;
  }

  /**
   * Returns the same object as getRoot, but typed as ScrollView so callers can use scroll methods
   * without a cast.
   */
  @NonNull
  public ScrollView getRootLayout() {
    return rootView;
  }

  /**
   * Satisfies the ViewBinding contract by returning the root widened to View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, the inflater builds no layout
   * params from the root element's layout attributes, so the caller's container decides them when
   * the root is added.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, even when attaching. The parent, if given, only supplies
    // layout params, and the value returned is the layout's own ScrollView rather than the parent,
    // which is what bind needs to cast and search.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing, the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id in this variable. When a lookup returns null, break
    // missingId leaves the labeled block with id still naming the failing view, and the code after
    // the block reports it. A view found under an expected id but of a different class throws
    // ClassCastException at its cast instead of the missing-view error.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing, the error names the first
      // one in this sequence. For example, with iv_arrow present and iv_avatarBg absent, the
      // second check breaks and the message names iv_avatarBg.
      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_avatarBg;
      ImageView ivAvatarBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_headerCamera;
      ImageView ivHeaderCamera = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderCamera == null) {
        break missingId;
      }

      id = R.id.iv_headerImg;
      ImageView ivHeaderImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderImg == null) {
        break missingId;
      }

      id = R.id.iv_notify;
      ImageView ivNotify = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNotify == null) {
        break missingId;
      }

      id = R.id.iv_notifyCircle;
      // No cast here, matching the View-typed field, so any class of view with this id is
      // accepted.
      View ivNotifyCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifyCircle == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_vipIcon;
      ImageView ivVipIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.ll_attach;
      LinearLayout llAttach = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAttach == null) {
        break missingId;
      }

      id = R.id.ll_attention;
      LinearLayout llAttention = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAttention == null) {
        break missingId;
      }

      id = R.id.ll_buddy;
      LinearLayout llBuddy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBuddy == null) {
        break missingId;
      }

      id = R.id.ll_diamonds;
      FrameLayout llDiamonds = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDiamonds == null) {
        break missingId;
      }

      id = R.id.ll_fans;
      LinearLayout llFans = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFans == null) {
        break missingId;
      }

      id = R.id.ll_follow;
      LinearLayout llFollow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.ll_member;
      FrameLayout llMember = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMember == null) {
        break missingId;
      }

      id = R.id.ll_ranking;
      FrameLayout llRanking = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRanking == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.llt_name;
      LinearLayout lltName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lltName == null) {
        break missingId;
      }

      id = R.id.rl_edit_info;
      RelativeLayout rlEditInfo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlEditInfo == null) {
        break missingId;
      }

      id = R.id.rl_my_gift;
      RelativeLayout rlMyGift = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMyGift == null) {
        break missingId;
      }

      id = R.id.rl_pay_history;
      RelativeLayout rlPayHistory = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPayHistory == null) {
        break missingId;
      }

      id = R.id.rl_setting;
      RelativeLayout rlSetting = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.rl_visitors;
      RelativeLayout rlVisitors = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlVisitors == null) {
        break missingId;
      }

      id = R.id.rlt_notify;
      RelativeLayout rltNotify = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rltNotify == null) {
        break missingId;
      }

      id = R.id.rlt_portrait;
      RelativeLayout rltPortrait = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rltPortrait == null) {
        break missingId;
      }

      id = R.id.rlt_title;
      RelativeLayout rltTitle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rltTitle == null) {
        break missingId;
      }

      id = R.id.tv_attention;
      TextView tvAttention = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tv_buddy;
      TextView tvBuddy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBuddy == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_diamonds;
      AppCompatTextView tvDiamonds = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDiamonds == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_member;
      AppCompatTextView tvMember = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tv_mine_login;
      TextView tvMineLogin = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMineLogin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_raking;
      AppCompatTextView tvRaking = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRaking == null) {
        break missingId;
      }

      id = R.id.tv_recent_visitors_num;
      TextView tvRecentVisitorsNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecentVisitorsNum == null) {
        break missingId;
      }

      id = R.id.tv_VipSurplus;
      TextView tvVipSurplus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVipSurplus == null) {
        break missingId;
      }

      // Reached only when all 39 child lookups return non-null. The root is cast to ScrollView
      // only at this point, so a root of another type fails with ClassCastException after every
      // child has been found.
      return new FragmentMineBinding((ScrollView) rootView, ivArrow, ivAvatarBg, ivCountry,
          ivHeaderCamera, ivHeaderImg, ivNotify, ivNotifyCircle, ivVip, ivVipIcon, llAttach,
          llAttention, llBuddy, llDiamonds, llFans, llFollow, llMember, llRanking, llVip, lltName,
          rlEditInfo, rlMyGift, rlPayHistory, rlSetting, rlVisitors, rltNotify, rltPortrait,
          rltTitle, tvAttention, tvBuddy, tvCopy, tvDiamonds, tvFans, tvId, tvMember, tvMineLogin,
          tvName, tvRaking, tvRecentVisitorsNum, tvVipSurplus);
    }
    // Reached only through a break. getResourceName turns the numeric id left by the failing
    // lookup into its full package:type/entry name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, so a caller
    // handling a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
