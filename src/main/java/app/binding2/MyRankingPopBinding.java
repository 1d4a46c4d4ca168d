/*
 * Binds the my_ranking_pop layout: a RelativeLayout root, a Button, two ImageViews, a nested
 * RelativeLayout and four TextViews. inflate creates the views and delegates to bind, which looks
 * up each of the eight children by id in a fixed sequence. On success, every final field points
 * into that one tree. A missing child ends the sequence and raises a NullPointerException naming
 * its resource id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 魅力排行
 */
public final class MyRankingPopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button enhanceCharmButton;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView rankPopClose;

  /**
   * A child RelativeLayout found by rl_content, separate from rootLayout, which is the root passed
   * to bind.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView bonusPointsToday;

  @NonNull
  public final TextView bonusPointsTodayNum;

  @NonNull
  public final TextView charmRanking;

  @NonNull
  public final TextView charmRankingNum;

  /**
   * Only assigns fields; the non-null guarantee comes from bind, not from this constructor.
   */
  public MyRankingPopBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button enhanceCharmButton, @NonNull ImageView avatar,
      @NonNull ImageView rankPopClose, @NonNull RelativeLayout content,
      @NonNull TextView bonusPointsToday, @NonNull TextView bonusPointsTodayNum,
      @NonNull TextView charmRanking, @NonNull TextView charmRankingNum) {
    this.rootLayout = rootLayout;
    this.enhanceCharmButton = enhanceCharmButton;
    this.avatar = avatar;
    this.rankPopClose = rankPopClose;
    this.content = content;
    this.bonusPointsToday = bonusPointsToday;
    this.bonusPointsTodayNum = bonusPointsTodayNum;
    this.charmRanking = charmRanking;
    this.charmRankingNum = charmRankingNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MyRankingPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyRankingPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true, because the add is done
    // explicitly below; parent must then be non-null.
    View root = inflater.inflate(R.layout.my_ranking_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyRankingPopBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up so the error path can name the one that failed.
    int id;
    missingId: {
      id = R.id.bt_enhanceCharm;
      Button enhanceCharmButton = ViewBindings.findChildViewById(rootView, id);
      if (enhanceCharmButton == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_rankPopClose;
      ImageView rankPopClose = ViewBindings.findChildViewById(rootView, id);
      if (rankPopClose == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_BonusPointsToday;
      TextView bonusPointsToday = ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsToday == null) {
        break missingId;
      }

      // The label and its number are separate views and each is checked, so a layout lacking only
      // tv_BonusPointsTodayNum still fails at this step.
      id = R.id.tv_BonusPointsTodayNum;
      TextView bonusPointsTodayNum = ViewBindings.findChildViewById(rootView, id);
      if (bonusPointsTodayNum == null) {
        break missingId;
      }

      id = R.id.tv_CharmRanking;
      TextView charmRanking = ViewBindings.findChildViewById(rootView, id);
      if (charmRanking == null) {
        break missingId;
      }

      id = R.id.tv_CharmRankingNum;
      TextView charmRankingNum = ViewBindings.findChildViewById(rootView, id);
      if (charmRankingNum == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the layout root to be a
      // RelativeLayout.
      return new MyRankingPopBinding((RelativeLayout) rootView, enhanceCharmButton, avatar,
          rankPopClose, content, bonusPointsToday, bonusPointsTodayNum, charmRanking,
          charmRankingNum);
    }
    // getResourceName expands the int into a package:type/entry string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
