/*
 * Binds the activity_system_notification layout: a RelativeLayout root with a back ImageView, a
 * nested RelativeLayout, a RecyclerView and a TextView. inflate produces the view tree and
 * delegates to bind. bind resolves each child by id in field order and builds the instance only
 * after all four are found. Any absent child ends binding with a NullPointerException naming its
 * resource.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class SystemNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Looked up by rlt_title like the other children, unlike rootView, which is the passed-in view
   * itself.
   */
  @NonNull
  public final RelativeLayout rltTitle;

  @NonNull
  public final RecyclerView rvSystemNotification;

  @NonNull
  public final TextView tvTitle;

  public SystemNotificationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rltTitle, @NonNull RecyclerView rvSystemNotification,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rltTitle = rltTitle;
    this.rvSystemNotification = rvSystemNotification;
    this.tvTitle = tvTitle;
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
  public static SystemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here. The explicit addView below does that only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_system_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemNotificationBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // For example, if iv_back and rlt_title are found but rv_system_notification is not, id equals
    // R.id.rv_system_notification at the break. The message then ends with that resource name, and
    // tv_title is never looked up.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rlt_title;
      RelativeLayout rltTitle = ViewBindings.findChildViewById(rootView, id);
      if (rltTitle == null) {
        break missingId;
      }

      id = R.id.rv_system_notification;
      RecyclerView rvSystemNotification = ViewBindings.findChildViewById(rootView, id);
      if (rvSystemNotification == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SystemNotificationBinding((RelativeLayout) rootView, ivBack, rltTitle,
          rvSystemNotification, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
