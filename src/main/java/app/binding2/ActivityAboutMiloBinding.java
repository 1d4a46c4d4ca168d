/*
 * Gives typed, final references to the views of the activity_about_milo layout, so callers never
 * look them up by id themselves. Both inflate overloads inflate the layout and hand its root to
 * bind, and bind can also wrap a root that was inflated elsewhere. bind resolves eleven required
 * children by id in a fixed order and builds the binding only when every one is found. The first
 * missing id aborts with an exception that names it. The root must be a RelativeLayout, because
 * bind casts it and getRoot returns it with that type.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class ActivityAboutMiloBinding implements ViewBinding {
  /**
   * The layout root passed to bind. It is not looked up by id, so bind never null-checks it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackUp;

  @NonNull
  public final ImageView ivMilo;

  @NonNull
  public final RelativeLayout rlPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlUserAgreement;

  @NonNull
  public final RelativeLayout rltBottom;

  @NonNull
  public final RelativeLayout rltTitle;

  @NonNull
  public final TextView tvDetailVersionInfo;

  @NonNull
  public final TextView tvMilo;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final View viewLine;

  /**
   * Stores each reference as given, with no checks. bind only reaches this constructor after every
   * lookup returned non-null, which is what backs the NonNull annotations.
   */
  public ActivityAboutMiloBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBackUp,
      @NonNull ImageView ivMilo, @NonNull RelativeLayout rlPrivacyPolicy,
      @NonNull RelativeLayout rlUserAgreement, @NonNull RelativeLayout rltBottom,
      @NonNull RelativeLayout rltTitle, @NonNull TextView tvDetailVersionInfo,
      @NonNull TextView tvMilo, @NonNull TextView tvSettings, @NonNull TextView tvVersionName,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivBackUp = ivBackUp;
    this.ivMilo = ivMilo;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlUserAgreement = rlUserAgreement;
    this.rltBottom = rltBottom;
    this.rltTitle = rltTitle;
    this.tvDetailVersionInfo = tvDetailVersionInfo;
    this.tvMilo = tvMilo;
    this.tvSettings = tvSettings;
    this.tvVersionName = tvVersionName;
    this.viewLine = viewLine;
  }

  /**
   * Narrows ViewBinding.getRoot to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no parent to build layout params
   * from, and the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityAboutMiloBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutMiloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so LayoutInflater returns the layout root rather than parent, which is
    // what bind needs. A given parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_about_milo, parent, false);
    // Attachment is done by hand afterwards. With attachToParent true, parent must not be null,
    // since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout. Each child is looked up by id from rootView, and the final
   * cast throws ClassCastException if rootView is not a RelativeLayout.
   */
  @NonNull
  public static ActivityAboutMiloBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Any break leaves this block and falls through to the error code after it. The block's only
    // normal exit is the return, so the throw runs only when some lookup returned null.
    missingId: {
      id = R.id.iv_backUp;
      ImageView ivBackUp = ViewBindings.findChildViewById(rootView, id);
      if (ivBackUp == null) {
        break missingId;
      }

      id = R.id.iv_milo;
      ImageView ivMilo = ViewBindings.findChildViewById(rootView, id);
      if (ivMilo == null) {
        break missingId;
      }

      id = R.id.rl_privacy_policy;
      RelativeLayout rlPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rl_user_agreement;
      RelativeLayout rlUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlUserAgreement == null) {
        break missingId;
      }

      id = R.id.rlt_bottom;
      RelativeLayout rltBottom = ViewBindings.findChildViewById(rootView, id);
      if (rltBottom == null) {
        break missingId;
      }

      id = R.id.rlt_title;
      RelativeLayout rltTitle = ViewBindings.findChildViewById(rootView, id);
      if (rltTitle == null) {
        break missingId;
      }

      id = R.id.tv_detail_version_info;
      TextView tvDetailVersionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailVersionInfo == null) {
        break missingId;
      }

      id = R.id.tv_milo;
      TextView tvMilo = ViewBindings.findChildViewById(rootView, id);
      if (tvMilo == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_versionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ActivityAboutMiloBinding((RelativeLayout) rootView, ivBackUp, ivMilo,
          rlPrivacyPolicy, rlUserAgreement, rltBottom, rltTitle, tvDetailVersionInfo, tvMilo,
          tvSettings, tvVersionName, viewLine);
    }
    // id still holds the lookup that failed. For example, if iv_backUp and iv_milo resolve but
    // rl_privacy_policy does not, the search stops there and the message names rl_privacy_policy
    // in getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
