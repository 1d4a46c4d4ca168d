/*
 * Wraps the root view of the activity_maps layout for view binding. The layout exposes no child
 * views, so the binding holds only that root. Both inflate overloads inflate the layout and then
 * hand the result to bind, which wraps it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlera.me.android.R;

public final class ActivityMapsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ActivityMapsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsBinding bind(@NonNull View rootView) {
    // Checked explicitly because the annotation alone does not stop a null argument from callers
    // at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityMapsBinding(rootView);
  }
}
