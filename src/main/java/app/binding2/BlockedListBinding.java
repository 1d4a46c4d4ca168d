/*
 * Binds the layout activity_blocked_list. It keeps typed references to a back image, a title
 * layout, a RecyclerView for the block list and a contact-us text, all under a RelativeLayout
 * root. bind finds the four children by id in order and throws, naming the first one absent;
 * inflate creates the tree and delegates to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class BlockedListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RecyclerView blockListRecycler;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView contactUsText;

  /**
   * Arguments are positional: titleLayout comes before blockListRecycler here, though the fields
   * are declared the other way round.
   */
  public BlockedListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImage,
      @NonNull RelativeLayout titleLayout, @NonNull RecyclerView blockListRecycler,
      @NonNull TextView contactUsText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.titleLayout = titleLayout;
    this.blockListRecycler = blockListRecycler;
    this.contactUsText = contactUsText;
  }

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
  public static BlockedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. The root is added before bind, so a bind
   * failure leaves it attached.
   */
  @NonNull
  public static BlockedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_blocked_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockedListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // The first null lookup breaks out with id set to it, so iv_backUp is named before rlt_title
    // when both are missing.
    missingId: {
      id = R.id.iv_backUp;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.rlt_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rv_block_list;
      RecyclerView blockListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (blockListRecycler == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      TextView contactUsText = ViewBindings.findChildViewById(rootView, id);
      if (contactUsText == null) {
        break missingId;
      }

      return new BlockedListBinding((RelativeLayout) rootView, backImage, titleLayout,
          blockListRecycler, contactUsText);
    }
    // getResourceName expands the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
