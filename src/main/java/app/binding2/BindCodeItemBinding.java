/*
 * Groups an item layout's LinearLayout root with its image, inner container and text views, so
 * callers reach them as typed final fields instead of repeating id lookups. Both inflate overloads
 * build the view hierarchy and then hand its root to bind. Callers that already hold an inflated
 * view can call bind directly. bind checks every required child before it constructs the holder,
 * so a returned instance never has an unset field.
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

import com.appsflyer.R;

public final class BindCodeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView textView;

  public BindCodeItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView imageView,
      @NonNull LinearLayout containerLayout, @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.containerLayout = containerLayout;
    this.textView = textView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BindCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attaching happens separately, so bind always receives the inflated root itself and not the
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(com.renlera.me.android.R.layout.item_bind_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindCodeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each break leaves this block with id still naming the view that was not found. A full match
    // returns from inside the block, so the two lines after it run only when a view is missing.
    missingId: {
      id = R.id.image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
      if (imageView == null) {
        break missingId;
      }

      id = com.renlera.me.android.R.id.ll_container;
      LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, com.renlera.me.android.R.id.ll_container);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.text);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of any other type fails here
      // with ClassCastException.
      return new BindCodeItemBinding((LinearLayout) rootView, imageView, containerLayout, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
