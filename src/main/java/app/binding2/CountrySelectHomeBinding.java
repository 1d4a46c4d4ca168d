/*
 * Binds the pop_country_select_home_fg layout, whose root is itself a RecyclerView, so there are
 * no child lookups. Both fields refer to the same view object. inflate builds the tree and passes
 * its root to bind, which only checks for null and casts.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renlera.me.android.R;

public final class CountrySelectHomeBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView rootRecyclerView;

  public CountrySelectHomeBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rootRecyclerView) {
    this.rootView = rootView;
    this.rootRecyclerView = rootRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CountrySelectHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountrySelectHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_country_select_home_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountrySelectHomeBinding bind(@NonNull View rootView) {
    // The explicit check reports a null rootView by name; without it the cast below would let null
    // through and the binding would hold null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the view passed in is not a RecyclerView.
    RecyclerView rootRecyclerView = (RecyclerView) rootView;

    return new CountrySelectHomeBinding((RecyclerView) rootView, rootRecyclerView);
  }
}
