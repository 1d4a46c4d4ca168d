/*
 * Binds the item_rv_anchor_home_fg layout, rooted at a RelativeLayout, into a holder with the root
 * and ten final child-view fields. inflate builds the root with attachToRoot false, optionally
 * adds it to the parent, then calls bind. bind looks up each id in order, throws on the first
 * absent one, and otherwise passes every view to the constructor, which only stores them.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAnchorHomeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAnchorImg;

  @NonNull
  public final ImageView ivAudio;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivHi;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOnlineText;

  /**
   * Plain View type, stored without a cast in bind, so any view class is accepted for view_state.
   */
  @NonNull
  public final View viewState;

  /**
   * Stores references without checks. Six ImageView parameters sit side by side, so reordering
   * those arguments compiles but binds the wrong views.
   */
  public ItemAnchorHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAnchorImg,
      @NonNull ImageView ivAudio, @NonNull ImageView ivCountry, @NonNull ImageView ivHi,
      @NonNull ImageView ivMsg, @NonNull ImageView ivVideo, @NonNull LinearLayout llState,
      @NonNull TextView tvName, @NonNull TextView tvOnlineText, @NonNull View viewState) {
    this.rootView = rootView;
    this.ivAnchorImg = ivAnchorImg;
    this.ivAudio = ivAudio;
    this.ivCountry = ivCountry;
    this.ivHi = ivHi;
    this.ivMsg = ivMsg;
    this.ivVideo = ivVideo;
    this.llState = llState;
    this.tvName = tvName;
    this.tvOnlineText = tvOnlineText;
    this.viewState = viewState;
  }

  /**
   * Returns the root typed as RelativeLayout; getRoot returns the same object typed as View.
   */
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
  public static ItemAnchorHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnchorHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the item's own RelativeLayout, which bind
    // casts, instead of the parent.
    View root = inflater.inflate(R.layout.item_rv_anchor_home_fg, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnchorHomeBinding bind(@NonNull View rootView) {
    int id;
    // The id variable always holds the current lookup's id, so a null result breaks out with id
    // naming the missing view. For example, if every view is present except tv_onlineText, the
    // ninth check breaks and the message names tv_onlineText.
    missingId: {
      id = R.id.iv_anchorImg;
      ImageView ivAnchorImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAnchorImg == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      ImageView ivAudio = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_hi;
      ImageView ivHi = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHi == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.ll_state;
      LinearLayout llState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_onlineText;
      TextView tvOnlineText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineText == null) {
        break missingId;
      }

      id = R.id.view_state;
      View viewState = ViewBindings.findChildViewById(rootView, id);
      if (viewState == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. Casts rootView to RelativeLayout, so a root of
      // another type throws ClassCastException at this point.
      return new ItemAnchorHomeBinding((RelativeLayout) rootView, ivAnchorImg, ivAudio, ivCountry,
          ivHi, ivMsg, ivVideo, llState, tvName, tvOnlineText, viewState);
    }
    // Converts the id left by the failing lookup into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
