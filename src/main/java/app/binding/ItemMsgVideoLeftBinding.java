/*
 * Binds the item_msg_video_left layout: a root LinearLayout with an avatar, an image, a start
 * icon, a content container, a progress bar and a time text, all required. inflate creates the
 * tree and passes it to bind. bind resolves each id in a fixed order and builds the binding,
 * stopping at the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.R;

public final class ItemMsgVideoLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView head;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView start;

  /**
   * Holds the ll_content container, not a text view.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView time;

  public ItemMsgVideoLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView head,
      @NonNull ImageView image, @NonNull ImageView start, @NonNull LinearLayout content,
      @NonNull ProgressBar progress, @NonNull TextView time) {
    this.rootView = rootView;
    this.head = head;
    this.image = image;
    this.start = start;
    this.content = content;
    this.progress = progress;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgVideoLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgVideoLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, after inflation; true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_msg_video_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgVideoLeftBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id still set.
    int id;
    missingId: {
      id = R.id.iv_head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Resolved only among the views under this root, so the same id in other layouts does not
      // interfere with this lookup.
      id = R.id.ll_content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The ProgressBar is required like the rest; a layout without pb_downing fails binding even
      // if everything else resolves.
      id = R.id.pb_downing;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemMsgVideoLeftBinding((LinearLayout) rootView, head, image, start, content,
          progress, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
