/*
 * Binds the fragment_calls layout to typed fields: a RecyclerView, a MiloRefreshLayout,
 * empty-state and loading containers, an empty-state image and a title, under a RelativeLayout
 * root. The inflate methods build the tree and pass its root to bind. bind looks up the six
 * children in a fixed order and either builds the binding or throws a NullPointerException that
 * names the first id it could not find.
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
import com.renlera.me.android.common.view.MiloRefreshLayout;

/** A view binding class. */
public final class FragmentPersonListBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootLayout;

  @NonNull public final ImageView ivEmpty;

  @NonNull public final RelativeLayout layoutEmpty;

  @NonNull public final RelativeLayout loadingView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final MiloRefreshLayout refreshLayout;

  @NonNull public final TextView tvTitle;

  /**
   * Parameter names follow the layout ids, but the fields use other names: rlEmpty is stored as
   * layoutEmpty, rlLoading as loadingView, rvCalls as recyclerView and srlRefresh as
   * refreshLayout.
   */
  public FragmentPersonListBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView ivEmpty,
      @NonNull RelativeLayout rlEmpty, @NonNull RelativeLayout rlLoading,
      @NonNull RecyclerView rvCalls, @NonNull MiloRefreshLayout srlRefresh,
      @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.ivEmpty = ivEmpty;
    this.layoutEmpty = rlEmpty;
    this.loadingView = rlLoading;
    this.recyclerView = rvCalls;
    this.refreshLayout = srlRefresh;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentPersonListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates fragment_calls. parent only supplies layout parameters here, and it must be
    // non-null if attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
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

      id = R.id.rv_calls;
      RecyclerView rvCalls = ViewBindings.findChildViewById(rootView, id);
      if (rvCalls == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      MiloRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. The constructor maps each
      // local named after an id onto its differently named field.
      return new FragmentPersonListBinding((RelativeLayout) rootView, ivEmpty, rlEmpty, rlLoading,
          rvCalls, srlRefresh, tvTitle);
    }
    // id still holds the lookup that failed. For example, if iv_empty, rl_empty and rl_loading
    // were found but rv_calls was not, the message names rv_calls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
