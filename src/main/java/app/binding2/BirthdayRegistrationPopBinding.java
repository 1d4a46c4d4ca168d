/*
 * Holds typed references to the layout pop_birthday_registration_act: a save button, a close
 * image, a selector layout, a title layout and three WheelView instances for day, month and year.
 * inflate produces the root and passes it to bind. bind looks up each child by id, then either
 * constructs the binding or throws, naming the first id it did not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.renlera.me.android.common.view.WheelView;

public final class BirthdayRegistrationPopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final LinearLayout birthdaySelectorLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final WheelView monthWheel;

  @NonNull
  public final WheelView yearWheel;

  /**
   * Arguments are positional, in an order unlike the field order. dayWheel, monthWheel and
   * yearWheel share a type, so swapping them compiles and binds the wrong wheel.
   */
  public BirthdayRegistrationPopBinding(@NonNull RelativeLayout rootView,
      @NonNull Button saveButton, @NonNull ImageView closeImage,
      @NonNull LinearLayout birthdaySelectorLayout, @NonNull RelativeLayout titleLayout,
      @NonNull WheelView dayWheel, @NonNull WheelView monthWheel, @NonNull WheelView yearWheel) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.closeImage = closeImage;
    this.birthdaySelectorLayout = birthdaySelectorLayout;
    this.titleLayout = titleLayout;
    this.dayWheel = dayWheel;
    this.monthWheel = monthWheel;
    this.yearWheel = yearWheel;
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
  public static BirthdayRegistrationPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. The root is added before bind runs, so it
   * stays in parent if bind throws.
   */
  @NonNull
  public static BirthdayRegistrationPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_birthday_registration_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayRegistrationPopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // A failed lookup breaks out here past the return, and id keeps the id that failed. The wheels
    // are checked day, month, year, so a layout that lacks both month and year reports
    // wheel_view_month.
    missingId: {
      id = R.id.bt_save;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ll_birthdaySelector;
      LinearLayout birthdaySelectorLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdaySelectorLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.wheel_view_day;
      WheelView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.wheel_view_month;
      WheelView monthWheel = ViewBindings.findChildViewById(rootView, id);
      if (monthWheel == null) {
        break missingId;
      }

      id = R.id.wheel_view_year;
      WheelView yearWheel = ViewBindings.findChildViewById(rootView, id);
      if (yearWheel == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if the inflated root is
      // another type.
      return new BirthdayRegistrationPopBinding((RelativeLayout) rootView, saveButton, closeImage,
          birthdaySelectorLayout, titleLayout, dayWheel, monthWheel, yearWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
