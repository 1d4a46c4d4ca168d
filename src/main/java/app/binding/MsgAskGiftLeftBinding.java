/*
 * Binds the left-side ask-gift message item layout: a LinearLayout root with a content
 * LinearLayout, a RecyclerView and two TextViews, all required. inflate builds the tree and hands
 * it to bind, which looks the four views up in order and stops at the first that is absent. That
 * id becomes a resource name in the NullPointerException message, so one missing view is reported
 * per failure.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.R;

/**
 * A view binding class for a layout.
 */
public final class MsgAskGiftLeftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvGift;

  @NonNull
  public final TextView tvHopeGift;

  @NonNull
  public final TextView tvTime;

  public MsgAskGiftLeftBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
      @NonNull RecyclerView rvGift, @NonNull TextView tvHopeGift, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.rvGift = rvGift;
    this.tvHopeGift = tvHopeGift;
    this.tvTime = tvTime;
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
  public static MsgAskGiftLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgAskGiftLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching. The addView below attaches only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_msg_ask_gift_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgAskGiftLeftBinding bind(@NonNull View rootView) {
    int id;
    // The order is ll_content, rv_gift, tv_hopeGift, tv_time, and id is reassigned before each
    // lookup. For example, if tv_hopeGift and tv_time are both absent, the break happens at
    // tv_hopeGift and that is the id named.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_gift;
      RecyclerView rvGift = ViewBindings.findChildViewById(rootView, id);
      if (rvGift == null) {
        break missingId;
      }

      id = R.id.tv_hopeGift;
      TextView tvHopeGift = ViewBindings.findChildViewById(rootView, id);
      if (tvHopeGift == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast runs after all four lookups succeed, so a missing child is reported before a
      // wrong root type would throw ClassCastException.
      return new MsgAskGiftLeftBinding((LinearLayout) rootView, llContent, rvGift, tvHopeGift,
          tvTime);
    }
    // Reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
