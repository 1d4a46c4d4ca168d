/*
 * Gives typed, final references to the views of the fragment_my_gift layout, including a nested
 * NetworkLayoutBinding for the view under rl_network. inflate passes the inflated root to bind.
 * bind looks children up by id in a fixed order and throws on the first one missing, so a binding
 * exists only once every child and the nested binding were built.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class FragmentMyGiftBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Field names differ from the ids: emptyLayout, loadingLayout and networkLayout hold what bind
   * found under rl_empty, rl_loading and rl_network. The constructor parameters keep the id-based
   * names.
   */
  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final RelativeLayout loadingLayout;

  /**
   * A binding object rather than a view, built by NetworkLayoutBinding.bind from the view found
   * under rl_network.
   */
  @NonNull
  public final NetworkLayoutBinding networkLayout;

  @NonNull
  public final TextView tvTitle;

  public FragmentMyGiftBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlEmpty,
      @NonNull RelativeLayout rlLoading, @NonNull NetworkLayoutBinding rlNetwork,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.recyclerView = recyclerView;
    this.emptyLayout = rlEmpty;
    this.loadingLayout = rlLoading;
    this.networkLayout = rlNetwork;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyGiftBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.rl_network;
      // Looked up as a plain View because only the binding built from it is kept.
      View rlNetwork = ViewBindings.findChildViewById(rootView, id);
      if (rlNetwork == null) {
        break missingId;
      }
      // Built before tv_title is checked, so any failure inside NetworkLayoutBinding.bind surfaces
      // ahead of a missing tv_title.
      NetworkLayoutBinding binding_rlNetwork = NetworkLayoutBinding.bind(rlNetwork);

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentMyGiftBinding((RelativeLayout) rootView, ivEmpty, recyclerView, rlEmpty,
          rlLoading, binding_rlNetwork, tvTitle);
    }
    // Only break paths reach here. id names the first missing view; for example, rl_loading when
    // iv_empty, recyclerView and rl_empty resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
