/*
 * Binds the nearby_anchor_list_two layout, a RelativeLayout root with ten RelativeLayout children
 * and one plain View, to final fields. The inflate overloads create the hierarchy and pass its
 * root to bind, which looks up all eleven ids in a fixed order. At the first absent id, bind
 * throws a NullPointerException that names it. When all ids are found, it builds the binding
 * through the constructor.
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

public final class NearbyAnchorListBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout anchorsLayout;

  /**
   * The list_two fields run in alphabetical id order (eight, five, four, nine, one, seven, six,
   * three, two), not numeric order. Because all of them share the type RelativeLayout, a direct
   * constructor call with swapped arguments still compiles, so follow this order exactly.
   */
  @NonNull
  public final RelativeLayout listTwoEightLayout;

  @NonNull
  public final RelativeLayout listTwoFiveLayout;

  @NonNull
  public final RelativeLayout listTwoFourLayout;

  @NonNull
  public final RelativeLayout listTwoNineLayout;

  @NonNull
  public final RelativeLayout listTwoOneLayout;

  @NonNull
  public final RelativeLayout listTwoSevenLayout;

  @NonNull
  public final RelativeLayout listTwoSixLayout;

  @NonNull
  public final RelativeLayout listTwoThreeLayout;

  @NonNull
  public final RelativeLayout listTwoTwoLayout;

  /**
   * Typed only as View, so any view class under view_placeholder is accepted, and callers need a
   * cast to reach anything more specific.
   */
  @NonNull
  public final View placeholderView;

  /**
   * Assigns without null checks; each argument position matches the field order above.
   */
  public NearbyAnchorListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout anchorsLayout, @NonNull RelativeLayout listTwoEightLayout,
      @NonNull RelativeLayout listTwoFiveLayout, @NonNull RelativeLayout listTwoFourLayout,
      @NonNull RelativeLayout listTwoNineLayout, @NonNull RelativeLayout listTwoOneLayout,
      @NonNull RelativeLayout listTwoSevenLayout, @NonNull RelativeLayout listTwoSixLayout,
      @NonNull RelativeLayout listTwoThreeLayout, @NonNull RelativeLayout listTwoTwoLayout,
      @NonNull View placeholderView) {
    this.rootLayout = rootLayout;
    this.anchorsLayout = anchorsLayout;
    this.listTwoEightLayout = listTwoEightLayout;
    this.listTwoFiveLayout = listTwoFiveLayout;
    this.listTwoFourLayout = listTwoFourLayout;
    this.listTwoNineLayout = listTwoNineLayout;
    this.listTwoOneLayout = listTwoOneLayout;
    this.listTwoSevenLayout = listTwoSevenLayout;
    this.listTwoSixLayout = listTwoSixLayout;
    this.listTwoThreeLayout = listTwoThreeLayout;
    this.listTwoTwoLayout = listTwoTwoLayout;
    this.placeholderView = placeholderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view bind was given, typed as RelativeLayout.
    return rootLayout;
  }

  @NonNull
  public static NearbyAnchorListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the caller must add the
    // root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyAnchorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the inflater return the layout's root rather than parent; parent
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.nearby_anchor_list_two, parent, false);
    if (attachToParent) {
      // Reaching this line with a null parent is not allowed, so attachToParent set to true
      // requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are searched beneath rootView, so rootView must be the root of nearby_anchor_list_two
   * or another view with these ids below it.
   */
  @NonNull
  public static NearbyAnchorListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each break leaves id at the lookup that failed; only the return inside the block avoids the
    // error path.
    missingId: {
      id = R.id.rlt_anchors;
      RelativeLayout anchorsLayout = ViewBindings.findChildViewById(rootView, R.id.rlt_anchors);
      if (anchorsLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_two_eight;
      RelativeLayout listTwoEightLayout = ViewBindings.findChildViewById(rootView, R.id.rlt_list_two_eight);
      if (listTwoEightLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_two_five;
      RelativeLayout listTwoFiveLayout = ViewBindings.findChildViewById(rootView, R.id.rlt_list_two_five);
      if (listTwoFiveLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_two_four;
      RelativeLayout listTwoFourLayout = ViewBindings.findChildViewById(rootView, R.id.rlt_list_two_four);
      if (listTwoFourLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_two_nine;
      RelativeLayout listTwoNineLayout = ViewBindings.findChildViewById(rootView, R.id.rlt_list_two_nine);
      if (listTwoNineLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_two_one;
      RelativeLayout listTwoOneLayout = ViewBindings.findChildViewById(rootView, R.id.rlt_list_two_one);
      if (listTwoOneLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_two_seven;
      RelativeLayout listTwoSevenLayout = ViewBindings.findChildViewById(rootView, R.id.rlt_list_two_seven);
      if (listTwoSevenLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_two_six;
      RelativeLayout listTwoSixLayout = ViewBindings.findChildViewById(rootView, R.id.rlt_list_two_six);
      if (listTwoSixLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_two_three;
      RelativeLayout listTwoThreeLayout = ViewBindings.findChildViewById(rootView, R.id.rlt_list_two_three);
      if (listTwoThreeLayout == null) {
        break missingId;
      }

      id = R.id.rlt_list_two_two;
      RelativeLayout listTwoTwoLayout = ViewBindings.findChildViewById(rootView, R.id.rlt_list_two_two);
      if (listTwoTwoLayout == null) {
        break missingId;
      }

      id = R.id.view_placeholder;
      View placeholderView = ViewBindings.findChildViewById(rootView, R.id.view_placeholder);
      if (placeholderView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new NearbyAnchorListBinding((RelativeLayout) rootView, anchorsLayout, listTwoEightLayout,
          listTwoFiveLayout, listTwoFourLayout, listTwoNineLayout, listTwoOneLayout,
          listTwoSevenLayout, listTwoSixLayout, listTwoThreeLayout, listTwoTwoLayout,
          placeholderView);
    }
    // getResourceName turns the failed id into its package:type/entry name, so the message names
    // the layout id directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
