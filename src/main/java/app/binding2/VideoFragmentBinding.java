/*
 * Binds the fragment_video layout: a RelativeLayout root holding a MiloRefreshLayout, a
 * PageStateView, a TextView and a ViewPager2. inflate builds the tree and passes its root to bind.
 * bind looks the four children up by id in order and constructs the binding only when each is
 * found; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renlera.me.android.R;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.common.view.PageStateView;

public final class VideoFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Filled from the view with id netStateView.
   */
  @NonNull
  public final PageStateView netStatePageView;

  @NonNull
  public final TextView showView;

  @NonNull
  public final MiloRefreshLayout videoRefreshLayout;

  @NonNull
  public final ViewPager2 videoViewPager;

  /**
   * Parameter order differs from field order: the refresh layout comes second here though it is
   * declared fourth among the fields.
   */
  public VideoFragmentBinding(@NonNull RelativeLayout rootLayout,
      @NonNull MiloRefreshLayout videoRefreshLayout, @NonNull PageStateView netStatePageView,
      @NonNull TextView showView, @NonNull ViewPager2 videoViewPager) {
    this.rootLayout = rootLayout;
    this.videoRefreshLayout = videoRefreshLayout;
    this.netStatePageView = netStatePageView;
    this.showView = showView;
    this.videoViewPager = videoViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the fragment root; a given parent only supplies
    // layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // If vvp is the only missing view, the first three lookups succeed, id ends as R.id.vvp at the
    // break, and the message names it.
    missingId: {
      id = R.id.BR_Video;
      MiloRefreshLayout videoRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoRefreshLayout == null) {
        break missingId;
      }

      id = R.id.netStateView;
      PageStateView netStatePageView = ViewBindings.findChildViewById(rootView, id);
      if (netStatePageView == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView showView = ViewBindings.findChildViewById(rootView, id);
      if (showView == null) {
        break missingId;
      }

      id = R.id.vvp;
      // A view found under vvp that is not a ViewPager2 fails this assignment with
      // ClassCastException rather than reaching the missing-view exception.
      ViewPager2 videoViewPager = ViewBindings.findChildViewById(rootView, id);
      if (videoViewPager == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root and throws ClassCastException for any other type.
      return new VideoFragmentBinding((RelativeLayout) rootView, videoRefreshLayout, netStatePageView,
          showView, videoViewPager);
    }
    // Reached only through a break, with id left on the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
