/*
 * Binds the item_album layout, a FrameLayout root with one ImageView, so callers can reach that
 * single child through a typed field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to its
 * root view and child views.
 */
public final class ItemAlbumBinding implements ViewBinding {
  /**
   * The root of the XML layout.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * Set by bind from the child with id iv_photo beneath the root.
   */
  @NonNull
  public final ImageView ivPhoto;

  public ItemAlbumBinding(@NonNull FrameLayout root, @NonNull ImageView ivPhoto) {
    this.root = root;
    this.ivPhoto = ivPhoto;
  }

  /**
   * Returns the root for the XML layout.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for it, while attaching is left to the
   * explicit addView. parent must therefore be non-null if attachToParent is true.
   */
  @NonNull
  public static ItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, the block has a single lookup. Either iv_photo is found and the
    // binding is returned, or control falls to the throw with id still set to iv_photo.
    missingId:
    {
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      return new ItemAlbumBinding((FrameLayout) rootView, ivPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
