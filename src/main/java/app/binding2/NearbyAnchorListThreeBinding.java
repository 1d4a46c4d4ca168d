/*
 * Binds a layout of ten relative layouts and a plain placeholder view under a relative layout
 * root. inflate builds the layout and passes its root to bind. bind looks up each of the eleven
 * children by id. If all are present, it returns an immutable binding; otherwise it throws, naming
 * the first id that was missing.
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

/**
 * Nine numbered relative layouts plus one named anchors; their order in the constructor follows
 * the lookup order in bind, not the numbers in their names.
 */
public final class NearbyAnchorListThreeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout anchors;

  @NonNull
  public final RelativeLayout listThreeEight;

  @NonNull
  public final RelativeLayout listThreeFive;

  @NonNull
  public final RelativeLayout listThreeFour;

  @NonNull
  public final RelativeLayout listThreeNine;

  @NonNull
  public final RelativeLayout listThreeOne;

  @NonNull
  public final RelativeLayout listThreeSeven;

  @NonNull
  public final RelativeLayout listThreeSix;

  @NonNull
  public final RelativeLayout listThreeThree;

  @NonNull
  public final RelativeLayout listThreeTwo;

  /**
   * Declared as plain View, so any widget type under this id passes the lookup without a
   * ClassCastException.
   */
  @NonNull
  public final View placeholderView;

  public NearbyAnchorListThreeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout anchors, @NonNull RelativeLayout listThreeEight,
      @NonNull RelativeLayout listThreeFive, @NonNull RelativeLayout listThreeFour,
      @NonNull RelativeLayout listThreeNine, @NonNull RelativeLayout listThreeOne,
      @NonNull RelativeLayout listThreeSeven, @NonNull RelativeLayout listThreeSix,
      @NonNull RelativeLayout listThreeThree, @NonNull RelativeLayout listThreeTwo,
      @NonNull View placeholderView) {
    this.rootView = rootView;
    this.anchors = anchors;
    this.listThreeEight = listThreeEight;
    this.listThreeFive = listThreeFive;
    this.listThreeFour = listThreeFour;
    this.listThreeNine = listThreeNine;
    this.listThreeOne = listThreeOne;
    this.listThreeSeven = listThreeSeven;
    this.listThreeSix = listThreeSix;
    this.listThreeThree = listThreeThree;
    this.listThreeTwo = listThreeTwo;
    this.placeholderView = placeholderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyAnchorListThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root keeps no layout params
    // from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyAnchorListThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always sees the layout's own root; addView only runs when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.nearby_anchor_list_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup either yields a view of the declared type or breaks out; none of the eleven can
   * reach the constructor as null.
   */
  @NonNull
  public static NearbyAnchorListThreeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names: anchors, eight, five, four, nine,
      // one, seven, six, three, two. For example, if rlt_list_three_two and rlt_list_three_eight
      // are both missing, the error names eight, since it is checked first.
      id = R.id.rlt_anchors;
      RelativeLayout anchors = ViewBindings.findChildViewById(rootView, id);
      if (anchors == null) {
        break missingId;
      }

      id = R.id.rlt_list_three_eight;
      RelativeLayout listThreeEight = ViewBindings.findChildViewById(rootView, id);
      if (listThreeEight == null) {
        break missingId;
      }

      id = R.id.rlt_list_three_five;
      RelativeLayout listThreeFive = ViewBindings.findChildViewById(rootView, id);
      if (listThreeFive == null) {
        break missingId;
      }

      id = R.id.rlt_list_three_four;
      RelativeLayout listThreeFour = ViewBindings.findChildViewById(rootView, id);
      if (listThreeFour == null) {
        break missingId;
      }

      id = R.id.rlt_list_three_nine;
      RelativeLayout listThreeNine = ViewBindings.findChildViewById(rootView, id);
      if (listThreeNine == null) {
        break missingId;
      }

      id = R.id.rlt_list_three_one;
      RelativeLayout listThreeOne = ViewBindings.findChildViewById(rootView, id);
      if (listThreeOne == null) {
        break missingId;
      }

      id = R.id.rlt_list_three_seven;
      RelativeLayout listThreeSeven = ViewBindings.findChildViewById(rootView, id);
      if (listThreeSeven == null) {
        break missingId;
      }

      id = R.id.rlt_list_three_six;
      RelativeLayout listThreeSix = ViewBindings.findChildViewById(rootView, id);
      if (listThreeSix == null) {
        break missingId;
      }

      id = R.id.rlt_list_three_three;
      RelativeLayout listThreeThree = ViewBindings.findChildViewById(rootView, id);
      if (listThreeThree == null) {
        break missingId;
      }

      id = R.id.rlt_list_three_two;
      RelativeLayout listThreeTwo = ViewBindings.findChildViewById(rootView, id);
      if (listThreeTwo == null) {
        break missingId;
      }

      // Last lookup; a missing placeholder still fails the whole bind even though all ten layouts
      // were found.
      id = R.id.view_placeholder;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order; several share the RelativeLayout
      // type, so a swap would compile silently.
      return new NearbyAnchorListThreeBinding((RelativeLayout) rootView, anchors, listThreeEight,
          listThreeFive, listThreeFour, listThreeNine, listThreeOne, listThreeSeven, listThreeSix,
          listThreeThree, listThreeTwo, placeholderView);
    }
    // id holds the failed lookup's resource id; getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
