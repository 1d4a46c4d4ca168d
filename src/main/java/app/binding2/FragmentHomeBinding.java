package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renlera.me.android.R;

import g.o0_2;
import g.q0_2;
import n3.c_2;
import n3.d_2;

/**
 * 首页
 */
public final class FragmentHomeBinding implements c_2 {
  @o0_2
  public final RelativeLayout rootLayout;

  @o0_2
  public final ImageView rankImage;

  @o0_2
  public final LinearLayout hotLayout;

  @o0_2
  public final LinearLayout rankLayout;

  @o0_2
  public final RelativeLayout topLayout;

  @o0_2
  public final TextView followLine;

  @o0_2
  public final TextView hotText;

  @o0_2
  public final TextView hotLine;

  @o0_2
  public final TextView rankText;

  @o0_2
  public final TextView relationText;

  @o0_2
  public final ViewPager viewPager;

  public FragmentHomeBinding(@o0_2 RelativeLayout rootLayout, @o0_2 ImageView rankImage,
      @o0_2 LinearLayout hotLayout, @o0_2 LinearLayout rankLayout,
      @o0_2 RelativeLayout topLayout, @o0_2 TextView followLine, @o0_2 TextView hotText,
      @o0_2 TextView hotLine, @o0_2 TextView rankText, @o0_2 TextView relationText,
      @o0_2 ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.rankImage = rankImage;
    this.hotLayout = hotLayout;
    this.rankLayout = rankLayout;
    this.topLayout = topLayout;
    this.followLine = followLine;
    this.hotText = hotText;
    this.hotLine = hotLine;
    this.rankText = rankText;
    this.relationText = relationText;
    this.viewPager = viewPager;
  }

  @Override
  @o0_2
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @o0_2
  public static FragmentHomeBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static FragmentHomeBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated layout root is what comes back. Adding to the parent
    // is decided separately below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // attachToParent true requires a non-null parent. Otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static FragmentHomeBinding bind(@o0_2 View rootView) {
    // Updated before every lookup so the failure message can name the missing view.
    int id;
    // The ten lookups run in this order and stop at the first null. A missing view later in the
    // list is only reported once the earlier ones exist.
    missingId: {
      id = R.id.iv_rank;
      ImageView rankImage = d_2.a(rootView, id);
      if (rankImage == null) {
        break missingId;
      }

      id = R.id.ll_hot;
      LinearLayout hotLayout = d_2.a(rootView, id);
      if (hotLayout == null) {
        break missingId;
      }

      id = R.id.ll_rank;
      LinearLayout rankLayout = d_2.a(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout topLayout = d_2.a(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_follow_line;
      TextView followLine = d_2.a(rootView, id);
      if (followLine == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView hotText = d_2.a(rootView, id);
      if (hotText == null) {
        break missingId;
      }

      id = R.id.tv_hot_line;
      TextView hotLine = d_2.a(rootView, id);
      if (hotLine == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView rankText = d_2.a(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.tv_relation;
      TextView relationText = d_2.a(rootView, id);
      if (relationText == null) {
        break missingId;
      }

      // This ID has no type prefix like the others, but it must still resolve to a ViewPager in
      // fragment_home.
      id = R.id.viewPager;
      ViewPager viewPager = d_2.a(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout without a check. Changing the layout's top element
      // breaks this with ClassCastException.
      return new FragmentHomeBinding((RelativeLayout) rootView, rankImage, hotLayout, rankLayout,
          topLayout, followLine, hotText, hotLine, rankText, relationText, viewPager);
    }
    // Converts the failing numeric ID to its resource name, so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
