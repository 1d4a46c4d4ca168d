/*
 * Binds the pop_rate_us_setting_act layout: a LinearLayout root with a submit Button, a close
 * image, a RatingBar, three RelativeLayout sections and an enjoy text. inflate builds the
 * hierarchy, and bind resolves each of the seven children by id, so holders get typed views
 * without casting. Every field is final and set once by the constructor, and a binding exists only
 * if every lookup succeeded.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class PopRateUsSettingActBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout middleLayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView enjoyText;

  /**
   * The three RelativeLayout parameters follow the alphabetical order of their ids: content,
   * middle, then top. Since they share a type, swapping them still compiles but binds the wrong
   * sections.
   */
  public PopRateUsSettingActBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button submitButton,
      @NonNull ImageView closeImage, @NonNull RatingBar ratingBar,
      @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout middleLayout,
      @NonNull RelativeLayout topLayout, @NonNull TextView enjoyText) {
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.closeImage = closeImage;
    this.ratingBar = ratingBar;
    this.contentLayout = contentLayout;
    this.middleLayout = middleLayout;
    this.topLayout = topLayout;
    this.enjoyText = enjoyText;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching.
   */
  @NonNull
  public static PopRateUsSettingActBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopRateUsSettingActBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by hand below so that the inflated root, not the parent, reaches
    // bind.
    View root = inflater.inflate(R.layout.pop_rate_us_setting_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRateUsSettingActBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The lookup order is bt_submit, iv_close, ratingBar, rl_content, rl_middle, rl_top,
      // tv_enjoy. With ratingBar and tv_enjoy both missing, the exception names ratingBar.
      id = R.id.bt_submit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // The RatingBar is found by the same generic lookup as the rest. A view of another class
      // with this id would fail with ClassCastException at this assignment.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rl_middle;
      RelativeLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_enjoy;
      TextView enjoyText = ViewBindings.findChildViewById(rootView, id);
      if (enjoyText == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root, matching the type of the rootLayout field.
      return new PopRateUsSettingActBinding((LinearLayout) rootView, submitButton, closeImage,
          ratingBar, contentLayout, middleLayout, topLayout, enjoyText);
    }
    // The message ends with the full resource name of the id left in id. For example, it ends in
    // id/rl_middle when that section is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
