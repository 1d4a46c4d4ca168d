/*
 * Binds the layout_myphotos layout, a LinearLayout root with an add-photo image and a
 * RecyclerView, as typed fields. inflate builds the tree from R.layout.layout_myphotos and passes
 * its root to bind. bind resolves iv_add_photo, then recyclerView_hot, and throws
 * NullPointerException naming the first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class MyPhotosBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddPhoto;

  @NonNull
  public final RecyclerView recyclerViewHot;

  public MyPhotosBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAddPhoto,
      @NonNull RecyclerView recyclerViewHot) {
    this.rootView = rootView;
    this.ivAddPhoto = ivAddPhoto;
    this.recyclerViewHot = recyclerViewHot;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the layout root is returned rather than the parent. addView
    // attaches it only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.layout_myphotos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPhotosBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_add_photo;
      ImageView ivAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPhoto == null) {
        break missingId;
      }

      id = R.id.recyclerView_hot;
      RecyclerView recyclerViewHot = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHot == null) {
        break missingId;
      }

      // Both children were found at this point. The cast requires the layout root to be a
      // LinearLayout, or ClassCastException is thrown.
      return new MyPhotosBinding((LinearLayout) rootView, ivAddPhoto, recyclerViewHot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
