/*
 * Looks up the settings screen's views once, at construction, from a layout inflated without a
 * parent, and exposes them as final fields. Because the constructor is private, inflate is the
 * only way to build a binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renlera.me.android.R;

/**
 * Binding for activity_setting, the settings screen: back icon, switch-user button and its rows.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button switchUserButton;

  @NonNull
  public final RelativeLayout userInfoLayout;

  @NonNull
  public final RelativeLayout blockListLayout;

  @NonNull
  public final RelativeLayout privacyPolicyLayout;

  @NonNull
  public final RelativeLayout aboutUsLayout;

  @NonNull
  public final RelativeLayout feedbackLayout;

  /**
   * Each field takes whatever findViewById returns and no lookup is checked, so the layout must
   * contain every one of these ids.
   */
  private ActivitySettingBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.backButton = rootView.findViewById(R.id.iv_backUp);
    this.switchUserButton = rootView.findViewById(R.id.bt_switchUser);
    this.userInfoLayout = rootView.findViewById(R.id.rl_userInfo);
    this.blockListLayout = rootView.findViewById(R.id.rl_block_list);
    this.privacyPolicyLayout = rootView.findViewById(R.id.rl_privacy_policy);
    this.aboutUsLayout = rootView.findViewById(R.id.rl_aboutus);
    this.feedbackLayout = rootView.findViewById(R.id.rl_feedback);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and attaching it is left
    // to the caller.
    return new ActivitySettingBinding(inflater.inflate(R.layout.activity_setting, null, false));
  }
}
