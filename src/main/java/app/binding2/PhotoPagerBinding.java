/*
 * Binds the activty_photo layout, exposing its RelativeLayout root, a TextView and an androidx
 * ViewPager. The inflate overloads build the tree and pass it to bind. bind finds the text view,
 * then the pager, and constructs the binding once both are present.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView numText;

  @NonNull
  public final ViewPager viewPager;

  public PhotoPagerBinding(@NonNull RelativeLayout rootView, @NonNull TextView numText,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.numText = numText;
    this.viewPager = viewPager;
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
  public static PhotoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout params.
    // Whether the root is added is left to the check below.
    View root = inflater.inflate(R.layout.activty_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPagerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.tv_num;
      TextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The result is cast to androidx.viewpager.widget.ViewPager. A view of another pager class
      // under this ID throws ClassCastException instead of returning null.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for the cast to pass. The arguments follow the
      // constructor's order: numText, then viewPager.
      return new PhotoPagerBinding((RelativeLayout) rootView, numText, viewPager);
    }
    // If tv_num and viewPager are both missing, the message names tv_num, the first one looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
