/*
 * Binds the video screen: a RelativeLayout root holding a back image, a MiloVideoView and a
 * VideoListItemView. The inflate overloads create the layout and then pass its root to bind. bind
 * can also take a view the caller inflated itself. bind requires all three children and throws,
 * naming the first missing one, before any holder exists.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.renlera.me.android.video.util.MiloVideoView;
import com.renlera.me.android.video.util.VideoListItemView;

/**
 * 封装了 {@link MiloVideoView} 用于显示视频的组件
 */
public final class VideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivBackUp;

  @NonNull
  public final MiloVideoView video;

  @NonNull
  public final VideoListItemView videoListItemView;

  public VideoBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView ivBackUp,
      @NonNull MiloVideoView video, @NonNull VideoListItemView videoListItemView) {
    this.rootLayout = rootLayout;
    this.ivBackUp = ivBackUp;
    this.video = video;
    this.videoListItemView = videoListItemView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Inflating without a parent leaves the root without container layout params. That is typical
   * when the result is set as an activity's content view.
   */
  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the screen root as the inflater's return value. The optional attach follows, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Example: if R.id.video is missing, the back image has been found, the list item view lookup
    // is skipped, and the message names video.
    missingId: {
      id = R.id.iv_backUp;
      ImageView ivBackUp = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_backUp);
      if (ivBackUp == null) {
        break missingId;
      }

      id = R.id.video;
      // The cast requires the view under this id to be a MiloVideoView or a subclass; a plain
      // platform video view would throw ClassCastException here.
      MiloVideoView video = (MiloVideoView) ViewBindings.findChildViewById(rootView, R.id.video);
      if (video == null) {
        break missingId;
      }

      id = R.id.videoListItemView;
      VideoListItemView videoListItemView = (VideoListItemView) ViewBindings.findChildViewById(rootView, R.id.videoListItemView);
      if (videoListItemView == null) {
        break missingId;
      }

      // The cast relies on the screen layout's root being a RelativeLayout.
      return new VideoBinding((RelativeLayout) rootView, ivBackUp, video, videoListItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
