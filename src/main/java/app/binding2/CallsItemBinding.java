/*
 * Holds the views of one calls row under a LinearLayout root: country, head, status and video
 * images, plus the online, name and time texts. Each inflate overload builds the row from its
 * layout and routes the root through bind. A row inflated by other code can also be passed to bind
 * directly. bind looks up seven children in a fixed order and constructs the holder only after all
 * of them are found.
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

public final class CallsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView onlineText;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  public CallsItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView ivCountry,
      @NonNull ImageView ivHead, @NonNull TextView onlineText, @NonNull ImageView ivStatus,
      @NonNull ImageView ivVideo, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootLayout = rootLayout;
    this.ivCountry = ivCountry;
    this.ivHead = ivHead;
    this.onlineText = onlineText;
    this.ivStatus = ivStatus;
    this.ivVideo = ivVideo;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the root gets no layout params from a container. Use the three-argument form
   * when the eventual parent is known, so that its sizing attributes are applied.
   */
  @NonNull
  public static CallsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view as the row root rather than the
    // parent. Manual attaching below then depends on parent being non-null.
    View root = inflater.inflate(R.layout.item_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Example: if iv_head is absent, id still holds R.id.iv_head when the break fires. The
    // remaining five lookups are skipped, and the exception names iv_head rather than any later
    // view.
    missingId: {
      id = R.id.iv_country;
      ImageView ivCountry = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_country);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_head);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_online;
      // The view found under this id is cast to TextView, so the layout must declare a TextView or
      // a subclass under it.
      TextView onlineText = (TextView) ViewBindings.findChildViewById(rootView, R.id.iv_online);
      if (onlineText == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_status);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_video);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      return new CallsItemBinding((LinearLayout) rootView, ivCountry, ivHead, onlineText, ivStatus,
          ivVideo, tvName, tvTime);
    }
    // getResourceName returns the full package:type/entry form, so the message identifies the
    // exact layout entry. For an id the resources do not know, it throws
    // Resources.NotFoundException itself.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
