/*
 * Binds the item_rv_visitor_act layout, exposing a RelativeLayout root and ten required children:
 * a FrameLayout, four ImageViews, a LinearLayout and four TextViews. The inflate overloads build
 * the tree and forward it to bind. bind looks up the children in a fixed order, breaks out on the
 * first one missing, and otherwise passes all ten to the constructor in that order.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VisitorItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * flHeader keeps the ID-style name; its lookup is cast to FrameLayout, so the layout's fl_header
   * must be a FrameLayout or a subclass.
   */
  @NonNull
  public final FrameLayout flHeader;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final ImageView visitorHeaderImage;

  @NonNull
  public final ImageView visitorVideoImage;

  @NonNull
  public final LinearLayout genderAgeLayout;

  @NonNull
  public final TextView ageSexText;

  @NonNull
  public final TextView onlineStateText;

  @NonNull
  public final TextView signatureText;

  @NonNull
  public final TextView visitorNameText;

  public VisitorItemBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flHeader,
      @NonNull ImageView flagImage, @NonNull ImageView genderImage,
      @NonNull ImageView visitorHeaderImage, @NonNull ImageView visitorVideoImage,
      @NonNull LinearLayout genderAgeLayout, @NonNull TextView ageSexText,
      @NonNull TextView onlineStateText, @NonNull TextView signatureText,
      @NonNull TextView visitorNameText) {
    // The constructor stores the references without checking them. Only bind guarantees that every
    // field points to a view found under its ID.
    this.rootView = rootView;
    this.flHeader = flHeader;
    this.flagImage = flagImage;
    this.genderImage = genderImage;
    this.visitorHeaderImage = visitorHeaderImage;
    this.visitorVideoImage = visitorVideoImage;
    this.genderAgeLayout = genderAgeLayout;
    this.ageSexText = ageSexText;
    this.onlineStateText = onlineStateText;
    this.signatureText = signatureText;
    this.visitorNameText = visitorNameText;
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
  public static VisitorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params for the root from the parent; the addView below attaches
    // the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_visitor_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitorItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // This is the first of ten lookups. With iv_gender and tv_signature both missing, id still
      // holds iv_gender when the block breaks, so that is the ID reported.
      id = R.id.fl_header;
      FrameLayout flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView genderImage = ViewBindings.findChildViewById(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.iv_visitorHeader;
      ImageView visitorHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (visitorHeaderImage == null) {
        break missingId;
      }

      id = R.id.iv_visitor_video;
      ImageView visitorVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (visitorVideoImage == null) {
        break missingId;
      }

      // The ID begins with rlt_, but the view is read as a LinearLayout, so a RelativeLayout there
      // would throw ClassCastException at this assignment.
      id = R.id.rlt_gender_age;
      LinearLayout genderAgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderAgeLayout == null) {
        break missingId;
      }

      id = R.id.tv_ageSex;
      TextView ageSexText = ViewBindings.findChildViewById(rootView, id);
      if (ageSexText == null) {
        break missingId;
      }

      id = R.id.tv_online_state;
      TextView onlineStateText = ViewBindings.findChildViewById(rootView, id);
      if (onlineStateText == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView signatureText = ViewBindings.findChildViewById(rootView, id);
      if (signatureText == null) {
        break missingId;
      }

      id = R.id.tv_visitorName;
      TextView visitorNameText = ViewBindings.findChildViewById(rootView, id);
      if (visitorNameText == null) {
        break missingId;
      }

      // The argument order mirrors the constructor. The four ImageViews and the four TextViews
      // each share a type, so a swap among them compiles but binds the wrong views.
      return new VisitorItemBinding((RelativeLayout) rootView, flHeader, flagImage, genderImage,
          visitorHeaderImage, visitorVideoImage, genderAgeLayout, ageSexText, onlineStateText,
          signatureText, visitorNameText);
    }
    // The message shows the missing child's resource name, such as one ending in
    // "id/tv_visitorName", instead of its int ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
