/*
 * Gives typed, final references to the four required children of the item_rv_block_act layout and
 * to its RelativeLayout root. The inflate overloads inflate the layout and delegate to bind, which
 * looks each child up by id and throws, naming the id, at the first one not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class ItemRvBlockActBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * fl_header and iv_visitorHeader are looked up separately from the root. bind does not check
   * whether one contains the other.
   */
  @NonNull
  public final FrameLayout flHeader;

  @NonNull
  public final ImageView ivVisitorHeader;

  @NonNull
  public final TextView tvBlockNickname;

  @NonNull
  public final TextView tvUnblock;

  public ItemRvBlockActBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flHeader,
      @NonNull ImageView ivVisitorHeader, @NonNull TextView tvBlockNickname,
      @NonNull TextView tvUnblock) {
    this.rootView = rootView;
    this.flHeader = flHeader;
    this.ivVisitorHeader = ivVisitorHeader;
    this.tvBlockNickname = tvBlockNickname;
    this.tvUnblock = tvUnblock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvBlockActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvBlockActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. The root is added to it below only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_rv_block_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvBlockActBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.fl_header;
      FrameLayout flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.iv_visitorHeader;
      ImageView ivVisitorHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitorHeader == null) {
        break missingId;
      }

      id = R.id.tv_block_nickname;
      TextView tvBlockNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockNickname == null) {
        break missingId;
      }

      id = R.id.tv_unblock;
      TextView tvUnblock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnblock == null) {
        break missingId;
      }

      // All four lookups must succeed to get here. The root cast happens last and throws
      // ClassCastException for a non-RelativeLayout root.
      return new ItemRvBlockActBinding((RelativeLayout) rootView, flHeader, ivVisitorHeader,
          tvBlockNickname, tvUnblock);
    }
    // id is the failed lookup. For instance, with tv_block_nickname absent the message names it
    // even if tv_unblock is absent too, since the lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
