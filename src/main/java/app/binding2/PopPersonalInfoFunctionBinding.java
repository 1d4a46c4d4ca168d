/*
 * Binds the pop_personal_info_function layout, whose root is a LinearLayout with two FrameLayout
 * children. inflate builds the tree, and bind finds both children by id, throwing a
 * NullPointerException that names the first one absent. The root is stored twice, as rootLayout
 * and as contentLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 *举报个人
 */
public final class PopPersonalInfoFunctionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout block;

  @NonNull
  public final FrameLayout report;

  @NonNull
  public final LinearLayout contentLayout;

  public PopPersonalInfoFunctionBinding(@NonNull LinearLayout rootLayout,
      @NonNull FrameLayout block, @NonNull FrameLayout report,
      @NonNull LinearLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.block = block;
    this.report = report;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PopPersonalInfoFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPersonalInfoFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, which receives the root through addView
    // below.
    View root = inflater.inflate(R.layout.pop_personal_info_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPersonalInfoFunctionBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the lookup that failed, for example fl_report when only the report view is absent.
    missingId: {
      id = R.id.fl_block;
      FrameLayout block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.fl_report;
      FrameLayout report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      // No lookup here: contentLayout is the root itself, so rootLayout and contentLayout always
      // refer to the same LinearLayout, and the cast requires a LinearLayout root.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new PopPersonalInfoFunctionBinding((LinearLayout) rootView, block, report,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
