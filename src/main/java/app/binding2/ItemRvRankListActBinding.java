/*
 * Binds the item_rv_rank_list_act layout to typed fields: a RelativeLayout root holding an
 * ImageView, a LinearLayout, a nested RelativeLayout and four TextViews. inflate always builds the
 * tree detached, adds it to the parent only on request and then calls bind. bind resolves seven
 * ids in turn and throws at the first one that has no view beneath the root.
 */
package app.binding2;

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

import com.renlera.me.android.R;

public final class ItemRvRankListActBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llAgeSex;

  @NonNull
  public final RelativeLayout rltAvatar;

  @NonNull
  public final TextView tvAgeSex;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvStarNum;

  @NonNull
  public final TextView tvUserName;

  /**
   * Only assigns the given views. A caller that uses this directly instead of bind must pass
   * non-null views itself.
   */
  public ItemRvRankListActBinding(@NonNull RelativeLayout root, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout llAgeSex, @NonNull RelativeLayout rltAvatar,
      @NonNull TextView tvAgeSex, @NonNull TextView tvOrderNum, @NonNull TextView tvStarNum,
      @NonNull TextView tvUserName) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.llAgeSex = llAgeSex;
    this.rltAvatar = rltAvatar;
    this.tvAgeSex = tvAgeSex;
    this.tvOrderNum = tvOrderNum;
    this.tvStarNum = tvStarNum;
    this.tvUserName = tvUserName;
  }

  /**
   * Typed as RelativeLayout, unlike getRoot, which must return View to satisfy the ViewBinding
   * interface.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ItemRvRankListActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvRankListActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false whatever the flag says. That way the returned view is
    // always the layout root and not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_rv_rank_list_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvRankListActBinding bind(@NonNull View rootView) {
    // Set before each lookup, so at the throw it holds the id that failed. For example, if the
    // first four views are found and tv_orderNum is not, the message names tv_orderNum.
    int id;
    missingId:
    {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_ageSex;
      LinearLayout llAgeSex = ViewBindings.findChildViewById(rootView, id);
      if (llAgeSex == null) {
        break missingId;
      }

      id = R.id.rlt_avatar;
      RelativeLayout rltAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rltAvatar == null) {
        break missingId;
      }

      id = R.id.tv_ageSex;
      TextView tvAgeSex = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeSex == null) {
        break missingId;
      }

      id = R.id.tv_orderNum;
      TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_starNum;
      TextView tvStarNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStarNum == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // rltAvatar is looked up beneath the root like the other children, so it is a nested
      // RelativeLayout and not the root, even though both have the same type.
      return new ItemRvRankListActBinding((RelativeLayout) rootView, ivAvatar, llAgeSex, rltAvatar,
          tvAgeSex, tvOrderNum, tvStarNum, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
