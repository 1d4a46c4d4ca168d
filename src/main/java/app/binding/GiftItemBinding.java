/*
 * Binds the gift item layout: a LinearLayout root with a gift ImageView, a RelativeLayout content
 * area and two TextViews, all required. inflate builds the tree and passes it to bind, which looks
 * the views up in order and throws a NullPointerException naming the first id not found. The
 * result holds direct references, so callers can fill the item without further lookups.
 */
package app.binding;

import android.view.LayoutInflater;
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

import ui.R;

/**
 * A view binding class for a layout.
 */
public final class GiftItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvDiamondsNum1;

  @NonNull
  public final TextView tvName;

  public GiftItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGift,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvDiamondsNum1,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.rlContent = rlContent;
    this.tvDiamondsNum1 = tvDiamondsNum1;
    this.tvName = tvName;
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
  public static GiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching. The addView below attaches the root when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is iv_gift, rl_content, tv_diamonds_num1, tv_name. For example, if rl_content is
    // absent, the block exits there, the last two ids are never searched, and the message names
    // rl_content.
    missingId: {
      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_diamonds_num1;
      TextView tvDiamondsNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamondsNum1 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast runs last and throws ClassCastException if the layout root is not a
      // LinearLayout.
      return new GiftItemBinding((LinearLayout) rootView, ivGift, rlContent, tvDiamondsNum1,
          tvName);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
