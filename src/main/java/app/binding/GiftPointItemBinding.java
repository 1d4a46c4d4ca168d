/*
 * Binds the gift point item layout: a LinearLayout root with one required ImageView, iv_select.
 * inflate builds the tree and passes it to bind, which finds the ImageView and throws a
 * NullPointerException naming the id when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.R;

/**
 * A view binding class for a layout.
 */
public final class GiftPointItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  public GiftPointItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftPointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching. The addView below attaches only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_gift_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftPointItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that the exception after the block can name it.
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The root cast follows a successful lookup and throws ClassCastException for a root that is
      // not a LinearLayout.
      return new GiftPointItemBinding((LinearLayout) rootView, ivSelect);
    }
    // Reached only through the break; getResourceName gives the package:type/entry name of
    // iv_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
