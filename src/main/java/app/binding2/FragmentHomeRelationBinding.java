/*
 * Binds the fragment_home_relation layout. It holds a refresh layout and a RecyclerView directly,
 * and two included sub-layouts as their own CommonDialogBinding and NetworkLayoutBinding. bind
 * finds each included root by id and hands it to that class's bind, so callers reach the
 * sub-layouts' views through loadLayout and networkLayout. Both inflate overloads end in bind, and
 * a missing id aborts with an exception naming it.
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

public final class FragmentHomeRelationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Holds the binding built from the view with id ll_load, not that view itself.
   */
  @NonNull
  public final CommonDialogBinding loadLayout;

  @NonNull
  public final NetworkLayoutBinding networkLayout;

  @NonNull
  public final MiloRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView relationList;

  public FragmentHomeRelationBinding(@NonNull RelativeLayout rootLayout,
      @NonNull CommonDialogBinding loadLayout,
      @NonNull NetworkLayoutBinding networkLayout,
      @NonNull MiloRefreshLayout refreshLayout,
      @NonNull RecyclerView relationList) {
    this.rootLayout = rootLayout;
    this.loadLayout = loadLayout;
    this.networkLayout = networkLayout;
    this.refreshLayout = refreshLayout;
    this.relationList = relationList;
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
  public static FragmentHomeRelationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeRelationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_relation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeRelationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.ll_load;
      // This is kept as a plain View because its typing is left to CommonDialogBinding.bind. The
      // field of the same name holds the resulting binding instead.
      View loadLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before later ids are checked. So it
      // runs even when a later lookup then fails.
      CommonDialogBinding loadBinding = CommonDialogBinding.bind(loadLayout);

      id = R.id.ll_network;
      View networkLayout = ViewBindings.findChildViewById(rootView, id);
      if (networkLayout == null) {
        break missingId;
      }
      NetworkLayoutBinding networkBinding = NetworkLayoutBinding.bind(networkLayout);

      id = R.id.refreshLayout;
      MiloRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_relation;
      RecyclerView relationList = ViewBindings.findChildViewById(rootView, id);
      if (relationList == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException.
      return new FragmentHomeRelationBinding((RelativeLayout) rootView, loadBinding, networkBinding,
          refreshLayout, relationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
