/*
 * Binds the visitor screen layout: a RelativeLayout root with a back icon, a title bar layout, a
 * RecyclerView and a settings text view. inflate loads R.layout.activity_visitor and passes it to
 * bind. bind looks up iv_backUp, rlt_title, rv_visitor and tv_settings in that order. It returns a
 * binding holding all four, or throws a NullPointerException that names the first id it could not
 * find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class VisitorBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView backUpIcon;
  @NonNull
  public final RelativeLayout titleLayout;
  /**
   * The list view is bound as it was inflated. No adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView visitorList;
  @NonNull
  public final TextView settingsText;

  public VisitorBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView backUpIcon,
      @NonNull RelativeLayout titleLayout, @NonNull RecyclerView visitorList,
      @NonNull TextView settingsText) {
    this.rootLayout = rootLayout;
    this.backUpIcon = backUpIcon;
    this.titleLayout = titleLayout;
    this.visitorList = visitorList;
    this.settingsText = settingsText;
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
  public static VisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here whatever the flag says. The parent only supplies layout params,
    // and addView attaches the root, so attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.activity_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A lookup that returns null breaks out with its id still held. If rlt_title and rv_visitor
    // are both missing, the message names rlt_title.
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

      id = R.id.rv_visitor;
      RecyclerView visitorList = ViewBindings.findChildViewById(rootView, id);
      if (visitorList == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView settingsText = ViewBindings.findChildViewById(rootView, id);
      if (settingsText == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, and the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new VisitorBinding((RelativeLayout) rootView, backUpIcon, titleLayout, visitorList,
          settingsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
