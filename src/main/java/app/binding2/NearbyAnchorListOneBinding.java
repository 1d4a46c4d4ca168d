/*
 * Binds the nearby_anchor_list_one layout: a root RelativeLayout, an anchors container, nine
 * numbered RelativeLayouts and a placeholder view. inflate creates the hierarchy, and bind
 * resolves all eleven children by id, building the binding only when none is missing. The numbered
 * layouts are separate final fields named one to nine rather than a collection, so callers address
 * each slot by field name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class NearbyAnchorListOneBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout anchorsLayout;

  @NonNull
  public final RelativeLayout listOneEightLayout;

  @NonNull
  public final RelativeLayout listOneFiveLayout;

  @NonNull
  public final RelativeLayout listOneFourLayout;

  @NonNull
  public final RelativeLayout listOneNineLayout;

  @NonNull
  public final RelativeLayout listOneOneLayout;

  @NonNull
  public final RelativeLayout listOneSevenLayout;

  @NonNull
  public final RelativeLayout listOneSixLayout;

  @NonNull
  public final RelativeLayout listOneThreeLayout;

  @NonNull
  public final RelativeLayout listOneTwoLayout;

  /**
   * Typed as plain View, so the layout may use any view class for it.
   */
  @NonNull
  public final View placeholderView;

  /**
   * Ten of the parameters are RelativeLayout, and the numbered ones are ordered alphabetically by
   * their number word (eight, five, four, nine and so on), not numerically. A call that passes
   * them in numeric order still compiles, but it binds the view for one into listOneEightLayout.
   */
  public NearbyAnchorListOneBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout anchorsLayout,
      @NonNull RelativeLayout listOneEightLayout,
      @NonNull RelativeLayout listOneFiveLayout,
      @NonNull RelativeLayout listOneFourLayout,
      @NonNull RelativeLayout listOneNineLayout,
      @NonNull RelativeLayout listOneOneLayout,
      @NonNull RelativeLayout listOneSevenLayout,
      @NonNull RelativeLayout listOneSixLayout,
      @NonNull RelativeLayout listOneThreeLayout,
      @NonNull RelativeLayout listOneTwoLayout,
      @NonNull View placeholderView) {
    this.rootLayout = rootLayout;
    this.anchorsLayout = anchorsLayout;
    this.listOneEightLayout = listOneEightLayout;
    this.listOneFiveLayout = listOneFiveLayout;
    this.listOneFourLayout = listOneFourLayout;
    this.listOneNineLayout = listOneNineLayout;
    this.listOneOneLayout = listOneOneLayout;
    this.listOneSevenLayout = listOneSevenLayout;
    this.listOneSixLayout = listOneSixLayout;
    this.listOneThreeLayout = listOneThreeLayout;
    this.listOneTwoLayout = listOneTwoLayout;
    this.placeholderView = placeholderView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NearbyAnchorListOneBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyAnchorListOneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.nearby_anchor_list_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyAnchorListOneBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups follow the same alphabetical order, so among several missing slots the error names
      // the first alphabetically. For example, with four and two both absent, rlt_list_one_four is
      // reported.
      id = R.id.rlt_anchors;
      RelativeLayout anchorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchorsLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_one_eight;
      RelativeLayout listOneEightLayout = ViewBindings.findChildViewById(rootView, id);
      if (listOneEightLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_one_five;
      RelativeLayout listOneFiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (listOneFiveLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_one_four;
      RelativeLayout listOneFourLayout = ViewBindings.findChildViewById(rootView, id);
      if (listOneFourLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_one_nine;
      RelativeLayout listOneNineLayout = ViewBindings.findChildViewById(rootView, id);
      if (listOneNineLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_one_one;
      RelativeLayout listOneOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (listOneOneLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_one_seven;
      RelativeLayout listOneSevenLayout = ViewBindings.findChildViewById(rootView, id);
      if (listOneSevenLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_one_six;
      RelativeLayout listOneSixLayout = ViewBindings.findChildViewById(rootView, id);
      if (listOneSixLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_one_three;
      RelativeLayout listOneThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (listOneThreeLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_one_two;
      RelativeLayout listOneTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (listOneTwoLayout == null) {
        break missingId;
      }

      // view_placeholder sorts last, so it is reported only when every other id has resolved.
      id = R.id.view_placeholder;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      // The arguments must line up with the constructor's alphabetical order. The cast of rootView
      // throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new NearbyAnchorListOneBinding((RelativeLayout) rootView, anchorsLayout,
          listOneEightLayout, listOneFiveLayout, listOneFourLayout, listOneNineLayout,
          listOneOneLayout, listOneSevenLayout, listOneSixLayout, listOneThreeLayout,
          listOneTwoLayout, placeholderView);
    }
    // id still holds the id whose lookup returned null, because each failed check breaks before id
    // is reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
