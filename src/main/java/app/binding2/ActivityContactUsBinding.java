/*
 * Gives typed access to the views of the activity_contact_us layout. inflate builds the tree, adds
 * it to a parent only on request and passes the root to bind. bind looks up five required children
 * by id and builds the binding only if it finds all of them; otherwise it throws a
 * NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivBackUp;

  @NonNull
  public final RelativeLayout rltTitle;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvEmail;

  public ActivityContactUsBinding(@NonNull RelativeLayout root, @NonNull ImageView ivBackUp,
      @NonNull RelativeLayout rltTitle, @NonNull TextView tvContactUs,
      @NonNull TextView tvCopy, @NonNull TextView tvEmail) {
    this.root = root;
    this.ivBackUp = ivBackUp;
    this.rltTitle = rltTitle;
    this.tvContactUs = tvContactUs;
    this.tvCopy = tvCopy;
    this.tvEmail = tvEmail;
  }

  /**
   * Returns the same object as getRoot, but typed as RelativeLayout so callers need no cast.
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
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params that fit it. Adding to the
   * parent is done by hand below, so parent must not be null when attachToParent is true.
   */
  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it tells which view was absent. If
    // several are absent, the one tried first in this order is reported.
    int id;
    missingId:
    {
      id = R.id.iv_backUp;
      ImageView ivBackUp = ViewBindings.findChildViewById(rootView, id);
      if (ivBackUp == null) {
        break missingId;
      }

      id = R.id.rlt_title;
      RelativeLayout rltTitle = ViewBindings.findChildViewById(rootView, id);
      if (rltTitle == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // The cast runs only after every child is found, and it throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityContactUsBinding((RelativeLayout) rootView, ivBackUp, rltTitle,
          tvContactUs, tvCopy, tvEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
