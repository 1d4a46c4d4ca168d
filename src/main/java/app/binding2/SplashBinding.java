/*
 * Binds the activity_splash layout: a RelativeLayout root and one ImageView. inflate creates the
 * tree and passes it to bind, which finds the image by id and throws a NullPointerException naming
 * it if it is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSplashBottom;

  public SplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSplashBottom) {
    this.rootView = rootView;
    this.ivSplashBottom = ivSplashBottom;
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
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, so parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // With one lookup, the only id a break can leave is iv_splash_bottom, so that is the resource
    // the error names.
    missingId: {
      id = R.id.iv_splash_bottom;
      ImageView ivSplashBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashBottom == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new SplashBinding((RelativeLayout) rootView, ivSplashBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
