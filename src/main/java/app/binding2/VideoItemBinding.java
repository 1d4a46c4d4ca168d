/*
 * Binds the video list item: a FrameLayout root holding nine ImageViews, two TextViews and a
 * VideoListItemView. bind first takes the root as contentView, then finds each of the twelve
 * children in a fixed order, leaving at the first null with an exception that names that id.
 * inflate builds item_video_item and goes through bind. Each field is final and set once by the
 * constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.renlera.me.android.video.util.VideoListItemView;

public final class VideoItemBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView anchorName;

  @NonNull
  public final ImageView anchorState;

  /**
   * Set to the same object as rootView, because bind passes the root cast to FrameLayout for both.
   */
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final TextView country;

  @NonNull
  public final ImageView countryIcon;

  @NonNull
  public final ImageView headerImg;

  @NonNull
  public final ImageView ivCallPhone;

  @NonNull
  public final ImageView ivHi;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivMoreSelect;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final VideoListItemView videoItemView;

  /**
   * The constructor takes contentView first, then the nine ImageViews in bind's lookup order, then
   * the two TextViews and the video view. With nine ImageView parameters of the same type, a
   * positional mistake compiles and silently swaps views.
   */
  public VideoItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentView,
      @NonNull ImageView anchorState, @NonNull ImageView ivCallPhone,
      @NonNull ImageView countryIcon, @NonNull ImageView headerImg, @NonNull ImageView ivHi,
      @NonNull ImageView ivLevel, @NonNull ImageView ivMessage, @NonNull ImageView ivMoreSelect,
      @NonNull ImageView ivVideo, @NonNull TextView anchorName, @NonNull TextView country,
      @NonNull VideoListItemView videoItemView) {
    this.rootView = rootView;
    this.anchorName = anchorName;
    this.anchorState = anchorState;
    this.contentView = contentView;
    this.country = country;
    this.countryIcon = countryIcon;
    this.headerImg = headerImg;
    this.ivCallPhone = ivCallPhone;
    this.ivHi = ivHi;
    this.ivLevel = ivLevel;
    this.ivMessage = ivMessage;
    this.ivMoreSelect = ivMoreSelect;
    this.ivVideo = ivVideo;
    this.videoItemView = videoItemView;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before any lookup means a root that is not a FrameLayout throws ClassCastException
      // before any child is searched.
      FrameLayout contentView = (FrameLayout) rootView;

      // Where the field names differ from the ids: anchorState is iv_anchorState, countryIcon is
      // iv_country, headerImg is iv_headerImg, anchorName is tv_anchorName, country is tv_country
      // and videoItemView is video_item_view.
      id = R.id.iv_anchorState;
      ImageView anchorState = ViewBindings.findChildViewById(rootView, id);
      if (anchorState == null) {
        break missingId;
      }

      id = R.id.iv_callPhone;
      ImageView ivCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivCallPhone == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView countryIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryIcon == null) {
        break missingId;
      }

      id = R.id.iv_headerImg;
      ImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.iv_hi;
      ImageView ivHi = ViewBindings.findChildViewById(rootView, id);
      if (ivHi == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      // This id is spelled iv_Message with a capital M. Resource names are case-sensitive, so the
      // layout must use exactly this spelling.
      id = R.id.iv_Message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_moreSelect;
      ImageView ivMoreSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreSelect == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tv_anchorName;
      TextView anchorName = ViewBindings.findChildViewById(rootView, id);
      if (anchorName == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.video_item_view;
      // The last lookup is the VideoListItemView. A view with this id but of another type throws
      // ClassCastException at this assignment.
      VideoListItemView videoItemView = ViewBindings.findChildViewById(rootView, id);
      if (videoItemView == null) {
        break missingId;
      }

      return new VideoItemBinding((FrameLayout) rootView, contentView, anchorState, ivCallPhone,
          countryIcon, headerImg, ivHi, ivLevel, ivMessage, ivMoreSelect, ivVideo, anchorName,
          country, videoItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null. The item is added by addView here rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.item_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
