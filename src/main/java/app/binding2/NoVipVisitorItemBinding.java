/*
 * Binds the item_rv_no_vip_visitor layout: a FrameLayout root with a nested FrameLayout, an
 * ImageView and a TextView, each found by id. inflate builds the tree and passes its root to bind.
 * bind looks up the three children in order and constructs the binding only when all are present;
 * otherwise it throws a NullPointerException naming the first missing id.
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

public final class NoVipVisitorItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout visitorHeaderLayout;

  @NonNull
  public final ImageView visitorHeaderView;

  @NonNull
  public final TextView vipVisibleView;

  /**
   * Arguments are taken in the same order as the fields are declared.
   */
  public NoVipVisitorItemBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout visitorHeaderLayout, @NonNull ImageView visitorHeaderView,
      @NonNull TextView vipVisibleView) {
    this.rootLayout = rootLayout;
    this.visitorHeaderLayout = visitorHeaderLayout;
    this.visitorHeaderView = visitorHeaderView;
    this.vipVisibleView = vipVisibleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NoVipVisitorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoVipVisitorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item root, not the parent; the parent only
    // lends layout params.
    View root = inflater.inflate(R.layout.item_rv_no_vip_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoVipVisitorItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // findChildViewById matches descendants at any depth, so iv_visitorHeader may sit inside
    // fl_visitorHeader or elsewhere in the tree. Only its presence is checked, not where it sits.
    missingId: {
      id = R.id.fl_visitorHeader;
      FrameLayout visitorHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitorHeaderLayout == null) {
        break missingId;
      }

      id = R.id.iv_visitorHeader;
      ImageView visitorHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (visitorHeaderView == null) {
        break missingId;
      }

      id = R.id.tv_VIP_Visible;
      TextView vipVisibleView = ViewBindings.findChildViewById(rootView, id);
      if (vipVisibleView == null) {
        break missingId;
      }

      // The root cast to FrameLayout throws ClassCastException if the layout root is another type.
      return new NoVipVisitorItemBinding((FrameLayout) rootView, visitorHeaderLayout,
          visitorHeaderView, vipVisibleView);
    }
    // Reached only after a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
