/*
 * Binds the activity_upload_photo layout: a RelativeLayout root holding a back ImageView, a
 * MiloRefreshLayout, a RecyclerView and a TextView. inflate builds the tree and hands its root to
 * bind. bind finds the four children by id in order and calls the constructor only when all are
 * present; otherwise it names the first missing id in a NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.renlera.me.android.common.view.MiloRefreshLayout;

public final class UploadPhotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Declared first among the child views, but passed as the fourth constructor argument.
   */
  @NonNull
  public final RecyclerView albumRecyclerView;

  @NonNull
  public final ImageView backUpView;

  @NonNull
  public final MiloRefreshLayout refreshLayout;

  @NonNull
  public final TextView uploadPhotoView;

  /**
   * Parameters follow the lookup order in bind, not the field order: back, refresh, album list,
   * upload text.
   */
  public UploadPhotoBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView backUpView,
      @NonNull MiloRefreshLayout refreshLayout, @NonNull RecyclerView albumRecyclerView,
      @NonNull TextView uploadPhotoView) {
    this.rootLayout = rootLayout;
    this.backUpView = backUpView;
    this.refreshLayout = refreshLayout;
    this.albumRecyclerView = albumRecyclerView;
    this.uploadPhotoView = uploadPhotoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UploadPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root; the parent only lends layout
    // params and attachment is done below.
    View root = inflater.inflate(R.layout.activity_upload_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadPhotoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // For example, if rv_album is missing, the back and refresh lookups succeed, id becomes
    // R.id.rv_album, and tv_uploadPhoto is never searched.
    missingId: {
      id = R.id.iv_backUp;
      ImageView backUpView = ViewBindings.findChildViewById(rootView, id);
      if (backUpView == null) {
        break missingId;
      }

      id = R.id.milo_refreshLayout;
      MiloRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_album;
      RecyclerView albumRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (albumRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_uploadPhoto;
      TextView uploadPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a RelativeLayout.
      return new UploadPhotoBinding((RelativeLayout) rootView, backUpView, refreshLayout,
          albumRecyclerView, uploadPhotoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, since every field is declared non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
