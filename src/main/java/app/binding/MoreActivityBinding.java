/*
 * Binds the views of the activity_more layout to typed, final fields so callers can use them
 * without their own id lookups. Both inflate overloads end in bind, and callers may also call bind
 * on a view they inflated themselves. bind checks each required child in a fixed order and either
 * builds the binding or throws on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.R;

public final class MoreActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackNav;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final Switch switchBlock;

  @NonNull
  public final TextView tvNickname;

  public MoreActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackNav,
      @NonNull ImageView ivHead, @NonNull LinearLayout llReport, @NonNull RelativeLayout rlTitle,
      @NonNull Switch switchBlock, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivBackNav = ivBackNav;
    this.ivHead = ivHead;
    this.llReport = llReport;
    this.rlTitle = rlTitle;
    this.switchBlock = switchBlock;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that bind received and cast, which is the layout's top-level view.
    return rootView;
  }

  @NonNull
  public static MoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the lines below so that bind gets the layout root, not the parent that inflating
    // with attach set to true would return.
    View root = inflater.inflate(R.layout.activity_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_back_nav;
      ImageView ivBackNav = ViewBindings.findChildViewById(rootView, id);
      if (ivBackNav == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_report;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.switch_block;
      Switch switchBlock = ViewBindings.findChildViewById(rootView, id);
      if (switchBlock == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The cast expects the layout's top-level view to be a LinearLayout; any other type throws
      // ClassCastException here instead of the missing-view exception.
      return new MoreActivityBinding((LinearLayout) rootView, ivBackNav, ivHead, llReport, rlTitle,
          switchBlock, tvNickname);
    }
    // Reached only through a break, when id holds the last id that was looked up. For example, if
    // iv_back_nav is found but iv_head is not, the message ends with the full resource name of
    // iv_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
