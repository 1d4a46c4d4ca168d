/*
 * Holds typed references to the views of the layout activity_add_user_info: twelve child views
 * under a RelativeLayout root. inflate builds the tree and passes its root to bind. bind looks up
 * each child by id in a fixed order; the constructor only stores what bind found. All fields are
 * final and stay tied to the bound tree, and a missing child throws instead of leaving a null
 * field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.renlera.me.android.common.view.WheelView;

public final class AddUserInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button matchButton;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView femaleCheckedIcon;

  @NonNull
  public final ImageView femaleHeaderImage;

  @NonNull
  public final RelativeLayout headerImgLayout;

  @NonNull
  public final ImageView maleCheckedIcon;

  @NonNull
  public final ImageView maleHeaderImage;

  @NonNull
  public final ImageView miloImage;

  @NonNull
  public final RelativeLayout timeSelectorLayout;

  @NonNull
  public final TextView birthdayText;

  @NonNull
  public final TextView chooseGenderText;

  @NonNull
  public final WheelView yearWheelView;

  /**
   * Arguments are positional, and their order differs from the field order: miloImage comes before
   * headerImgLayout here. Six ImageView parameters sit side by side, so swapping two in a call
   * still compiles but wires the wrong view; keep bind's argument list in step.
   */
  public AddUserInfoBinding(@NonNull RelativeLayout rootView, @NonNull Button matchButton,
      @NonNull ImageView backImage, @NonNull ImageView femaleCheckedIcon,
      @NonNull ImageView femaleHeaderImage, @NonNull ImageView maleCheckedIcon,
      @NonNull ImageView maleHeaderImage, @NonNull ImageView miloImage,
      @NonNull RelativeLayout headerImgLayout, @NonNull RelativeLayout timeSelectorLayout,
      @NonNull TextView birthdayText, @NonNull TextView chooseGenderText,
      @NonNull WheelView yearWheelView) {
    this.rootView = rootView;
    this.matchButton = matchButton;
    this.backImage = backImage;
    this.femaleCheckedIcon = femaleCheckedIcon;
    this.femaleHeaderImage = femaleHeaderImage;
    this.headerImgLayout = headerImgLayout;
    this.maleCheckedIcon = maleCheckedIcon;
    this.maleHeaderImage = maleHeaderImage;
    this.miloImage = miloImage;
    this.timeSelectorLayout = timeSelectorLayout;
    this.birthdayText = birthdayText;
    this.chooseGenderText = chooseGenderText;
    this.yearWheelView = yearWheelView;
  }

  /**
   * Returns the same object as getRoot, typed as RelativeLayout so callers need no cast.
   */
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
  public static AddUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater with attachToRoot false, so the root's layout attributes
   * are resolved for it without attaching. A true attachToParent needs a non-null parent, because
   * addView is called on it. The root is added before bind runs, so it stays in parent even if
   * bind throws.
   */
  @NonNull
  public static AddUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddUserInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // A failed lookup breaks out of this labeled block past the return, and id still holds the
    // failing id. Lookups run in order, so only the first missing view is reported: if tv_birthday
    // and wheel_view_year are both absent, the message names tv_birthday.
    missingId: {
      id = R.id.bt_matching;
      Button matchButton = ViewBindings.findChildViewById(rootView, id);
      if (matchButton == null) {
        break missingId;
      }

      id = R.id.iv_backUp;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_femaleChecked;
      ImageView femaleCheckedIcon = ViewBindings.findChildViewById(rootView, id);
      if (femaleCheckedIcon == null) {
        break missingId;
      }

      id = R.id.iv_femaleHeaderImg;
      ImageView femaleHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (femaleHeaderImage == null) {
        break missingId;
      }

      id = R.id.iv_maleChecked;
      ImageView maleCheckedIcon = ViewBindings.findChildViewById(rootView, id);
      if (maleCheckedIcon == null) {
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

      id = R.id.rl_headerImg;
      RelativeLayout headerImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerImgLayout == null) {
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
      TextView chooseGenderText = ViewBindings.findChildViewById(rootView, id);
      if (chooseGenderText == null) {
        break missingId;
      }

      id = R.id.wheel_view_year;
      WheelView yearWheelView = ViewBindings.findChildViewById(rootView, id);
      if (yearWheelView == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException when the root is not a RelativeLayout, even
      // if all twelve children were found.
      return new AddUserInfoBinding((RelativeLayout) rootView, matchButton, backImage,
          femaleCheckedIcon, femaleHeaderImage, maleCheckedIcon, maleHeaderImage, miloImage,
          headerImgLayout, timeSelectorLayout, birthdayText, chooseGenderText, yearWheelView);
    }
    // Reached only through a break; getResourceName expands the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
