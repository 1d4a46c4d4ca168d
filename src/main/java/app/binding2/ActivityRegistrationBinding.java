/*
 * Binds the activity_registration layout: the root RelativeLayout plus thirteen children, each
 * held in a final field. Among them are the female and male images, the birthday and gender texts
 * and a year WheelView. Both inflate overloads finish in bind, so every path to a binding checks
 * that all thirteen ids resolve. A binding is only returned whole; one absent view aborts with an
 * exception naming it.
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
import com.renlera.me.android.common.view.WheelView;

public final class ActivityRegistrationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView matchingText;

  @NonNull
  public final ImageView backUpImage;

  @NonNull
  public final ImageView femaleCheckedImage;

  @NonNull
  public final ImageView femaleHeaderImage;

  @NonNull
  public final ImageView maleCheckedImage;

  @NonNull
  public final ImageView maleHeaderImage;

  @NonNull
  public final ImageView miloImage;

  @NonNull
  public final ImageView topBgImage;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout timeSelectorLayout;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final WheelView yearWheel;

  /**
   * The parameters are positional and eight of them share the ImageView type. Swapping two at a
   * call site still compiles but binds the wrong views; bind passes them in the same order as the
   * fields.
   */
  public ActivityRegistrationBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView matchingText, @NonNull ImageView backUpImage,
      @NonNull ImageView femaleCheckedImage,
      @NonNull ImageView femaleHeaderImage,
      @NonNull ImageView maleCheckedImage,
      @NonNull ImageView maleHeaderImage, @NonNull ImageView miloImage,
      @NonNull ImageView topBgImage,
      @NonNull RelativeLayout headerLayout,
      @NonNull RelativeLayout timeSelectorLayout,
      @NonNull TextView birthdayText, @NonNull TextView genderText,
      @NonNull WheelView yearWheel) {
    this.rootLayout = rootLayout;
    this.matchingText = matchingText;
    this.backUpImage = backUpImage;
    this.femaleCheckedImage = femaleCheckedImage;
    this.femaleHeaderImage = femaleHeaderImage;
    this.maleCheckedImage = maleCheckedImage;
    this.maleHeaderImage = maleHeaderImage;
    this.miloImage = miloImage;
    this.topBgImage = topBgImage;
    this.headerLayout = headerLayout;
    this.timeSelectorLayout = timeSelectorLayout;
    this.birthdayText = birthdayText;
    this.genderText = genderText;
    this.yearWheel = yearWheel;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityRegistrationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, because inflating with attach true would
    // return the parent instead of the layout's root. Adding the view by hand afterwards keeps the
    // parent's layout params and still hands the root to bind. A true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of name, from bt_matching to wheel_view_year. If
      // both iv_milo and tv_birthday are missing, the exception names iv_milo.
      id = R.id.bt_matching;
      TextView matchingText = ViewBindings.findChildViewById(rootView, id);
      if (matchingText == null) {
        break missingId;
      }

      id = R.id.iv_backUp;
      ImageView backUpImage = ViewBindings.findChildViewById(rootView, id);
      if (backUpImage == null) {
        break missingId;
      }

      id = R.id.iv_femaleChecked;
      ImageView femaleCheckedImage = ViewBindings.findChildViewById(rootView, id);
      if (femaleCheckedImage == null) {
        break missingId;
      }

      id = R.id.iv_femaleHeaderImg;
      ImageView femaleHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (femaleHeaderImage == null) {
        break missingId;
      }

      id = R.id.iv_maleChecked;
      ImageView maleCheckedImage = ViewBindings.findChildViewById(rootView, id);
      if (maleCheckedImage == null) {
        break missingId;
      }

      id = R.id.iv_maleHeaderImg;
      ImageView maleHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (maleHeaderImage == null) {
        break missingId;
      }

      id = R.id.iv_milo;
      ImageView miloImage = ViewBindings.findChildViewById(rootView, id);
      if (miloImage == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView topBgImage = ViewBindings.findChildViewById(rootView, id);
      if (topBgImage == null) {
        break missingId;
      }

      id = R.id.rl_headerImg;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.rl_timeSelector;
      RelativeLayout timeSelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectorLayout == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView birthdayText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.tv_chooseGender;
      TextView genderText = ViewBindings.findChildViewById(rootView, id);
      if (genderText == null) {
        break missingId;
      }

      id = R.id.wheel_view_year;
      WheelView yearWheel = ViewBindings.findChildViewById(rootView, id);
      if (yearWheel == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout; any other root type throws
      // ClassCastException here before a binding exists.
      return new ActivityRegistrationBinding((RelativeLayout) rootView, matchingText, backUpImage,
          femaleCheckedImage, femaleHeaderImage, maleCheckedImage, maleHeaderImage, miloImage,
          topBgImage, headerLayout, timeSelectorLayout, birthdayText, genderText, yearWheel);
    }
    // This line is reached only through break. At that point id holds the last id tried, which is
    // the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
