/*
 * Binds the entrance screen layout: a RelativeLayout root with seventeen required child views,
 * made up of text views, icons and nested layouts. inflate loads R.layout.activity_entrance and
 * passes the result to bind. bind looks up every child by id in a fixed order, then either builds
 * the binding or throws for the first id it cannot find. The instance only holds references and
 * keeps no other state.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

/**
 * The fields are public and final, so callers read the views directly. The constructor assigns
 * each field once, from the views that bind found.
 */
public final class EntranceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView andText;
  @NonNull
  public final ImageView fbIcon;
  @NonNull
  public final ImageView ggIcon;
  @NonNull
  public final ImageView miloIcon;
  @NonNull
  public final ImageView registrationIcon;
  @NonNull
  public final LinearLayout agreementLayout;
  @NonNull
  public final RelativeLayout fbLayout;
  @NonNull
  public final RelativeLayout ggLayout;
  @NonNull
  public final LinearLayout loginModeLayout;
  @NonNull
  public final RelativeLayout registrationLayout;
  @NonNull
  public final TextView descText;
  @NonNull
  public final TextView facebookText;
  @NonNull
  public final TextView googleText;
  @NonNull
  public final TextView privacyAgreementText;
  @NonNull
  public final TextView privacyPolicyText;
  /**
   * Typed as AppCompatTextView, so the view with id tv_registration must be that class or a
   * subclass. Otherwise its lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView registrationText;
  @NonNull
  public final TextView signInText;

  public EntranceBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView andText,
      @NonNull ImageView fbIcon, @NonNull ImageView ggIcon, @NonNull ImageView miloIcon,
      @NonNull ImageView registrationIcon, @NonNull LinearLayout agreementLayout,
      @NonNull RelativeLayout fbLayout, @NonNull RelativeLayout ggLayout,
      @NonNull LinearLayout loginModeLayout, @NonNull RelativeLayout registrationLayout,
      @NonNull TextView descText, @NonNull TextView facebookText, @NonNull TextView googleText,
      @NonNull TextView privacyAgreementText, @NonNull TextView privacyPolicyText,
      @NonNull AppCompatTextView registrationText, @NonNull TextView signInText) {
    this.rootLayout = rootLayout;
    this.andText = andText;
    this.fbIcon = fbIcon;
    this.ggIcon = ggIcon;
    this.miloIcon = miloIcon;
    this.registrationIcon = registrationIcon;
    this.agreementLayout = agreementLayout;
    this.fbLayout = fbLayout;
    this.ggLayout = ggLayout;
    this.loginModeLayout = loginModeLayout;
    this.registrationLayout = registrationLayout;
    this.descText = descText;
    this.facebookText = facebookText;
    this.googleText = googleText;
    this.privacyAgreementText = privacyAgreementText;
    this.privacyPolicyText = privacyPolicyText;
    this.registrationText = registrationText;
    this.signInText = signInText;
  }

  /**
   * Returns the same view as getRoot, typed as a RelativeLayout so callers need no cast.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static EntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is unattached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted. The parent is given so the
    // inflater can create matching layout params, and the addView below does the attaching.
    // attachToParent true with a null parent fails at that addView.
    View root = inflater.inflate(R.layout.activity_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EntranceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every successful path returns from inside the block. The lines after it run only when a
    // lookup returned null, and at that point id still holds that lookup's id.
    missingId: {
      // The checks run in the constructor's parameter order. If several views are missing, only
      // the first in this order is reported; for example, if both tv_des and tv_signIn are absent,
      // the message names tv_des.
      id = R.id.and;
      // The found view is cast to the declared type when it is assigned. A view of another class
      // under this id throws ClassCastException instead of being reported as missing.
      TextView andText = ViewBindings.findChildViewById(rootView, id);
      if (andText == null) {
        break missingId;
      }

      id = R.id.iv_FB;
      ImageView fbIcon = ViewBindings.findChildViewById(rootView, id);
      if (fbIcon == null) {
        break missingId;
      }

      id = R.id.iv_GG;
      ImageView ggIcon = ViewBindings.findChildViewById(rootView, id);
      if (ggIcon == null) {
        break missingId;
      }

      id = R.id.iv_milo;
      ImageView miloIcon = ViewBindings.findChildViewById(rootView, id);
      if (miloIcon == null) {
        break missingId;
      }

      id = R.id.iv_registration;
      ImageView registrationIcon = ViewBindings.findChildViewById(rootView, id);
      if (registrationIcon == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.ll_FB;
      RelativeLayout fbLayout = ViewBindings.findChildViewById(rootView, id);
      if (fbLayout == null) {
        break missingId;
      }

      id = R.id.ll_GG;
      RelativeLayout ggLayout = ViewBindings.findChildViewById(rootView, id);
      if (ggLayout == null) {
        break missingId;
      }

      id = R.id.ll_loginMode;
      LinearLayout loginModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginModeLayout == null) {
        break missingId;
      }

      id = R.id.ll_registration;
      RelativeLayout registrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationLayout == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_facebook;
      TextView facebookText = ViewBindings.findChildViewById(rootView, id);
      if (facebookText == null) {
        break missingId;
      }

      id = R.id.tv_google;
      TextView googleText = ViewBindings.findChildViewById(rootView, id);
      if (googleText == null) {
        break missingId;
      }

      id = R.id.tv_PrivacyAgreement;
      TextView privacyAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementText == null) {
        break missingId;
      }

      id = R.id.tv_PrivacyPolicy;
      TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.tv_registration;
      AppCompatTextView registrationText = ViewBindings.findChildViewById(rootView, id);
      if (registrationText == null) {
        break missingId;
      }

      id = R.id.tv_signIn;
      TextView signInText = ViewBindings.findChildViewById(rootView, id);
      if (signInText == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups succeed. This throws ClassCastException
      // if the root is not a RelativeLayout.
      return new EntranceBinding((RelativeLayout) rootView, andText, fbIcon, ggIcon, miloIcon,
          registrationIcon, agreementLayout, fbLayout, ggLayout, loginModeLayout,
          registrationLayout, descText, facebookText, googleText, privacyAgreementText,
          privacyPolicyText, registrationText, signInText);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
