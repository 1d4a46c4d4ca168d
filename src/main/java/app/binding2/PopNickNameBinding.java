/*
 * Binds the pop_nick_name layout, a LinearLayout root with a nickname EditText and two TextViews
 * for cancel and save, all required. Both inflate overloads end in bind, which looks up
 * et_nickName, tv_cancel and tv_save in that order and throws with the resource name of the first
 * missing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class PopNickNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final EditText nickNameEdit;

  @NonNull
  public final TextView saveText;

  /**
   * Takes the EditText before the two TextViews, unlike the field order. Because cancelText and
   * saveText share a type, swapping them at a call site compiles and binds the wrong views.
   */
  public PopNickNameBinding(@NonNull LinearLayout rootView, @NonNull EditText nickNameEdit,
      @NonNull TextView cancelText, @NonNull TextView saveText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.nickNameEdit = nickNameEdit;
    this.saveText = saveText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here; the addView below does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_nick_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopNickNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_nickName;
      EditText nickNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nickNameEdit == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, after every id has resolved.
      return new PopNickNameBinding((LinearLayout) rootView, nickNameEdit, cancelText, saveText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
