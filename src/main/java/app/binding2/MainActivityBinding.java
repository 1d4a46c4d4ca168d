/*
 * Binds the main screen layout: a RelativeLayout root containing a RadioGroup, four tab
 * RadioButtons, a MiLoViewPager, a message-count TextView, a send ImageView and a nested
 * RelativeLayout. bind resolves the nine children in a fixed order, each one required, and builds
 * the binding only when all are found. inflate creates the tree from activity_main and always goes
 * through bind, so a binding never holds a null field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.renlera.me.android.view.MiLoViewPager;

public final class MainActivityBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RadioButton homeTab;

  @NonNull
  public final RadioButton messageTab;

  @NonNull
  public final RadioButton mineTab;

  @NonNull
  public final RadioGroup rgMain;

  @NonNull
  public final RelativeLayout rltHot;

  @NonNull
  public final ImageView sendIgv;

  @NonNull
  public final TextView tvMsgNum;

  @NonNull
  public final RadioButton videoTab;

  @NonNull
  public final MiLoViewPager viewPager;

  /**
   * The parameter order (rgMain, rltHot, sendIgv, the four tabs, tvMsgNum, viewPager) follows the
   * lookup order in bind, not the field order. Because the four RadioButton parameters share a
   * type, passing them in another order compiles but wires fields to the wrong tabs.
   */
  public MainActivityBinding(@NonNull RelativeLayout rootView, @NonNull RadioGroup rgMain,
      @NonNull RelativeLayout rltHot, @NonNull ImageView sendIgv, @NonNull RadioButton homeTab,
      @NonNull RadioButton messageTab, @NonNull RadioButton mineTab,
      @NonNull RadioButton videoTab, @NonNull TextView tvMsgNum,
      @NonNull MiLoViewPager viewPager) {
    this.rootView = rootView;
    this.homeTab = homeTab;
    this.messageTab = messageTab;
    this.mineTab = mineTab;
    this.rgMain = rgMain;
    this.rltHot = rltHot;
    this.sendIgv = sendIgv;
    this.tvMsgNum = tvMsgNum;
    this.videoTab = videoTab;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order: rg_main, rlt_hot, send_igv, tab_home, tab_message, tab_mine,
      // tab_video, tv_MsgNum, viewPager. If both tab_mine and viewPager are absent, the exception
      // names only tab_mine, because the block is left at the first null.
      id = R.id.rg_main;
      RadioGroup rgMain = ViewBindings.findChildViewById(rootView, id);
      if (rgMain == null) {
        break missingId;
      }

      id = R.id.rlt_hot;
      RelativeLayout rltHot = ViewBindings.findChildViewById(rootView, id);
      if (rltHot == null) {
        break missingId;
      }

      id = R.id.send_igv;
      ImageView sendIgv = ViewBindings.findChildViewById(rootView, id);
      if (sendIgv == null) {
        break missingId;
      }

      // Field names differ from the ids here: homeTab is tab_home, messageTab is tab_message,
      // mineTab is tab_mine and videoTab is tab_video.
      id = R.id.tab_home;
      RadioButton homeTab = ViewBindings.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      id = R.id.tab_message;
      RadioButton messageTab = ViewBindings.findChildViewById(rootView, id);
      if (messageTab == null) {
        break missingId;
      }

      id = R.id.tab_mine;
      RadioButton mineTab = ViewBindings.findChildViewById(rootView, id);
      if (mineTab == null) {
        break missingId;
      }

      id = R.id.tab_video;
      RadioButton videoTab = ViewBindings.findChildViewById(rootView, id);
      if (videoTab == null) {
        break missingId;
      }

      id = R.id.tv_MsgNum;
      TextView tvMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNum == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The generic result is cast to MiLoViewPager at this assignment. A view with this id but of
      // another type throws ClassCastException here, not the missing-view exception.
      MiLoViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new MainActivityBinding((RelativeLayout) rootView, rgMain, rltHot, sendIgv, homeTab,
          messageTab, mineTab, videoTab, tvMsgNum, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
