/*
 * Binds the prompt layout: a LinearLayout root, which is also exposed as content, with one
 * required TextView for the prompt text. inflate builds the tree and calls bind, which casts the
 * root and then looks up the TextView, throwing a NullPointerException naming its id if it is
 * absent.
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

/**
 * A view binding class for a layout.
 */
public final class IncludePromptBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView tvContentPrompt;

  public IncludePromptBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView tvContentPrompt) {
    this.rootView = rootView;
    this.content = content;
    this.tvContentPrompt = tvContentPrompt;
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
  public static IncludePromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. The addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_include_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content needs no lookup because it is the root itself, so a root that is not a
      // LinearLayout throws ClassCastException before any child is searched.
      LinearLayout content = (LinearLayout) rootView;

      // This is the only assignment to id, and it comes before the only break, so the message
      // below always names tv_content_prompt.
      id = R.id.tv_content_prompt;
      TextView tvContentPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvContentPrompt == null) {
        break missingId;
      }

      return new IncludePromptBinding((LinearLayout) rootView, content, tvContentPrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
