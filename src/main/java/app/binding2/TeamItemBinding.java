/*
 * Binds the team item row: a LinearLayout root with one ImageView and four TextViews. bind looks
 * up iv_msg, tv_content, tv_time, tv_title and tv_view_details in that order and throws on the
 * first one missing. inflate creates item_team and delegates to bind.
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

public final class TeamItemBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView msgIconView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView viewDetailsText;

  /**
   * The short parameter names map to fields with different names: msg to msgIconView, content to
   * contentText, title to titleText and viewDetails to viewDetailsText. Their order also differs
   * from the field order. Because the four TextView parameters share a type, a positional swap
   * compiles without error.
   */
  public TeamItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView msg,
      @NonNull TextView content, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView viewDetails) {
    this.rootView = rootView;
    this.contentText = content;
    this.msgIconView = msg;
    this.time = time;
    this.titleText = title;
    this.viewDetailsText = viewDetails;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The local names follow the constructor parameters, so the TextView lookups must stay in
      // step with the argument list at the return.
      id = R.id.iv_msg;
      ImageView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_view_details;
      TextView viewDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDetails == null) {
        break missingId;
      }

      // The root is cast last, so a non-LinearLayout root fails only after all five children are
      // found.
      return new TeamItemBinding((LinearLayout) rootView, msg, content, time, title, viewDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TeamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the item is attached solely by addView below.
    View root = inflater.inflate(R.layout.item_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
