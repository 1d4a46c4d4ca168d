/*
 * Holds typed references to the views of the fragment_message_calls layout: a LinearLayout root
 * with two TextViews and a ViewPager. Both inflate overloads end in bind. bind looks up each child
 * by id and throws if any is absent, so a returned instance has all four fields set. Callers
 * either inflate a fresh tree or pass an already inflated root to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.renlera.me.android.R;

public final class MessageCallsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCalls;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final ViewPager viewPager;

  public MessageCallsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCalls,
      @NonNull TextView tvMsg, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tvCalls = tvCalls;
    this.tvMsg = tvMsg;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageCallsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageCallsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without the inflater adding the view.
    // Adding happens below only when asked, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_message_calls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageCallsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Lookups run in field order, and id is set before each one, so after a break it names the
    // first missing view. For example, with tv_calls present but tv_msg absent, the message ends
    // in a name like package:id/tv_msg.
    missingId: {
      id = R.id.tv_calls;
      TextView tvCalls = ViewBindings.findChildViewById(rootView, id);
      if (tvCalls == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new MessageCallsBinding((LinearLayout) rootView, tvCalls, tvMsg, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
