/*
 * Binds the black in-app variant of the float notification layout: a LinearLayout root with a
 * portrait ImageView, a content LinearLayout, and title and content TextViews, all required.
 * inflate builds the tree and passes it to bind, which searches the four views in a fixed order
 * and stops at the first that is absent. That id becomes a resource name in the
 * NullPointerException message, so only one missing view is reported per failure.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.R;

/**
 * A view binding class for a layout.
 */
public final class FloatNotificationInAppBlackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFloatPortrait;

  @NonNull
  public final LinearLayout lltFloatContent;

  @NonNull
  public final TextView tvFloatContent;

  @NonNull
  public final TextView tvFloatTitle;

  public FloatNotificationInAppBlackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFloatPortrait, @NonNull LinearLayout lltFloatContent,
      @NonNull TextView tvFloatContent, @NonNull TextView tvFloatTitle) {
    this.rootView = rootView;
    this.ivFloatPortrait = ivFloatPortrait;
    this.lltFloatContent = lltFloatContent;
    this.tvFloatContent = tvFloatContent;
    this.tvFloatTitle = tvFloatTitle;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatNotificationInAppBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatNotificationInAppBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching. The addView below does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_float_notification_in_app_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatNotificationInAppBlackBinding bind(@NonNull View rootView) {
    int id;
    // The order is iv_float_portrait, llt_float_content, tv_float_content, tv_float_title, and id
    // is reassigned before each lookup. For example, if only llt_float_content is missing, the
    // break happens after the second lookup and the message names llt_float_content.
    missingId: {
      id = R.id.iv_float_portrait;
      ImageView ivFloatPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatPortrait == null) {
        break missingId;
      }

      id = R.id.llt_float_content;
      LinearLayout lltFloatContent = ViewBindings.findChildViewById(rootView, id);
      if (lltFloatContent == null) {
        break missingId;
      }

      id = R.id.tv_float_content;
      TextView tvFloatContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatContent == null) {
        break missingId;
      }

      id = R.id.tv_float_title;
      TextView tvFloatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatTitle == null) {
        break missingId;
      }

      // The root is cast only after all four children were found, so a missing child is reported
      // before a wrong root type would throw ClassCastException.
      return new FloatNotificationInAppBlackBinding((LinearLayout) rootView, ivFloatPortrait,
          lltFloatContent, tvFloatContent, tvFloatTitle);
    }
    // Only reached through a break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
