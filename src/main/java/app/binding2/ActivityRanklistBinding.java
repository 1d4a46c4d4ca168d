/*
 * Wraps the inflated activity_ranklist layout and holds typed references to its refresh layout,
 * page state view and list, so callers do not look them up again. Either inflate overload inflates
 * the layout and hands the root to bind. bind can also be called on a view inflated elsewhere; it
 * resolves each child by id and builds the binding. All references are final and set only in the
 * constructor.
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

public final class ActivityRanklistBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MiloRefreshLayout refreshLayout;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final RecyclerView rankList;

  public ActivityRanklistBinding(@NonNull RelativeLayout rootLayout,
      @NonNull MiloRefreshLayout refreshLayout,
      @NonNull PageStateView pageStateView,
      @NonNull RecyclerView rankList) {
    this.rootLayout = rootLayout;
    this.refreshLayout = refreshLayout;
    this.pageStateView = pageStateView;
    this.rankList = rankList;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityRanklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRanklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply, but attaching is left to the next step, so
    // the layout's own root reaches bind. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_ranklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRanklistBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in ASCII order of id name, so if several views are missing, the error names
      // the first of them: BR_rankList is reported before rv_rankList.
      id = R.id.BR_rankList;
      MiloRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.PageStateView;
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      id = R.id.rv_rankList;
      RecyclerView rankList = ViewBindings.findChildViewById(rootView, id);
      if (rankList == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose top view is not a RelativeLayout fails here
      // with ClassCastException.
      return new ActivityRanklistBinding((RelativeLayout) rootView, refreshLayout, pageStateView,
          rankList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
