/*
 * Binds the two banners of the conversations page. inflate builds the layout against an optional
 * parent and then calls bind. bind looks each banner up and either returns the binding or throws,
 * naming the first banner that is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.youth.banner.Banner;

/**
 * Holds the views of R.layout.fragment_message_contact, the messages tab's conversations page:
 * the VIP promotion banner, the recommended-users banner and the frame of the conversation list.
 */
public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Banner bannerVip;

  @NonNull
  public final Banner bannerRecommend;

  public FragmentContactBinding(@NonNull LinearLayout rootView, @NonNull Banner bannerVip,
      @NonNull Banner bannerRecommend) {
    this.rootView = rootView;
    this.bannerVip = bannerVip;
    this.bannerRecommend = bannerRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params while bind still receives the
    // inflated root; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_message_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    // Any failed lookup jumps past the return to the shared throw. For example, if banner_vip is
    // found but banner_recommend is not, id is banner_recommend when the error is built.
    missingId: {
      id = R.id.banner_vip;
      Banner bannerVip = ViewBindings.findChildViewById(rootView, id);
      if (bannerVip == null) {
        break missingId;
      }

      id = R.id.banner_recommend;
      Banner bannerRecommend = ViewBindings.findChildViewById(rootView, id);
      if (bannerRecommend == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentContactBinding((LinearLayout) rootView, bannerVip, bannerRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
