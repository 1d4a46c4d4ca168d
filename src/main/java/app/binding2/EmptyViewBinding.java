/*
 * Binds the emptyview layout, whose RelativeLayout root holds a loading area with a progress bar
 * and an empty-state area with an image and a warning text. inflate builds the tree from
 * R.layout.emptyview. bind checks the five children in order and stops with a NullPointerException
 * at the first absent id. Only when all five are present does it cast the root and build the
 * binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout relEmpty;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final TextView tvWarning;

  public EmptyViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout relEmpty,
      @NonNull RelativeLayout rlLoading, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.progressBar = progressBar;
    this.relEmpty = relEmpty;
    this.rlLoading = rlLoading;
    this.tvWarning = tvWarning;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached binding; attaching it to a container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the emptyview root that bind expects;
    // addView then attaches it when asked.
    View root = inflater.inflate(R.layout.emptyview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // The ProgressBar is looked up by the loading id from the com.luck.picture.lib R class, not
      // from this app's R.
      id = com.luck.picture.lib.R.id.loading;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rel_empty;
      RelativeLayout relEmpty = ViewBindings.findChildViewById(rootView, id);
      if (relEmpty == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all five ids resolved under the
      // root.
      id = R.id.tv_warnning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      return new EmptyViewBinding((RelativeLayout) rootView, ivEmpty, progressBar, relEmpty,
          rlLoading, tvWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
