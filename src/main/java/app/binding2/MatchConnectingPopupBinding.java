/*
 * Binds the pop_match_connecting layout, exposing its RelativeLayout root, a CirclePercentView and
 * an ImageView as typed fields. The inflate overloads create the views and delegate to bind. bind
 * finds both children in order before building the binding, or throws naming the first one it
 * could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlera.me.android.R;
import com.renlera.me.android.view.CirclePercentView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MatchConnectingPopupBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CirclePercentView percentView;

  @NonNull
  public final ImageView headImage;

  public MatchConnectingPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull CirclePercentView percentView, @NonNull ImageView headImage) {
    this.rootView = rootView;
    this.percentView = percentView;
    this.headImage = headImage;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchConnectingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchConnectingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the inflated root. Attaching happens separately, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_match_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchConnectingPopupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.circlePercentView;
      // The lookup result is cast to CirclePercentView at this assignment, so the view under
      // circlePercentView must be that class or a subclass.
      CirclePercentView percentView = ViewBindings.findChildViewById(rootView, id);
      if (percentView == null) {
        break missingId;
      }

      // This lookup runs only after circlePercentView was found, so a layout missing both IDs
      // reports circlePercentView.
      id = R.id.iv_head_she;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new MatchConnectingPopupBinding((RelativeLayout) rootView, percentView, headImage);
    }
    // The exception text carries the resource name of the missing ID rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
