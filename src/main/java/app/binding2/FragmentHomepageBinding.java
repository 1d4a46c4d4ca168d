/*
 * Binds the home page layout: a custom refresh layout, a page state view, an icon, a linear layout
 * and two recycler views, all under a relative layout root. inflate inflates the layout, attaches
 * it to a parent if asked, and passes the root to bind. bind finds each of the six children by id
 * in order and throws on the first one missing. Otherwise it wraps them in an immutable binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

/**
 * Six child views plus the root, all final and set once by the constructor.
 */
public final class FragmentHomepageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MiloRefreshLayout anchorRefreshLayout;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final ImageView countryChangeIcon;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final RecyclerView anchorList;

  @NonNull
  public final RecyclerView countryList;

  public FragmentHomepageBinding(@NonNull RelativeLayout rootView,
      @NonNull MiloRefreshLayout anchorRefreshLayout, @NonNull PageStateView pageStateView,
      @NonNull ImageView countryChangeIcon, @NonNull LinearLayout countryLayout,
      @NonNull RecyclerView anchorList, @NonNull RecyclerView countryList) {
    this.rootView = rootView;
    this.anchorRefreshLayout = anchorRefreshLayout;
    this.pageStateView = pageStateView;
    this.countryChangeIcon = countryChangeIcon;
    this.countryLayout = countryLayout;
    this.anchorList = anchorList;
    this.countryList = countryList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; attaching happens on the next line when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomepageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Lookups run in this order, so when several ids are missing, the message names BRL_anchor
    // before PageStateView, and so on down the list.
    missingId: {
      id = R.id.BRL_anchor;
      // The result is cast to the custom refresh layout type at assignment; a view of another type
      // under this id throws ClassCastException.
      MiloRefreshLayout anchorRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchorRefreshLayout == null) {
        break missingId;
      }

      id = R.id.PageStateView;
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      id = R.id.iv_countryChange;
      ImageView countryChangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryChangeIcon == null) {
        break missingId;
      }

      id = R.id.ll_country;
      LinearLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.rv_anchorList;
      // Both lists are RecyclerViews; callers still have to give each one its own adapter and
      // layout manager.
      RecyclerView anchorList = ViewBindings.findChildViewById(rootView, id);
      if (anchorList == null) {
        break missingId;
      }

      id = R.id.rv_country;
      RecyclerView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      // Built only after every lookup succeeds; the root must be a RelativeLayout or the cast
      // throws.
      return new FragmentHomepageBinding((RelativeLayout) rootView, anchorRefreshLayout, pageStateView,
          countryChangeIcon, countryLayout, anchorList, countryList);
    }
    // id still holds the resource id whose lookup returned null, and getResourceName turns it into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
