/*
 * Wraps the dialog layout, whose root FrameLayout holds a loading ProgressBar, and gives typed
 * access to both. The inflate overloads build the view tree and pass its root to bind. bind looks
 * up the child view and either returns a binding or throws an exception that names the missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;

public final class CommonDialogBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ProgressBar loading;

  public CommonDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentView,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.loading = loading;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as contentView, so rootView and contentView refer to the same
      // FrameLayout. A root of any other type fails here with a ClassCastException before the
      // lookup runs.
      FrameLayout contentView = (FrameLayout) rootView;

      // This id comes from the imported R class, while the layout inflated below comes from the
      // com.renlera.me.android R class.
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new CommonDialogBinding((FrameLayout) rootView, contentView, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params. The
    // view is then added by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(com.renlera.me.android.R.layout.common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
