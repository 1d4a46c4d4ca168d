/*
 * Binds the activity_link_third layout, whose RelativeLayout root holds fourteen required
 * children: images, layouts and text views. The inflate overloads build the tree and hand it to
 * bind. bind looks the children up one by one in a fixed order, stops at the first one missing,
 * and otherwise passes all of them to the constructor in that same order. Each child's declared
 * type must match the view in the layout, because each lookup is cast to the type of the local it
 * is assigned to.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinkThirdBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView andText;

  @NonNull
  public final ImageView backUpImage;

  @NonNull
  public final ImageView facebookImage;

  @NonNull
  public final ImageView googleImage;

  @NonNull
  public final ImageView miloImage;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final RelativeLayout facebookLayout;

  @NonNull
  public final RelativeLayout googleLayout;

  @NonNull
  public final LinearLayout loginModeLayout;

  @NonNull
  public final TextView desText;

  @NonNull
  public final TextView facebookText;

  @NonNull
  public final TextView googleText;

  @NonNull
  public final TextView privacyAgreementText;

  @NonNull
  public final TextView privacyPolicyText;

  /**
   * The constructor only stores the references it is given. Code that calls it directly, rather
   * than through bind, must supply the right non-null views itself.
   */
  public LinkThirdBinding(@NonNull RelativeLayout rootView, @NonNull TextView andText,
      @NonNull ImageView backUpImage, @NonNull ImageView facebookImage,
      @NonNull ImageView googleImage, @NonNull ImageView miloImage,
      @NonNull LinearLayout agreementLayout, @NonNull RelativeLayout facebookLayout,
      @NonNull RelativeLayout googleLayout, @NonNull LinearLayout loginModeLayout,
      @NonNull TextView desText, @NonNull TextView facebookText, @NonNull TextView googleText,
      @NonNull TextView privacyAgreementText, @NonNull TextView privacyPolicyText) {
    this.rootView = rootView;
    this.andText = andText;
    this.backUpImage = backUpImage;
    this.facebookImage = facebookImage;
    this.googleImage = googleImage;
    this.miloImage = miloImage;
    this.agreementLayout = agreementLayout;
    this.facebookLayout = facebookLayout;
    this.googleLayout = googleLayout;
    this.loginModeLayout = loginModeLayout;
    this.desText = desText;
    this.facebookText = facebookText;
    this.googleText = googleText;
    this.privacyAgreementText = privacyAgreementText;
    this.privacyPolicyText = privacyPolicyText;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it; passing false keeps the attach
    // step under the explicit attachToParent check below.
    View root = inflater.inflate(R.layout.activity_link_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkThirdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // This is the first of fourteen lookups. When several IDs are missing, only the earliest one
      // in this order is reported; for example, with iv_FB and tv_google both absent, the message
      // names iv_FB.
      id = R.id.and;
      TextView andText = ViewBindings.findChildViewById(rootView, id);
      if (andText == null) {
        break missingId;
      }

      id = R.id.iv_backUp;
      ImageView backUpImage = ViewBindings.findChildViewById(rootView, id);
      if (backUpImage == null) {
        break missingId;
      }

      id = R.id.iv_FB;
      ImageView facebookImage = ViewBindings.findChildViewById(rootView, id);
      if (facebookImage == null) {
        break missingId;
      }

      id = R.id.iv_GG;
      ImageView googleImage = ViewBindings.findChildViewById(rootView, id);
      if (googleImage == null) {
        break missingId;
      }

      id = R.id.iv_milo;
      ImageView miloImage = ViewBindings.findChildViewById(rootView, id);
      if (miloImage == null) {
        break missingId;
      }

      // The ll_agreement view must be a LinearLayout. A different view type under that ID throws
      // ClassCastException at this assignment, not a missing-view error.
      id = R.id.ll_agreement;
      LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      // The ID begins with ll_, but the local is a RelativeLayout, so the layout must declare
      // ll_FB, and ll_GG below, as RelativeLayout or a subclass for the cast to pass.
      id = R.id.ll_FB;
      RelativeLayout facebookLayout = ViewBindings.findChildViewById(rootView, id);
      if (facebookLayout == null) {
        break missingId;
      }

      id = R.id.ll_GG;
      RelativeLayout googleLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleLayout == null) {
        break missingId;
      }

      id = R.id.ll_loginMode;
      LinearLayout loginModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginModeLayout == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView desText = ViewBindings.findChildViewById(rootView, id);
      if (desText == null) {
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

      // The two privacy TextViews are looked up with IDs that use capital letters after tv_, and
      // they must be written the same way in the layout for the lookup to match.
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

      // The arguments must follow the constructor's parameter order. Swapping two of the same
      // type, such as facebookText and googleText or two of the ImageViews, still compiles but
      // binds the wrong views.
      return new LinkThirdBinding((RelativeLayout) rootView, andText, backUpImage, facebookImage,
          googleImage, miloImage, agreementLayout, facebookLayout, googleLayout, loginModeLayout,
          desText, facebookText, googleText, privacyAgreementText, privacyPolicyText);
    }
    // getResourceName reports the missing child as a "package:id/name" string, such as one ending
    // in "id/tv_des".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
