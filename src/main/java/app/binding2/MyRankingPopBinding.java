package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlera.me.android.R;

import g.o0_2;
import g.q0_2;
import n3.c_2;
import n3.d_2;

/**
 * 魅力排行
 */
public final class MyRankingPopBinding implements c_2 {
  /**
   * Every view field is assigned once in the constructor from bind(), so all fields are final and
   * point into the one inflated tree.
   */
  @o0_2
  public final RelativeLayout rootLayout;

  @o0_2
  public final Button enhanceCharmButton;

  @o0_2
  public final ImageView avatar;

  @o0_2
  public final ImageView rankPopClose;

  @o0_2
  public final RelativeLayout content;

  @o0_2
  public final TextView bonusPointsToday;

  @o0_2
  public final TextView bonusPointsTodayNum;

  @o0_2
  public final TextView charmRanking;

  @o0_2
  public final TextView charmRankingNum;

  public MyRankingPopBinding(@o0_2 RelativeLayout rootLayout,
      @o0_2 Button enhanceCharmButton, @o0_2 ImageView avatar,
      @o0_2 ImageView rankPopClose, @o0_2 RelativeLayout content,
      @o0_2 TextView bonusPointsToday, @o0_2 TextView bonusPointsTodayNum,
      @o0_2 TextView charmRanking, @o0_2 TextView charmRankingNum) {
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
  @o0_2
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @o0_2
  public static MyRankingPopBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static MyRankingPopBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, so bind() receives the view it expects. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.my_ranking_pop, parent, false);
    // The view is added here by hand. A true flag with a null parent throws NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static MyRankingPopBinding bind(@o0_2 View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view that came
    // back null.
    int id;
    // Lookups run in this fixed order. Any null result leaves the block at once, and the views
    // after it are never looked up.
    missingId: {
      id = R.id.bt_enhanceCharm;
      Button enhanceCharmButton = d_2.a(rootView, id);
      if (enhanceCharmButton == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView avatar = d_2.a(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_rankPopClose;
      ImageView rankPopClose = d_2.a(rootView, id);
      if (rankPopClose == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout content = d_2.a(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_BonusPointsToday;
      TextView bonusPointsToday = d_2.a(rootView, id);
      if (bonusPointsToday == null) {
        break missingId;
      }

      id = R.id.tv_BonusPointsTodayNum;
      TextView bonusPointsTodayNum = d_2.a(rootView, id);
      if (bonusPointsTodayNum == null) {
        break missingId;
      }

      id = R.id.tv_CharmRanking;
      TextView charmRanking = d_2.a(rootView, id);
      if (charmRanking == null) {
        break missingId;
      }

      id = R.id.tv_CharmRankingNum;
      TextView charmRankingNum = d_2.a(rootView, id);
      if (charmRankingNum == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose top element is not a RelativeLayout fails
      // here with ClassCastException.
      return new MyRankingPopBinding((RelativeLayout) rootView, enhanceCharmButton, avatar,
          rankPopClose, content, bonusPointsToday, bonusPointsTodayNum, charmRanking,
          charmRankingNum);
    }
    // The resource name is only resolved on the failure path, so a successful bind never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
