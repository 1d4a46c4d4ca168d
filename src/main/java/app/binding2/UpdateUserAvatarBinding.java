/*
 * Holds typed references to the layout activity_update_user_avatar: a next-step button, two images
 * and five text views under a RelativeLayout root. inflate builds the tree and hands it to bind.
 * bind resolves the eight children by id in order and constructs the binding, or throws naming the
 * first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class UpdateUserAvatarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button nextStepButton;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView congratulationsText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView setAvatarText;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final TextView yourIdText;

  /**
   * Arguments are positional and must match bind's call. The five TextView parameters are
   * adjacent, so reordering them compiles and binds texts to the wrong fields.
   */
  public UpdateUserAvatarBinding(@NonNull RelativeLayout rootView, @NonNull Button nextStepButton,
      @NonNull ImageView backImage, @NonNull ImageView avatarImage,
      @NonNull TextView congratulationsText, @NonNull TextView descriptionText,
      @NonNull TextView setAvatarText, @NonNull TextView skipText, @NonNull TextView yourIdText) {
    this.rootView = rootView;
    this.nextStepButton = nextStepButton;
    this.backImage = backImage;
    this.avatarImage = avatarImage;
    this.congratulationsText = congratulationsText;
    this.descriptionText = descriptionText;
    this.setAvatarText = setAvatarText;
    this.skipText = skipText;
    this.yourIdText = yourIdText;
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
  public static UpdateUserAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent. The root joins parent before bind runs and
   * stays there if bind throws.
   */
  @NonNull
  public static UpdateUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_user_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateUserAvatarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // A null lookup breaks past the return with id still set to it. iv_setAvatar and tv_setAvatar
    // are separate ids for different view types; if both are missing, the image id is reported
    // because it is checked first.
    missingId: {
      id = R.id.bt_nextStep;
      Button nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.iv_backUp;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_setAvatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.tv_Congratulations;
      TextView congratulationsText = ViewBindings.findChildViewById(rootView, id);
      if (congratulationsText == null) {
        break missingId;
      }

      id = R.id.tv_Des;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_setAvatar;
      TextView setAvatarText = ViewBindings.findChildViewById(rootView, id);
      if (setAvatarText == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.tv_yourId;
      TextView yourIdText = ViewBindings.findChildViewById(rootView, id);
      if (yourIdText == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException when the root is not a RelativeLayout.
      return new UpdateUserAvatarBinding((RelativeLayout) rootView, nextStepButton, backImage,
          avatarImage, congratulationsText, descriptionText, setAvatarText, skipText, yourIdText);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
