/*
 * Binds the nearby_anchor_list_four layout: a RelativeLayout root, an anchors RelativeLayout, nine
 * RelativeLayouts named listFourOne through listFourNine, and a placeholder typed as plain View.
 * inflate builds the tree and passes it to bind, which looks up the eleven children by id one
 * after another. The binding is constructed only when none of them is missing. The first null
 * lookup ends the chain and produces a NullPointerException that carries the resource name of that
 * id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 附近主播列表
 */
public final class NearbyAnchorListFourBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root field is named root; getRoot returns it.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout anchors;

  @NonNull
  public final RelativeLayout listFourEight;

  @NonNull
  public final RelativeLayout listFourFive;

  @NonNull
  public final RelativeLayout listFourFour;

  @NonNull
  public final RelativeLayout listFourNine;

  @NonNull
  public final RelativeLayout listFourOne;

  @NonNull
  public final RelativeLayout listFourSeven;

  @NonNull
  public final RelativeLayout listFourSix;

  @NonNull
  public final RelativeLayout listFourThree;

  @NonNull
  public final RelativeLayout listFourTwo;

  /**
   * Typed as View, so bind accepts any view class found under view_placeholder.
   */
  @NonNull
  public final View placeholder;

  /**
   * Stores references only; bind is what ensures they are all present.
   */
  public NearbyAnchorListFourBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout anchors, @NonNull RelativeLayout listFourEight,
      @NonNull RelativeLayout listFourFive, @NonNull RelativeLayout listFourFour,
      @NonNull RelativeLayout listFourNine, @NonNull RelativeLayout listFourOne,
      @NonNull RelativeLayout listFourSeven, @NonNull RelativeLayout listFourSix,
      @NonNull RelativeLayout listFourThree, @NonNull RelativeLayout listFourTwo,
      @NonNull View placeholder) {
    this.root = root;
    this.anchors = anchors;
    this.listFourEight = listFourEight;
    this.listFourFive = listFourFive;
    this.listFourFour = listFourFour;
    this.listFourNine = listFourNine;
    this.listFourOne = listFourOne;
    this.listFourSeven = listFourSeven;
    this.listFourSix = listFourSix;
    this.listFourThree = listFourThree;
    this.listFourTwo = listFourTwo;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static NearbyAnchorListFourBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, giving a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyAnchorListFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it, and attaching is left to the
    // addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.nearby_anchor_list_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyAnchorListFourBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the id reported in the
    // exception.
    int id;
    missingId: {
      id = R.id.rlt_anchors;
      RelativeLayout anchors = ViewBindings.findChildViewById(rootView, id);
      if (anchors == null) {
        break missingId;
      }

      // Lookups run in alphabetical name order, not numeric order, so if both list_four_two and
      // list_four_five were absent, the error would name list_four_five because it is checked
      // earlier.
      id = R.id.rlt_list_four_eight;
      RelativeLayout listFourEight = ViewBindings.findChildViewById(rootView, id);
      if (listFourEight == null) {
        break missingId;
      }

      id = R.id.rlt_list_four_five;
      RelativeLayout listFourFive = ViewBindings.findChildViewById(rootView, id);
      if (listFourFive == null) {
        break missingId;
      }

      id = R.id.rlt_list_four_four;
      RelativeLayout listFourFour = ViewBindings.findChildViewById(rootView, id);
      if (listFourFour == null) {
        break missingId;
      }

      id = R.id.rlt_list_four_nine;
      RelativeLayout listFourNine = ViewBindings.findChildViewById(rootView, id);
      if (listFourNine == null) {
        break missingId;
      }

      id = R.id.rlt_list_four_one;
      RelativeLayout listFourOne = ViewBindings.findChildViewById(rootView, id);
      if (listFourOne == null) {
        break missingId;
      }

      id = R.id.rlt_list_four_seven;
      RelativeLayout listFourSeven = ViewBindings.findChildViewById(rootView, id);
      if (listFourSeven == null) {
        break missingId;
      }

      id = R.id.rlt_list_four_six;
      RelativeLayout listFourSix = ViewBindings.findChildViewById(rootView, id);
      if (listFourSix == null) {
        break missingId;
      }

      id = R.id.rlt_list_four_three;
      RelativeLayout listFourThree = ViewBindings.findChildViewById(rootView, id);
      if (listFourThree == null) {
        break missingId;
      }

      id = R.id.rlt_list_four_two;
      RelativeLayout listFourTwo = ViewBindings.findChildViewById(rootView, id);
      if (listFourTwo == null) {
        break missingId;
      }

      id = R.id.view_placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; the nine list children are passed in the same
      // order as the constructor parameters.
      return new NearbyAnchorListFourBinding((RelativeLayout) rootView, anchors, listFourEight,
          listFourFive, listFourFour, listFourNine, listFourOne, listFourSeven, listFourSix,
          listFourThree, listFourTwo, placeholder);
    }
    // Turns the numeric id into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
