/*
 * Binds the pop_take_photo layout, a LinearLayout root with three FrameLayouts, three TextViews
 * and two plain Views. The inflate overloads inflate that layout and pass the root to bind, which
 * resolves all eight children by id before constructing the instance. The lookups in bind run in
 * the order of the constructor arguments. The first child not found stops binding with a
 * NullPointerException that names it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class TakePhotoPopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCancel;

  @NonNull
  public final FrameLayout flSelectPic;

  @NonNull
  public final FrameLayout flShoot;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectPic;

  @NonNull
  public final TextView tvShoot;

  /**
   * Typed only as View, so bind accepts any view type under view_selectPic; the same holds for
   * viewShoot.
   */
  @NonNull
  public final View viewSelectPic;

  @NonNull
  public final View viewShoot;

  public TakePhotoPopBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flCancel,
      @NonNull FrameLayout flSelectPic, @NonNull FrameLayout flShoot,
      @NonNull TextView tvCancel, @NonNull TextView tvSelectPic, @NonNull TextView tvShoot,
      @NonNull View viewSelectPic, @NonNull View viewShoot) {
    this.rootView = rootView;
    this.flCancel = flCancel;
    this.flSelectPic = flSelectPic;
    this.flShoot = flShoot;
    this.tvCancel = tvCancel;
    this.tvSelectPic = tvSelectPic;
    this.tvShoot = tvShoot;
    this.viewSelectPic = viewSelectPic;
    this.viewShoot = viewShoot;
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
  public static TakePhotoPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakePhotoPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here. The explicit addView below does when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakePhotoPopBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Each of the eight lookups writes id first. If fl_shoot is the first absent one, the two
    // earlier FrameLayouts are found, the third break fires with id equal to R.id.fl_shoot, and no
    // later id is checked.
    missingId: {
      id = R.id.fl_cancel;
      FrameLayout flCancel = ViewBindings.findChildViewById(rootView, id);
      if (flCancel == null) {
        break missingId;
      }

      id = R.id.fl_selectPic;
      FrameLayout flSelectPic = ViewBindings.findChildViewById(rootView, id);
      if (flSelectPic == null) {
        break missingId;
      }

      id = R.id.fl_shoot;
      FrameLayout flShoot = ViewBindings.findChildViewById(rootView, id);
      if (flShoot == null) {
        break missingId;
      }

      // tvCancel is read from the resource id tv_cancle, so the layout's id must keep that exact
      // name.
      id = R.id.tv_cancle;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_selectPic;
      TextView tvSelectPic = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPic == null) {
        break missingId;
      }

      id = R.id.tv_shoot;
      TextView tvShoot = ViewBindings.findChildViewById(rootView, id);
      if (tvShoot == null) {
        break missingId;
      }

      id = R.id.view_selectPic;
      View viewSelectPic = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectPic == null) {
        break missingId;
      }

      id = R.id.view_shoot;
      View viewShoot = ViewBindings.findChildViewById(rootView, id);
      if (viewShoot == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The three TextViews and the two Views are
      // positional and share types, so swapping them compiles but binds the wrong views.
      return new TakePhotoPopBinding((LinearLayout) rootView, flCancel, flSelectPic, flShoot,
          tvCancel, tvSelectPic, tvShoot, viewSelectPic, viewShoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
