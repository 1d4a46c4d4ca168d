/*
 * Binds the activity_robot_av layout to typed fields. inflate builds a RelativeLayout-rooted tree,
 * and bind resolves twenty-five child views by id: image views, layout containers, text views, a
 * VideoView from the doikki player library and a platform SurfaceView. Lookups run in field order
 * and stop at the first absent id, which bind reports in a NullPointerException. Otherwise every
 * field is set once through the constructor and never reassigned. The holder does no event wiring
 * or playback itself; it only hands out the found views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.doikki.videoplayer.player.VideoView;

import ui.R;

public final class RobotAvBinding implements ViewBinding {
  /**
   * Top view of the inflated layout and the value getRoot returns. bind casts the passed root to
   * this type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final ImageView ivAudioControl;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCameraSwitch;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivHangup;

  @NonNull
  public final ImageView ivReject;

  @NonNull
  public final ImageView ivVip;

  /**
   * Declared as RelativeLayout. The generic lookup is checked only when its result is assigned in
   * bind, so the ll_timer view in the layout must be a RelativeLayout or binding fails with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout llTimer;

  @NonNull
  public final LinearLayout llVideoControl;

  @NonNull
  public final LinearLayout lltRobotNameFlag;

  @NonNull
  public final LinearLayout lltRobotPrice;

  @NonNull
  public final LinearLayout llyAcceptReject;

  /**
   * Typed as the player library's VideoView, so the layout's player view must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VideoView player;

  @NonNull
  public final RelativeLayout rlUserRobotAv;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final RelativeLayout rlWait;

  @NonNull
  public final RelativeLayout rltVip;

  /**
   * A plain platform SurfaceView held next to player. bind only looks it up and registers no
   * surface callbacks on it.
   */
  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final TextView tvWait;

  /**
   * Stores each argument as given. Parameter order matches field order, and bind passes its
   * lookups in that same order, so adding a view means changing the field, this signature and the
   * call in bind together.
   */
  public RobotAvBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAccept,
      @NonNull ImageView ivAudioControl, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivCameraSwitch, @NonNull ImageView ivCountry,
      @NonNull ImageView ivHangup, @NonNull ImageView ivReject, @NonNull ImageView ivVip,
      @NonNull RelativeLayout llTimer, @NonNull LinearLayout llVideoControl,
      @NonNull LinearLayout lltRobotNameFlag, @NonNull LinearLayout lltRobotPrice,
      @NonNull LinearLayout llyAcceptReject, @NonNull VideoView player,
      @NonNull RelativeLayout rlUserRobotAv, @NonNull RelativeLayout rlVideo,
      @NonNull RelativeLayout rlWait, @NonNull RelativeLayout rltVip,
      @NonNull SurfaceView surfaceView, @NonNull TextView tvName, @NonNull TextView tvPlayTime,
      @NonNull TextView tvPrice, @NonNull TextView tvTimer, @NonNull TextView tvVideoTime,
      @NonNull TextView tvWait) {
    this.rootView = rootView;
    this.ivAccept = ivAccept;
    this.ivAudioControl = ivAudioControl;
    this.ivAvatar = ivAvatar;
    this.ivCameraSwitch = ivCameraSwitch;
    this.ivCountry = ivCountry;
    this.ivHangup = ivHangup;
    this.ivReject = ivReject;
    this.ivVip = ivVip;
    this.llTimer = llTimer;
    this.llVideoControl = llVideoControl;
    this.lltRobotNameFlag = lltRobotNameFlag;
    this.lltRobotPrice = lltRobotPrice;
    this.llyAcceptReject = llyAcceptReject;
    this.player = player;
    this.rlUserRobotAv = rlUserRobotAv;
    this.rlVideo = rlVideo;
    this.rlWait = rlWait;
    this.rltVip = rltVip;
    this.surfaceView = surfaceView;
    this.tvName = tvName;
    this.tvPlayTime = tvPlayTime;
    this.tvPrice = tvPrice;
    this.tvTimer = tvTimer;
    this.tvVideoTime = tvVideoTime;
    this.tvWait = tvWait;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RobotAvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobotAvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it while false keeps the root
    // detached. The manual addView then attaches it, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_robot_av, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RobotAvBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The return inside the block is the only success exit, so code after it runs only when a
    // lookup came back null, with id naming that view.
    missingId: {
      id = R.id.iv_accept;
      ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.iv_audio_control;
      ImageView ivAudioControl = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioControl == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_camera_switch;
      ImageView ivCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSwitch == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_hangup;
      ImageView ivHangup = ViewBindings.findChildViewById(rootView, id);
      if (ivHangup == null) {
        break missingId;
      }

      id = R.id.iv_reject;
      ImageView ivReject = ViewBindings.findChildViewById(rootView, id);
      if (ivReject == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_timer;
      RelativeLayout llTimer = ViewBindings.findChildViewById(rootView, id);
      if (llTimer == null) {
        break missingId;
      }

      id = R.id.ll_video_control;
      LinearLayout llVideoControl = ViewBindings.findChildViewById(rootView, id);
      if (llVideoControl == null) {
        break missingId;
      }

      id = R.id.llt_robot_name_flag;
      LinearLayout lltRobotNameFlag = ViewBindings.findChildViewById(rootView, id);
      if (lltRobotNameFlag == null) {
        break missingId;
      }

      id = R.id.llt_robot_price;
      LinearLayout lltRobotPrice = ViewBindings.findChildViewById(rootView, id);
      if (lltRobotPrice == null) {
        break missingId;
      }

      id = R.id.lly_accept_reject;
      LinearLayout llyAcceptReject = ViewBindings.findChildViewById(rootView, id);
      if (llyAcceptReject == null) {
        break missingId;
      }

      id = R.id.player;
      VideoView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.rl_user_robot_av;
      RelativeLayout rlUserRobotAv = ViewBindings.findChildViewById(rootView, id);
      if (rlUserRobotAv == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.rl_wait;
      RelativeLayout rlWait = ViewBindings.findChildViewById(rootView, id);
      if (rlWait == null) {
        break missingId;
      }

      id = R.id.rlt_vip;
      RelativeLayout rltVip = ViewBindings.findChildViewById(rootView, id);
      if (rltVip == null) {
        break missingId;
      }

      // This id is written surfaceView rather than in the underscore style of the others, matching
      // the name declared in the layout. Renaming it there means changing this reference too.
      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      id = R.id.tv_wait;
      TextView tvWait = ViewBindings.findChildViewById(rootView, id);
      if (tvWait == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed. The root cast throws
      // ClassCastException if the layout's top view is not a RelativeLayout.
      return new RobotAvBinding((RelativeLayout) rootView, ivAccept, ivAudioControl, ivAvatar,
          ivCameraSwitch, ivCountry, ivHangup, ivReject, ivVip, llTimer, llVideoControl,
          lltRobotNameFlag, lltRobotPrice, llyAcceptReject, player, rlUserRobotAv, rlVideo, rlWait,
          rltVip, surfaceView, tvName, tvPlayTime, tvPrice, tvTimer, tvVideoTime, tvWait);
    }
    // getResourceName gives a package:id/name string. For example, it names iv_vip when the eighth
    // lookup fails after the first seven succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
