package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlera.me.android.R;
import com.renlera.me.android.view.CirclePercentView;

import g.o0_2;
import g.q0_2;
import n3.c_2;
import n3.d_2;

/**
 * Binding for the match connecting popup: a percent ring and a head image.
 */
public final class MatchConnectingPopupBinding implements c_2 {
  @o0_2
  public final RelativeLayout rootView;

  @o0_2
  public final CirclePercentView percentView;

  @o0_2
  public final ImageView headImage;

  public MatchConnectingPopupBinding(@o0_2 RelativeLayout rootView,
      @o0_2 CirclePercentView percentView, @o0_2 ImageView headImage) {
    this.rootView = rootView;
    this.percentView = percentView;
    this.headImage = headImage;
  }

  @o0_2
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @o0_2
  public View getRoot() {
    return rootView;
  }

  @o0_2
  public static MatchConnectingPopupBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly.
   */
  @o0_2
  public static MatchConnectingPopupBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_match_connecting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static MatchConnectingPopupBinding bind(@o0_2 View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    // circlePercentView is looked up first. If both views are absent, only its ID appears in the
    // message.
    missingId: {
      id = R.id.circlePercentView;
      // The declared type must match the view in the layout, or the assignment fails.
      CirclePercentView percentView = d_2.a(rootView, id);
      if (percentView == null) {
        break missingId;
      }

      id = R.id.iv_head_she;
      ImageView headImage = d_2.a(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      // The popup root must be a RelativeLayout for this cast.
      return new MatchConnectingPopupBinding((RelativeLayout) rootView, percentView, headImage);
    }
    // Only reached by a break, so id is the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
