package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renlera.me.android.R;

import g.o0_2;
import g.q0_2;
import n3.c_2;
import n3.d_2;

/**
 *举报个人
 */
public final class PopPersonalInfoFunctionBinding implements c_2 {
  @o0_2
  public final LinearLayout rootLayout;

  @o0_2
  public final FrameLayout block;

  @o0_2
  public final FrameLayout report;

  @o0_2
  public final LinearLayout contentLayout;

  public PopPersonalInfoFunctionBinding(@o0_2 LinearLayout rootLayout,
      @o0_2 FrameLayout block, @o0_2 FrameLayout report,
      @o0_2 LinearLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.block = block;
    this.report = report;
    this.contentLayout = contentLayout;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @o0_2
  public static PopPersonalInfoFunctionBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static PopPersonalInfoFunctionBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself, which bind() needs. Attaching is done below
    // only when asked.
    View root = inflater.inflate(R.layout.pop_personal_info_function, parent, false);
    // A null parent together with attachToParent true fails with NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static PopPersonalInfoFunctionBinding bind(@o0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.fl_block;
      FrameLayout block = d_2.a(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.fl_report;
      FrameLayout report = d_2.a(rootView, id);
      if (report == null) {
        break missingId;
      }

      // contentLayout is not a separate child. It is the root itself, so rootLayout and
      // contentLayout always refer to the same object.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new PopPersonalInfoFunctionBinding((LinearLayout) rootView, block, report,
          contentLayout);
    }
    // id still holds the ID whose lookup returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
