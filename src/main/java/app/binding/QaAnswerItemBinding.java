/*
 * Wraps the item_msg_qa_answer layout. inflate builds the view tree and hands it to bind, which
 * finds the tv_answer text view and keeps it with the LinearLayout root in final fields. If that
 * view is absent, bind throws instead of returning a holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.R;

public final class QaAnswerItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAnswer;

  public QaAnswerItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAnswer) {
    this.rootView = rootView;
    this.tvAnswer = tvAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params from it. Attaching happens
    // separately below, so when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_msg_qa_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaAnswerItemBinding bind(@NonNull View rootView) {
    int id = R.id.tv_answer;
    TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
    if (tvAnswer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout, so a layout whose top view is another type fails here with
    // ClassCastException.
    return new QaAnswerItemBinding((LinearLayout) rootView, tvAnswer);
  }
}
