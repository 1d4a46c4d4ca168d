/*
 * Binds the pop_diamond_intercept layout: a back image, a confirm text and a title text, found by
 * id under a LinearLayout root. inflate builds the tree and passes its root to bind, which looks
 * up the three children in order and throws a NullPointerException naming the first missing id.
 * The titleLayout field is not looked up; bind takes it from the root view itself, so rootLayout
 * and titleLayout hold the same object.
 */
package app.binding2;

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

import com.renlera.me.android.R;

public final class DiamondInterceptBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Parameter order differs from field order: titleLayout comes third here, before the two text
   * views.
   */
  public DiamondInterceptBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView backView,
      @NonNull LinearLayout titleLayout, @NonNull TextView confirmView,
      @NonNull TextView titleView) {
    this.rootLayout = rootLayout;
    this.backView = backView;
    this.confirmView = confirmView;
    this.titleView = titleView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DiamondInterceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiamondInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout params and inflate returns the
    // layout root; attaching is done below when requested.
    View root = inflater.inflate(R.layout.pop_diamond_intercept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiamondInterceptBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      // No lookup and no change to id here. The root is cast and reused as the title layout, so a
      // root of another type throws ClassCastException at this line, not the missing-view
      // exception.
      LinearLayout titleLayout = (LinearLayout) rootView;

      id = R.id.tv_confirm;
      TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new DiamondInterceptBinding((LinearLayout) rootView, backView, titleLayout, confirmView,
          titleView);
    }
    // If tv_confirm is missing, id was set to R.id.tv_confirm before its lookup, so the message
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
