/*
 * Binds the item_personal_rank layout, a LinearLayout holding an avatar image, a flag image and a
 * name text. inflate creates the views and passes the root to bind. bind resolves the three
 * children by id and returns a binding only when all of them are present.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class ItemPersonalRankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TextView nameText;

  public ItemPersonalRankBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView avatarImage, @NonNull ImageView flagImage,
      @NonNull TextView nameText) {
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.flagImage = flagImage;
    this.nameText = nameText;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the root gets no container layout params. The three-argument overload, given a
   * parent and attachToParent false, keeps those params without attaching the view.
   */
  @NonNull
  public static ItemPersonalRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_personal_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalRankBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // iv_avatar and tv_name are also bound by PopQuitBinding. Each lookup is confined to the
      // rootView given, so sharing an id across layouts does not mix them up.
      id = R.id.iv_avatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new ItemPersonalRankBinding((LinearLayout) rootView, avatarImage, flagImage, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
