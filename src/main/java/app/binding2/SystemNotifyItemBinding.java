/*
 * Binds one system-notification row: a LinearLayout root with a notification image, a
 * creation-time text and a content text. The inflate overloads create the row from its layout and
 * pass it through bind. bind also works on a row view that was already inflated. bind checks the
 * three children in order and builds the holder only when all are present.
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

public final class SystemNotifyItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView ivSystemNotification;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvSystemContent;

  /**
   * Fields are assigned once and are final, so a holder keeps pointing at the same three child
   * views for its whole life.
   */
  public SystemNotifyItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView ivSystemNotification, @NonNull TextView tvCreateTime,
      @NonNull TextView tvSystemContent) {
    this.rootLayout = rootLayout;
    this.ivSystemNotification = ivSystemNotification;
    this.tvCreateTime = tvCreateTime;
    this.tvSystemContent = tvSystemContent;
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
   * With no parent, the row root gets no layout params from a list or container.
   */
  @NonNull
  public static SystemNotifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemNotifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root itself. If attaching were left to the
    // inflater, it would return the parent, and bind would be searching the wrong view.
    View root = inflater.inflate(R.layout.item_rv_system_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemNotifyItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Example: if tv_create_time is absent, the image lookup has already succeeded, and
    // tv_system_content is never looked up. The exception names tv_create_time.
    missingId: {
      id = R.id.iv_system_notification;
      ImageView ivSystemNotification = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_system_notification);
      if (ivSystemNotification == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_create_time);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_system_content;
      TextView tvSystemContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_system_content);
      if (tvSystemContent == null) {
        break missingId;
      }

      // The cast requires the row layout's root to be a LinearLayout.
      return new SystemNotifyItemBinding((LinearLayout) rootView, ivSystemNotification,
          tvCreateTime, tvSystemContent);
    }
    // Only the break path reaches this line, so id names the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
