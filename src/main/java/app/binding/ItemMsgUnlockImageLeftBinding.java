/*
 * Binds the item_msg_unlock_image_left layout, holding only its root LinearLayout since no child
 * views are bound; inflate produces the tree and bind wraps it after a null check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ui.R;

public final class ItemMsgUnlockImageLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemMsgUnlockImageLeftBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgUnlockImageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgUnlockImageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params; attachment is done by hand next.
    View root = inflater.inflate(R.layout.item_msg_unlock_image_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgUnlockImageLeftBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A null root is rejected above because casting null would succeed; a root that is not a
    // LinearLayout still throws ClassCastException here.
    return new ItemMsgUnlockImageLeftBinding((LinearLayout) rootView);
  }
}
