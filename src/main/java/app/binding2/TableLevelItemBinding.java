/*
 * Binds the item_table_level layout, exposing its RelativeLayout root, two TextViews and a View
 * child. The inflate overloads create the views, and bind looks up the three children in order
 * before it builds the binding. It throws, naming the first missing ID, if any child is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TableLevelItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView levelNumText;

  /**
   * dividerView is typed as plain View, so any kind of view under the ID "view" satisfies its
   * lookup.
   */
  @NonNull
  public final View dividerView;

  public TableLevelItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView levelText,
      @NonNull TextView levelNumText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.levelText = levelText;
    this.levelNumText = levelNumText;
    this.dividerView = dividerView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TableLevelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableLevelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params here. Attaching happens through addView
    // and only on request.
    View root = inflater.inflate(R.layout.item_table_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableLevelItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.tv_level;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      // The capital L in tv_LevelNum must match the layout's ID exactly. tv_level and tv_LevelNum
      // are separate IDs.
      id = R.id.tv_LevelNum;
      TextView levelNumText = ViewBindings.findChildViewById(rootView, id);
      if (levelNumText == null) {
        break missingId;
      }

      id = R.id.view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // levelText and levelNumText are both TextViews, so swapping them here compiles but binds
      // each field to the other's view.
      return new TableLevelItemBinding((RelativeLayout) rootView, levelText, levelNumText,
          dividerView);
    }
    // getResourceName gives a "package:id/name" form, for example one ending in "id/view", for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
