/*
 * Binds the full-screen audio float window layout: a FrameLayout root that contains a subtree with
 * id llt_root_audio_window, which is itself bound as an AudioFloatWindowBinding. inflate builds
 * the tree and calls bind. bind finds the subtree and delegates to AudioFloatWindowBinding.bind,
 * so a failure at either level surfaces as a NullPointerException that names the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.R;

/**
 * A view binding class for a layout.
 */
public final class AudioFloatWindowScreenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This is a nested binding rather than a plain view, and its getRoot is the view found under
   * llt_root_audio_window.
   */
  @NonNull
  public final AudioFloatWindowBinding lltRootAudioWindow;

  @NonNull
  public final FrameLayout rootLayout;

  public AudioFloatWindowScreenBinding(@NonNull FrameLayout rootView,
      @NonNull AudioFloatWindowBinding lltRootAudioWindow, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.lltRootAudioWindow = lltRootAudioWindow;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioFloatWindowScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioFloatWindowScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and the explicit addView below does the attaching, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_audio_float_window_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioFloatWindowScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llt_root_audio_window;
      View lltRootAudioWindow = ViewBindings.findChildViewById(rootView, id);
      if (lltRootAudioWindow == null) {
        break missingId;
      }
      // The nested bind requires the found view to be a LinearLayout that contains ll_in. If ll_in
      // is missing, the exception is thrown there and names ll_in, not llt_root_audio_window.
      AudioFloatWindowBinding binding_lltRootAudioWindow = AudioFloatWindowBinding.bind(lltRootAudioWindow);

      // This is the same object as rootView, and a root that is not a FrameLayout throws
      // ClassCastException.
      FrameLayout rootLayout = (FrameLayout) rootView;

      return new AudioFloatWindowScreenBinding((FrameLayout) rootView, binding_lltRootAudioWindow,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
