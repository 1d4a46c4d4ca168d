/*
 * Binds a list item made of an image, a play icon and a linear layout inside a relative layout
 * root. inflate builds the item layout and passes its root to bind. bind looks up the three
 * children in order and throws with the missing id's name if any is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

/**
 * The four fields are final, so a view holder can keep this binding for as long as it reuses the
 * same item view.
 */
public final class ItemPersonalVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final LinearLayout maskLayout;

  public ItemPersonalVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull ImageView playIcon, @NonNull LinearLayout maskLayout) {
    this.rootView = rootView;
    this.image = image;
    this.playIcon = playIcon;
    this.maskLayout = maskLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For list items, callers normally pass the list as parent with attachToParent false, so the
    // item gets the list's layout params without being added twice.
    View root = inflater.inflate(R.layout.item_personal_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Any failed lookup jumps past the return to the throw below; the three ids are checked in the
    // order they appear.
    missingId: {
      id = R.id.iv_img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.ll_mask;
      LinearLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      return new ItemPersonalVideoBinding((RelativeLayout) rootView, image, playIcon, maskLayout);
    }
    // For example, if iv_img is found but iv_play is not, id holds R.id.iv_play and its name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
