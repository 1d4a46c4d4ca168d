package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the network_layout layout (the "network error, tap to retry" block that screens
 * include). The screens reach its root view under several names: errorView, retryButton,
 * rootLayout and networkView are all that root.
 */
public final class NetworkLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout retryButton;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout networkView;

  public NetworkLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.errorView = rootView;
    this.retryButton = rootView;
    this.rootLayout = rootView;
    this.networkView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkLayoutBinding bind(@NonNull View rootView) {
    return new NetworkLayoutBinding((LinearLayout) rootView);
  }
}
