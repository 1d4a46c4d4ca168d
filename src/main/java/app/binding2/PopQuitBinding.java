/*
 * Binds the pop_quit layout, a LinearLayout with avatar, country and level images and confirm,
 * exit, name and title texts. inflate produces the views, and bind resolves the seven children by
 * id in alphabetical order. It returns the binding only when each child is present. Beyond these
 * final references the binding holds no state.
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

public final class PopQuitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView countryImage;

  @NonNull
  public final ImageView levelImage;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView exitText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView titleText;

  /**
   * Four parameters are TextView and three are ImageView, so arguments swapped within a type
   * compile but bind the wrong view. bind passes them in field order.
   */
  public PopQuitBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView avatarImage, @NonNull ImageView countryImage,
      @NonNull ImageView levelImage, @NonNull TextView confirmText,
      @NonNull TextView exitText, @NonNull TextView nameText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.countryImage = countryImage;
    this.levelImage = levelImage;
    this.confirmText = confirmText;
    this.exitText = exitText;
    this.nameText = nameText;
    this.titleText = titleText;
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

  @NonNull
  public static PopQuitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopQuitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // what bind needs. Attaching is done by addView when requested, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.pop_quit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopQuitBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // iv_avatar and tv_name are also used by ItemPersonalRankBinding. Lookups stay within
      // rootView, so the shared ids do not clash.
      id = R.id.iv_avatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView countryImage = ViewBindings.findChildViewById(rootView, id);
      if (countryImage == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView levelImage = ViewBindings.findChildViewById(rootView, id);
      if (levelImage == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView exitText = ViewBindings.findChildViewById(rootView, id);
      if (exitText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new PopQuitBinding((LinearLayout) rootView, avatarImage, countryImage, levelImage,
          confirmText, exitText, nameText, titleText);
    }
    // getResourceName turns the failing id into its full resource name. For example, the name ends
    // in id/tv_title when the title text is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
