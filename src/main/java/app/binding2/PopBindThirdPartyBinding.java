/*
 * Gives typed, final references to the three TextViews of the pop_bind_third_party layout and to
 * its RelativeLayout root. inflate passes the inflated root to bind, which finds tv_cancel,
 * tv_nowConnect and tv_title in that order and throws, naming the id, on the first one missing.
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

import com.renlera.me.android.R;

public final class PopBindThirdPartyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNowConnect;

  @NonNull
  public final TextView tvTitle;

  public PopBindThirdPartyBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvNowConnect, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvNowConnect = tvNowConnect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBindThirdPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBindThirdPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attachToRoot is false. With
    // attachToParent true the root is added to parent next, so parent must be non-null then.
    View root = inflater.inflate(R.layout.pop_bind_third_party, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBindThirdPartyBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_nowConnect;
      TextView tvNowConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvNowConnect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after all three lookups succeed. The root cast here throws ClassCastException
      // for a non-RelativeLayout root.
      return new PopBindThirdPartyBinding((RelativeLayout) rootView, tvCancel, tvNowConnect,
          tvTitle);
    }
    // Only breaks reach here, with id set to the missing view; for example, tv_title when the two
    // earlier lookups resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
