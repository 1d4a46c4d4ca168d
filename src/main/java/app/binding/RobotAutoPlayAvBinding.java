/*
 * Binds the activity_robot_auto_play_av layout to typed fields: a video player, accept and reject
 * images with their container, a waiting section and two text views, all under a RelativeLayout
 * root. The inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * child in order and fails fast on the first absent one. Because every field is final and non-null
 * after a successful bind, users of the binding need no null checks on these views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import xyz.doikki.videoplayer.player.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.R;

public final class RobotAutoPlayAvBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final ImageView ivReject;

  @NonNull
  public final LinearLayout llyAcceptReject;

  @NonNull
  public final VideoView player;

  @NonNull
  public final RelativeLayout rlWait;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvWait;

  public RobotAutoPlayAvBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAccept,
      @NonNull ImageView ivReject, @NonNull LinearLayout llyAcceptReject,
      @NonNull VideoView player, @NonNull RelativeLayout rlWait, @NonNull TextView tvName,
      @NonNull TextView tvWait) {
    this.rootView = rootView;
    this.ivAccept = ivAccept;
    this.ivReject = ivReject;
    this.llyAcceptReject = llyAcceptReject;
    this.player = player;
    this.rlWait = rlWait;
    this.tvName = tvName;
    this.tvWait = tvWait;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root that bind received and cast.
    return rootView;
  }

  @NonNull
  public static RobotAutoPlayAvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobotAutoPlayAvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never requested from the inflater, so root is the layout's own top-level view and
    // bind is applied to it. When attachToParent is true, the view is added to the parent by hand
    // instead.
    View root = inflater.inflate(R.layout.activity_robot_auto_play_av, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RobotAutoPlayAvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The first lookup is iv_accept. When several views are absent, the exception names only the
      // earliest in this order.
      id = R.id.iv_accept;
      ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.iv_reject;
      ImageView ivReject = ViewBindings.findChildViewById(rootView, id);
      if (ivReject == null) {
        break missingId;
      }

      id = R.id.lly_accept_reject;
      LinearLayout llyAcceptReject = ViewBindings.findChildViewById(rootView, id);
      if (llyAcceptReject == null) {
        break missingId;
      }

      id = R.id.player;
      // The generic lookup result is cast to the imported VideoView type on assignment. A
      // different view class under R.id.player throws ClassCastException, not the missing-view
      // exception.
      VideoView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.rl_wait;
      RelativeLayout rlWait = ViewBindings.findChildViewById(rootView, id);
      if (rlWait == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_wait;
      TextView tvWait = ViewBindings.findChildViewById(rootView, id);
      if (tvWait == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. A LinearLayout root, as used by the other layouts bound
      // here, would fail this cast.
      return new RobotAutoPlayAvBinding((RelativeLayout) rootView, ivAccept, ivReject,
          llyAcceptReject, player, rlWait, tvName, tvWait);
    }
    // id holds the id whose lookup returned null. For example, with only tv_wait missing, the
    // message ends with the full resource name of tv_wait.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
