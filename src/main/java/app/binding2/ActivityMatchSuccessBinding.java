/*
 * Binds the activity_match_success layout by inflating it or taking an existing root, looking up
 * ten required child views by id, and keeping them in final fields next to the RelativeLayout
 * root. Both inflate overloads end in bind, so each instance they return comes from the same
 * lookup. bind stops at the first id it cannot find and throws with that id's resource name. The
 * public constructor performs no checks, so its caller must supply matching views.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.renlera.me.android.view.HeartImageView;

public final class ActivityMatchSuccessBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final ImageView ivHangup;

  @NonNull
  public final ImageView ivItIsMatch;

  @NonNull
  public final HeartImageView ivLeftUser;

  @NonNull
  public final HeartImageView ivRightUser;

  @NonNull
  public final LinearLayout lltMatchSuccessCall;

  @NonNull
  public final FrameLayout rlAccept;

  @NonNull
  public final FrameLayout rlHangup;

  @NonNull
  public final TextView tvTitleBottom;

  @NonNull
  public final TextView tvTitleTop;

  public ActivityMatchSuccessBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAccept,
      @NonNull ImageView ivHangup, @NonNull ImageView ivItIsMatch,
      @NonNull HeartImageView ivLeftUser, @NonNull HeartImageView ivRightUser,
      @NonNull LinearLayout lltMatchSuccessCall, @NonNull FrameLayout rlAccept,
      @NonNull FrameLayout rlHangup, @NonNull TextView tvTitleBottom,
      @NonNull TextView tvTitleTop) {
    this.rootView = rootView;
    this.ivAccept = ivAccept;
    this.ivHangup = ivHangup;
    this.ivItIsMatch = ivItIsMatch;
    this.ivLeftUser = ivLeftUser;
    this.ivRightUser = ivRightUser;
    this.lltMatchSuccessCall = lltMatchSuccessCall;
    this.rlAccept = rlAccept;
    this.rlHangup = rlHangup;
    this.tvTitleBottom = tvTitleBottom;
    this.tvTitleTop = tvTitleTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_ attributes are not turned into layout parameters;
    // call the three-argument overload with the future container to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from the
    // parent's type while the explicit addView below does the attaching. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_match_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchSuccessBinding bind(@NonNull View rootView) {
    // id holds the id being looked up at each step, so after a break it names the view that was
    // missing; the first missing one in lookup order is the one reported.
    int id;
    missingId: {
      id = R.id.iv_accept;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view of another class under this id raises ClassCastException rather than the missing-id
      // error.
      ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.iv_hangup;
      ImageView ivHangup = ViewBindings.findChildViewById(rootView, id);
      if (ivHangup == null) {
        break missingId;
      }

      id = R.id.iv_it_is_match;
      ImageView ivItIsMatch = ViewBindings.findChildViewById(rootView, id);
      if (ivItIsMatch == null) {
        break missingId;
      }

      id = R.id.iv_left_user;
      HeartImageView ivLeftUser = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftUser == null) {
        break missingId;
      }

      id = R.id.iv_right_user;
      HeartImageView ivRightUser = ViewBindings.findChildViewById(rootView, id);
      if (ivRightUser == null) {
        break missingId;
      }

      id = R.id.llt_match_success_call;
      LinearLayout lltMatchSuccessCall = ViewBindings.findChildViewById(rootView, id);
      if (lltMatchSuccessCall == null) {
        break missingId;
      }

      id = R.id.rl_accept;
      FrameLayout rlAccept = ViewBindings.findChildViewById(rootView, id);
      if (rlAccept == null) {
        break missingId;
      }

      id = R.id.rl_hangup;
      FrameLayout rlHangup = ViewBindings.findChildViewById(rootView, id);
      if (rlHangup == null) {
        break missingId;
      }

      id = R.id.tv_title_bottom;
      TextView tvTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBottom == null) {
        break missingId;
      }

      id = R.id.tv_title_top;
      TextView tvTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTop == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all ten lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new ActivityMatchSuccessBinding((RelativeLayout) rootView, ivAccept, ivHangup,
          ivItIsMatch, ivLeftUser, ivRightUser, lltMatchSuccessCall, rlAccept, rlHangup,
          tvTitleBottom, tvTitleTop);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
