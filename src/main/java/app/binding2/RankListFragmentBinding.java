/*
 * Binds the fragment_ranklist layout: a RelativeLayout root holding a MiloRefreshLayout, a
 * PageStateView and a RecyclerView. inflate builds the tree and passes its root to bind. bind
 * looks the three children up by id in that order, then either constructs the binding with all
 * four fields or throws a NullPointerException naming the first id not found. The two project view
 * classes are only found and stored here; this class calls no methods on them.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

public final class RankListFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MiloRefreshLayout refreshLayout;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final RecyclerView rankListView;

  /**
   * Parameter order matches the field order.
   */
  public RankListFragmentBinding(@NonNull RelativeLayout rootLayout,
      @NonNull MiloRefreshLayout refreshLayout, @NonNull PageStateView pageStateView,
      @NonNull RecyclerView rankListView) {
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
    this.pageStateView = pageStateView;
    this.rankListView = rankListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RankListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; inflate returns the fragment root, which bind needs,
    // and attaching is done below when requested.
    View root = inflater.inflate(R.layout.fragment_ranklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankListFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // R.id constants come from the ids in the layout, so renaming BR_rankList there breaks this
      // reference at compile time.
      id = R.id.BR_rankList;
      MiloRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // R.id.PageStateView is the int id and shares its name with the PageStateView type used for
      // the variable.
      id = R.id.PageStateView;
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      id = R.id.rv_rankList;
      RecyclerView rankListView = ViewBindings.findChildViewById(rootView, id);
      if (rankListView == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root and throws ClassCastException for any other type.
      return new RankListFragmentBinding((RelativeLayout) rootView, refreshLayout, pageStateView,
          rankListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
