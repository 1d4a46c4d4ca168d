/*
 * Binds a popup layout: four check boxes each with a relative layout, a text input, a close icon,
 * a progress bar and two labels, under a constraint layout root. inflate builds the layout and
 * passes its root to bind. bind looks up the children by id in order and throws on the first
 * missing one. The root view also fills contentLayout, so both fields point to the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

/**
 * Fourteen fields besides the root, but only thirteen come from lookups; contentLayout is the root
 * itself.
 */
public final class PopReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBoxOne;

  @NonNull
  public final CheckBox checkBoxTwo;

  @NonNull
  public final CheckBox checkBoxThree;

  @NonNull
  public final CheckBox checkBoxFour;

  @NonNull
  public final EditText problemInput;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RelativeLayout layoutOne;

  @NonNull
  public final RelativeLayout layoutTwo;

  @NonNull
  public final RelativeLayout layoutThree;

  @NonNull
  public final RelativeLayout layoutFour;

  /**
   * The same object as rootView, not a separate child; changing one changes the other.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView blockText;

  @NonNull
  public final TextView reportText;

  public PopReportBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBoxOne,
      @NonNull CheckBox checkBoxTwo, @NonNull CheckBox checkBoxThree,
      @NonNull CheckBox checkBoxFour, @NonNull EditText problemInput, @NonNull ImageView closeIcon,
      @NonNull ProgressBar loadingBar, @NonNull RelativeLayout layoutOne,
      @NonNull RelativeLayout layoutTwo, @NonNull RelativeLayout layoutThree,
      @NonNull RelativeLayout layoutFour, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView blockText, @NonNull TextView reportText) {
    this.rootView = rootView;
    this.checkBoxOne = checkBoxOne;
    this.checkBoxTwo = checkBoxTwo;
    this.checkBoxThree = checkBoxThree;
    this.checkBoxFour = checkBoxFour;
    this.problemInput = problemInput;
    this.closeIcon = closeIcon;
    this.loadingBar = loadingBar;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.contentLayout = contentLayout;
    this.blockText = blockText;
    this.reportText = reportText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; it is attached on the next line when
    // asked.
    View root = inflater.inflate(R.layout.pop_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopReportBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Lookups stop at the first null, so the views checked later are never searched once one is
    // missing.
    missingId: {
      id = R.id.cb_1;
      CheckBox checkBoxOne = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxOne == null) {
        break missingId;
      }

      id = R.id.cb_2;
      CheckBox checkBoxTwo = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTwo == null) {
        break missingId;
      }

      id = R.id.cb_3;
      CheckBox checkBoxThree = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxThree == null) {
        break missingId;
      }

      id = R.id.cb_4;
      CheckBox checkBoxFour = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFour == null) {
        break missingId;
      }

      id = R.id.et_problem;
      EditText problemInput = ViewBindings.findChildViewById(rootView, id);
      if (problemInput == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // This id comes from the R class of the com.luck.picture.lib package, not the app's own R,
      // so the layout must use that same id for the progress bar to be found.
      id = com.luck.picture.lib.R.id.loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.rel_1;
      RelativeLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.rel_2;
      RelativeLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.rel_3;
      RelativeLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.rel_4;
      RelativeLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      // No lookup is made: the root is cast directly, so this step can only fail with
      // ClassCastException, never through the break.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_block;
      TextView blockText = ViewBindings.findChildViewById(rootView, id);
      if (blockText == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      // rootView and contentLayout are passed as the same cast object; the root must be a
      // ConstraintLayout or either cast throws.
      return new PopReportBinding((ConstraintLayout) rootView, checkBoxOne, checkBoxTwo,
          checkBoxThree, checkBoxFour, problemInput, closeIcon, loadingBar, layoutOne, layoutTwo,
          layoutThree, layoutFour, contentLayout, blockText, reportText);
    }
    // Only reachable through a break; id holds the resource id of the lookup that returned null,
    // and its full name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
