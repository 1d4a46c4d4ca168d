/*
 * Gives typed access to the views of the audio float window layout. Its root is a LinearLayout
 * that holds one required child LinearLayout. The inflate overloads build the view tree and hand
 * it to bind, which looks up the child and throws if it is absent. The screen binding also calls
 * bind directly on a subtree that is already inflated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.R;

/**
 * A view binding class for a layout.
 */
public final class AudioFloatWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llIn;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * rootLayout is expected to be the same object as rootView, because bind passes the root for
   * both.
   */
  public AudioFloatWindowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llIn,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.llIn = llIn;
    this.rootLayout = rootLayout;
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
  public static AudioFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioFloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params from parent
    // without adding the view. Attaching is done by the addView below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_audio_float_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioFloatWindowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break the exception names the view that was not
    // found.
    missingId: {
      id = R.id.ll_in;
      LinearLayout llIn = ViewBindings.findChildViewById(rootView, id);
      if (llIn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, and only after ll_in was
      // found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new AudioFloatWindowBinding((LinearLayout) rootView, llIn, rootLayout);
    }
    // Reached only through the break; getResourceName turns the int id back into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
