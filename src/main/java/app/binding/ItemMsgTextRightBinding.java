/*
 * Binds the item_msg_text_right layout: a root LinearLayout with avatar and vip images, a divider,
 * a content container, content and translation texts, and a time text. It also holds an included
 * status section wrapped in its own MsgStatusBinding. inflate builds the tree and passes it to
 * bind, which resolves each id in turn, builds the nested binding as soon as the status view is
 * found, and constructs this binding. A missing required view aborts with an exception naming its
 * id.
 */
package app.binding;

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

import ui.R;

public final class ItemMsgTextRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView contentTranslate;

  @NonNull
  public final ImageView headRight;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Holds the binding made from the layout_status view, not the view itself.
   */
  @NonNull
  public final MsgStatusBinding status;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView vip;

  /**
   * Parameter order follows bind's lookup order, not the field order; content comes seventh, after
   * divider and contentLayout.
   */
  public ItemMsgTextRightBinding(@NonNull LinearLayout rootView, @NonNull ImageView headRight,
      @NonNull ImageView vip, @NonNull MsgStatusBinding status, @NonNull View divider,
      @NonNull LinearLayout contentLayout, @NonNull TextView content,
      @NonNull TextView contentTranslate, @NonNull TextView time) {
    this.rootView = rootView;
    this.content = content;
    this.contentTranslate = contentTranslate;
    this.headRight = headRight;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.status = status;
    this.time = time;
    this.vip = vip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgTextRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgTextRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attachment during inflation; the parent only provides layout params, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.item_msg_text_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgTextRightBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id still set.
    int id;
    missingId: {
      id = R.id.iv_head_right;
      ImageView headRight = ViewBindings.findChildViewById(rootView, id);
      if (headRight == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.layout_status;
      // Fetched as a plain View; only its presence is checked before it is wrapped below.
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      // Runs before divider and the later ids are checked, so any exception from this call is
      // raised ahead of a missing-view error for them.
      MsgStatusBinding binding_status = MsgStatusBinding.bind(status);

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_content_translate;
      TextView contentTranslate = ViewBindings.findChildViewById(rootView, id);
      if (contentTranslate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemMsgTextRightBinding((LinearLayout) rootView, headRight, vip, binding_status,
          divider, contentLayout, content, contentTranslate, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
