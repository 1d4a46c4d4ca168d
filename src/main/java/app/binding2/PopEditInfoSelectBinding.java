/*
 * Binds the pop_edit_info_select layout: a LinearLayout root holding a WheelView from the app's
 * common view package and three TextViews. bind looks up the four ids beneath the root and throws
 * for the first one missing, so a binding exists only when all four are present.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.renlera.me.android.common.view.WheelView;

public final class PopEditInfoSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Typed as WheelView, so the view under select_wheel must be that class or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final WheelView selectWheel;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSelectTitle;

  public PopEditInfoSelectBinding(@NonNull LinearLayout root,
      @NonNull WheelView selectWheel, @NonNull TextView tvCancel, @NonNull TextView tvSave,
      @NonNull TextView tvSelectTitle) {
    this.root = root;
    this.selectWheel = selectWheel;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvSelectTitle = tvSelectTitle;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PopEditInfoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. It receives the root through addView,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static PopEditInfoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_edit_info_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopEditInfoSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the lookup that failed. If tv_save and tv_select_title are both
    // absent, the message names tv_save because it is tried first.
    missingId:
    {
      id = R.id.select_wheel;
      WheelView selectWheel = ViewBindings.findChildViewById(rootView, id);
      if (selectWheel == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_select_title;
      TextView tvSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTitle == null) {
        break missingId;
      }

      // The root cast happens only here, after all four children have been found.
      return new PopEditInfoSelectBinding((LinearLayout) rootView, selectWheel, tvCancel, tvSave,
          tvSelectTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
