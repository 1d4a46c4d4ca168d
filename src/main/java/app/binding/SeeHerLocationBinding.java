/*
 * Binds the activity_see_her_location layout to typed fields. inflate builds the tree with a
 * RelativeLayout at its root, and bind looks up four child views in order: a FrameLayout, two
 * ImageViews and a RelativeLayout. It then stores them with the root in final fields. A missing
 * view stops the lookups and throws a NullPointerException naming its resource id, so a holder
 * exists only with all four references set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.R;

public final class SeeHerLocationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout framelayoutAnchorNearby;

  @NonNull
  public final ImageView ivBackNav;

  @NonNull
  public final ImageView ivMyPortrait;

  @NonNull
  public final RelativeLayout rlLocationHead;

  public SeeHerLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout framelayoutAnchorNearby, @NonNull ImageView ivBackNav,
      @NonNull ImageView ivMyPortrait, @NonNull RelativeLayout rlLocationHead) {
    this.rootView = rootView;
    this.framelayoutAnchorNearby = framelayoutAnchorNearby;
    this.ivBackNav = ivBackNav;
    this.ivMyPortrait = ivMyPortrait;
    this.rlLocationHead = rlLocationHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeHerLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeeHerLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params, and attaching is done manually below. That call
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_see_her_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeeHerLocationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Success returns from inside the block, so leaving it means the last id assigned belongs to
    // the view that came back null. For example, if iv_my_portrait is absent, the first two
    // lookups pass and the third check breaks with id still holding iv_my_portrait.
    missingId: {
      id = R.id.framelayout_anchor_nearby;
      FrameLayout framelayoutAnchorNearby = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutAnchorNearby == null) {
        break missingId;
      }

      id = R.id.iv_back_nav;
      ImageView ivBackNav = ViewBindings.findChildViewById(rootView, id);
      if (ivBackNav == null) {
        break missingId;
      }

      id = R.id.iv_my_portrait;
      ImageView ivMyPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivMyPortrait == null) {
        break missingId;
      }

      id = R.id.rl_location_head;
      RelativeLayout rlLocationHead = ViewBindings.findChildViewById(rootView, id);
      if (rlLocationHead == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a RelativeLayout, even
      // when all four children were found.
      return new SeeHerLocationBinding((RelativeLayout) rootView, framelayoutAnchorNearby, ivBackNav,
          ivMyPortrait, rlLocationHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name in package:id/name form, so a failure points
    // straight at the absent id in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
