/*
 * Binds the dialog_confirm layout, whose root LinearLayout carries three required TextViews.
 * inflate builds the tree and passes it to bind, which looks up the children and constructs the
 * binding, or throws naming the first id it cannot find.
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

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView ok;

  public DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView cancel, @NonNull TextView content, @NonNull TextView ok) {
    this.rootView = rootView;
    // layout and rootView end up as the same object, because bind passes the root view for both.
    this.layout = layout;
    this.cancel = cancel;
    this.content = content;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attaching happens by hand below, which throws if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id still set.
    int id;
    missingId: {
      // There is no lookup for this one: the root itself is the layout. If the root is not a
      // LinearLayout, this cast throws ClassCastException rather than the missing-view error.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.tv_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      return new DialogConfirmBinding((LinearLayout) rootView, layout, cancel, content, ok);
    }
    // Reached only through a break. Lookups run tv_cancel, tv_content, tv_ok, so if tv_content and
    // tv_ok are both absent, the message names tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
