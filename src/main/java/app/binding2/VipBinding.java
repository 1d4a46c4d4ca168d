/*
 * Binds the VIP screen laid out as a RelativeLayout: a Banner with a CircleIndicator, a continue
 * Button, a RecyclerView and two texts. Each inflate overload builds the screen and hands the root
 * to bind. bind looks up six children in a fixed order and throws on the first one that is
 * missing. It constructs the holder only once all six are found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

/**
 * VIP界面 与界面 R.layout.activity_vip绑定的 Binding
 */
public final class VipBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final Button btContinue;

  @NonNull
  public final CircleIndicator circleIndicator;

  @NonNull
  public final RecyclerView rvVip;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final TextView tvWaitAMinute;

  /**
   * The parameter order must match the positional call at the end of bind. The two TextView
   * parameters are the pair most easily swapped without a compile error.
   */
  public VipBinding(@NonNull RelativeLayout rootLayout, @NonNull Banner banner,
      @NonNull Button btContinue, @NonNull CircleIndicator circleIndicator,
      @NonNull RecyclerView rvVip, @NonNull TextView tvAd,
      @NonNull TextView tvWaitAMinute) {
    this.rootLayout = rootLayout;
    this.banner = banner;
    this.btContinue = btContinue;
    this.circleIndicator = circleIndicator;
    this.rvVip = rvVip;
    this.tvAd = tvAd;
    this.tvWaitAMinute = tvWaitAMinute;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  /**
   * No parent is used, so the root gets no layout params until something attaches it.
   */
  @NonNull
  public static VipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. The root is added to it below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Order matters for reporting: banner, continue button, indicator, list, ad text, wait text.
    // Example: if both rv_vip and tv_ad are absent, the break fires at rv_vip, so the message
    // names rv_vip and tv_ad is never looked up.
    missingId: {
      id = R.id.banner;
      Banner banner = (Banner) ViewBindings.findChildViewById(rootView, R.id.banner);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bt_Continue;
      Button btContinue = (Button) ViewBindings.findChildViewById(rootView, R.id.bt_Continue);
      if (btContinue == null) {
        break missingId;
      }

      id = R.id.circleIndicator;
      CircleIndicator circleIndicator = (CircleIndicator) ViewBindings.findChildViewById(rootView, R.id.circleIndicator);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.rv_vip;
      // bind only finds the list. Setting its adapter and layout manager is left to the caller.
      RecyclerView rvVip = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_vip);
      if (rvVip == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_ad);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tv_wait_a_minute;
      TextView tvWaitAMinute = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_wait_a_minute);
      if (tvWaitAMinute == null) {
        break missingId;
      }

      // The screen root must be a RelativeLayout; any other top-level type throws
      // ClassCastException on this cast.
      return new VipBinding((RelativeLayout) rootView, banner, btContinue, circleIndicator, rvVip,
          tvAd, tvWaitAMinute);
    }
    // Only a break reaches this line, and id then holds the first missing view's id.
    // getResourceName throws Resources.NotFoundException if that id is not present in the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
