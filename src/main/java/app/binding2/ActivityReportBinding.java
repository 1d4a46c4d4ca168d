/*
 * Builds and holds typed references to the report screen's views: a button, a text input, two
 * icons, four radio buttons, seven labels and a linear layout under a relative layout root. Both
 * inflate overloads inflate the report layout and hand the root to bind, which looks up each child
 * by resource id in a fixed order. bind returns a filled binding only when every lookup succeeds.
 * Otherwise it throws, naming the first id it could not find. The binding keeps no state beyond
 * its final view fields, set once in the constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

/**
 * Sixteen child views plus the root; every field is final, so a binding never changes after it is
 * built and must be rebuilt if the layout is inflated again.
 */
public final class ActivityReportBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the view it is given to this type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button reportButton;

  @NonNull
  public final EditText problemInput;

  @NonNull
  public final ImageView backUpIcon;

  @NonNull
  public final ImageView uploadIcon;

  @NonNull
  public final RadioButton accountProblemRadio;

  @NonNull
  public final RadioButton otherProblemRadio;

  @NonNull
  public final RadioButton productBugRadio;

  @NonNull
  public final RadioButton rechargeProblemRadio;

  @NonNull
  public final TextView accountProblemText;

  @NonNull
  public final TextView editInformationText;

  @NonNull
  public final TextView otherProblemText;

  @NonNull
  public final TextView productBugText;

  @NonNull
  public final TextView rechargeProblemText;

  @NonNull
  public final TextView selectQuestionTypeText;

  @NonNull
  public final TextView uploadCertificateText;

  @NonNull
  public final LinearLayout typeContentLayout;

  /**
   * Stores the references without checking them; bind is the path that looks each one up and
   * refuses nulls before calling here.
   */
  public ActivityReportBinding(@NonNull RelativeLayout rootView, @NonNull Button reportButton,
      @NonNull EditText problemInput, @NonNull ImageView backUpIcon, @NonNull ImageView uploadIcon,
      @NonNull RadioButton accountProblemRadio, @NonNull RadioButton otherProblemRadio,
      @NonNull RadioButton productBugRadio, @NonNull RadioButton rechargeProblemRadio,
      @NonNull TextView accountProblemText, @NonNull TextView editInformationText,
      @NonNull TextView otherProblemText, @NonNull TextView productBugText,
      @NonNull TextView rechargeProblemText, @NonNull TextView selectQuestionTypeText,
      @NonNull TextView uploadCertificateText, @NonNull LinearLayout typeContentLayout) {
    this.rootView = rootView;
    this.reportButton = reportButton;
    this.problemInput = problemInput;
    this.backUpIcon = backUpIcon;
    this.uploadIcon = uploadIcon;
    this.accountProblemRadio = accountProblemRadio;
    this.otherProblemRadio = otherProblemRadio;
    this.productBugRadio = productBugRadio;
    this.rechargeProblemRadio = rechargeProblemRadio;
    this.accountProblemText = accountProblemText;
    this.editInformationText = editInformationText;
    this.otherProblemText = otherProblemText;
    this.productBugText = productBugText;
    this.rechargeProblemText = rechargeProblemText;
    this.selectQuestionTypeText = selectQuestionTypeText;
    this.uploadCertificateText = uploadCertificateText;
    this.typeContentLayout = typeContentLayout;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast to use the
   * root's layout methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params against, so the root's own
   * layout attributes from the XML are not applied.
   */
  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the inflater build the root's layout params from parent, but leaves
    // attaching to the explicit addView below; either way bind runs on the same root.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every id below, whether it came from inflate or from a
   * layout already on screen.
   */
  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.bt_report;
      // findChildViewById is generic, so the result is cast to Button at this assignment; a view
      // with this id but another type throws ClassCastException rather than breaking out.
      Button reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.et_problem;
      EditText problemInput = ViewBindings.findChildViewById(rootView, id);
      if (problemInput == null) {
        break missingId;
      }

      id = R.id.iv_backUp;
      ImageView backUpIcon = ViewBindings.findChildViewById(rootView, id);
      if (backUpIcon == null) {
        break missingId;
      }

      id = R.id.iv_upLoad;
      ImageView uploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadIcon == null) {
        break missingId;
      }

      id = R.id.rb_account_problem;
      RadioButton accountProblemRadio = ViewBindings.findChildViewById(rootView, id);
      if (accountProblemRadio == null) {
        break missingId;
      }

      id = R.id.rb_Other_problem;
      RadioButton otherProblemRadio = ViewBindings.findChildViewById(rootView, id);
      if (otherProblemRadio == null) {
        break missingId;
      }

      id = R.id.rb_Product_bug;
      RadioButton productBugRadio = ViewBindings.findChildViewById(rootView, id);
      if (productBugRadio == null) {
        break missingId;
      }

      id = R.id.rb_Recharge_problem;
      RadioButton rechargeProblemRadio = ViewBindings.findChildViewById(rootView, id);
      if (rechargeProblemRadio == null) {
        break missingId;
      }

      id = R.id.tv_Account_problem;
      TextView accountProblemText = ViewBindings.findChildViewById(rootView, id);
      if (accountProblemText == null) {
        break missingId;
      }

      id = R.id.tv_editInformation;
      TextView editInformationText = ViewBindings.findChildViewById(rootView, id);
      if (editInformationText == null) {
        break missingId;
      }

      id = R.id.tv_Other_problem;
      TextView otherProblemText = ViewBindings.findChildViewById(rootView, id);
      if (otherProblemText == null) {
        break missingId;
      }

      id = R.id.tv_Product_bug;
      TextView productBugText = ViewBindings.findChildViewById(rootView, id);
      if (productBugText == null) {
        break missingId;
      }

      id = R.id.tv_Recharge_problem;
      TextView rechargeProblemText = ViewBindings.findChildViewById(rootView, id);
      if (rechargeProblemText == null) {
        break missingId;
      }

      id = R.id.tv_select_question_type;
      TextView selectQuestionTypeText = ViewBindings.findChildViewById(rootView, id);
      if (selectQuestionTypeText == null) {
        break missingId;
      }

      id = R.id.tv_Upload_certificate;
      TextView uploadCertificateText = ViewBindings.findChildViewById(rootView, id);
      if (uploadCertificateText == null) {
        break missingId;
      }

      id = R.id.type_content;
      LinearLayout typeContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeContentLayout == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups return non-null; the cast throws ClassCastException
      // if the given root is not a RelativeLayout.
      return new ActivityReportBinding((RelativeLayout) rootView, reportButton, problemInput,
          backUpIcon, uploadIcon, accountProblemRadio, otherProblemRadio, productBugRadio,
          rechargeProblemRadio, accountProblemText, editInformationText, otherProblemText,
          productBugText, rechargeProblemText, selectQuestionTypeText, uploadCertificateText,
          typeContentLayout);
    }
    // Reached only through a break, so id is the first lookup that failed. For example, if
    // bt_report is found but et_problem is not, id still holds R.id.et_problem, and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The views found before the failure are dropped; callers get an exception, never a partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
