/*
 * Binds a web page screen layout: a RelativeLayout root with a back icon, a title bar layout, a
 * title text view and a WebView. inflate loads R.layout.activity_webview and hands it to bind.
 * bind finds iv_backUp, rlt_title, tv_title and webView in that order. It builds the binding, or
 * throws a NullPointerException that names the first id with no matching child.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView backUpIcon;
  @NonNull
  public final RelativeLayout titleLayout;
  @NonNull
  public final TextView titleText;
  /**
   * The WebView is bound as it was inflated. No settings, client or content are applied here.
   */
  @NonNull
  public final WebView webView;

  public WebViewBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView backUpIcon,
      @NonNull RelativeLayout titleLayout, @NonNull TextView titleText,
      @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.backUpIcon = backUpIcon;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached and uses the parent only for layout params. The addView below attaches
    // the root and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Success returns inside the block, so the code after it runs only on failure. If tv_title and
    // webView are both absent, tv_title is reported.
    missingId: {
      id = R.id.iv_backUp;
      ImageView backUpIcon = ViewBindings.findChildViewById(rootView, id);
      if (backUpIcon == null) {
        break missingId;
      }

      id = R.id.rlt_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a RelativeLayout. This check
      // comes only after all four lookups succeed.
      return new WebViewBinding((RelativeLayout) rootView, backUpIcon, titleLayout, titleText,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
