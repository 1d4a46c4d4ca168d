/*
 * Holds typed references to the layout fragment_nearby, all under a RelativeLayout root. They are
 * an anchor FrameLayout, four ImageView children, a no-network layout, a ConstraintLayout with id
 * rlt_radar and a RelativeLayout with id rv_mylocation. inflate builds the tree and passes it to
 * bind. bind resolves the eight children by id in order and constructs the binding; a missing
 * child ends in an exception that names it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class NearbyFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout anchorLayout;

  @NonNull
  public final ImageView defaultMapImage;

  @NonNull
  public final ImageView mapBgImage;

  @NonNull
  public final ImageView radarImage;

  @NonNull
  public final RelativeLayout myLocationLayout;

  @NonNull
  public final ImageView myPortraitImage;

  @NonNull
  public final RelativeLayout noNetworkLayout;

  @NonNull
  public final ConstraintLayout radarLayout;

  /**
   * Parameter order is not the field order: myLocationLayout comes last here, though it is
   * declared before myPortraitImage. Four ImageView parameters in a row, and two RelativeLayout
   * ones, can be swapped without a compile error, so keep bind's argument list aligned.
   */
  public NearbyFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout anchorLayout, @NonNull ImageView defaultMapImage,
      @NonNull ImageView mapBgImage, @NonNull ImageView radarImage,
      @NonNull ImageView myPortraitImage, @NonNull RelativeLayout noNetworkLayout,
      @NonNull ConstraintLayout radarLayout, @NonNull RelativeLayout myLocationLayout) {
    this.rootView = rootView;
    this.anchorLayout = anchorLayout;
    this.defaultMapImage = defaultMapImage;
    this.mapBgImage = mapBgImage;
    this.radarImage = radarImage;
    this.myLocationLayout = myLocationLayout;
    this.myPortraitImage = myPortraitImage;
    this.noNetworkLayout = noNetworkLayout;
    this.radarLayout = radarLayout;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The root is added before bind, so it remains in
   * parent if bind throws.
   */
  @NonNull
  public static NearbyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nearby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Each failed lookup breaks out with id still holding it. The check order decides which id is
    // reported when several are missing; for example, iv_map_bg is reported ahead of rlt_radar.
    missingId: {
      id = R.id.framelayout_anchor_nearby;
      FrameLayout anchorLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchorLayout == null) {
        break missingId;
      }

      id = R.id.iv_defalut_map;
      ImageView defaultMapImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultMapImage == null) {
        break missingId;
      }

      id = R.id.iv_map_bg;
      ImageView mapBgImage = ViewBindings.findChildViewById(rootView, id);
      if (mapBgImage == null) {
        break missingId;
      }

      id = R.id.iv_map_radar;
      ImageView radarImage = ViewBindings.findChildViewById(rootView, id);
      if (radarImage == null) {
        break missingId;
      }

      id = R.id.iv_my_portrait;
      ImageView myPortraitImage = ViewBindings.findChildViewById(rootView, id);
      if (myPortraitImage == null) {
        break missingId;
      }

      id = R.id.rlt_nonetwork;
      RelativeLayout noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }

      // Typed as ConstraintLayout, unlike its RelativeLayout siblings. The generic lookup casts at
      // this assignment, so a view of another type under this id throws ClassCastException here.
      id = R.id.rlt_radar;
      ConstraintLayout radarLayout = ViewBindings.findChildViewById(rootView, id);
      if (radarLayout == null) {
        break missingId;
      }

      id = R.id.rv_mylocation;
      RelativeLayout myLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (myLocationLayout == null) {
        break missingId;
      }

      // The unchecked cast of the root to RelativeLayout throws ClassCastException for any other
      // root type.
      return new NearbyFragmentBinding((RelativeLayout) rootView, anchorLayout, defaultMapImage,
          mapBgImage, radarImage, myPortraitImage, noNetworkLayout, radarLayout, myLocationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
