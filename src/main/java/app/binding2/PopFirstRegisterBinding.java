/*
 * Binds the pop_first_register layout, whose LinearLayout root is exposed twice: once as root and
 * again as layout, and both are the same object. bind casts the root first, then looks up four
 * children by id and throws naming the first one it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

public final class PopFirstRegisterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Holds the root view itself, not a child. bind takes it from the cast at its start, not from a
   * lookup.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView rvAvatar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDeputy;

  @NonNull
  public final TextView tvTitle;

  public PopFirstRegisterBinding(@NonNull LinearLayout root, @NonNull LinearLayout layout,
      @NonNull RecyclerView rvAvatar, @NonNull TextView tvConfirm,
      @NonNull TextView tvDeputy, @NonNull TextView tvTitle) {
    this.root = root;
    this.layout = layout;
    this.rvAvatar = rvAvatar;
    this.tvConfirm = tvConfirm;
    this.tvDeputy = tvDeputy;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PopFirstRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFirstRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the layout root. It then adds the root to
    // parent only when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.pop_first_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFirstRegisterBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when all children exist.
    LinearLayout layout = (LinearLayout) rootView;

    int id;
    // The labeled block has one normal exit, the return. Every break falls through to the throw
    // with id set to the missing view.
    missingId:
    {
      id = R.id.rv_avatar;
      RecyclerView rvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rvAvatar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_deputy;
      TextView tvDeputy = ViewBindings.findChildViewById(rootView, id);
      if (tvDeputy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopFirstRegisterBinding((LinearLayout) rootView, layout, rvAvatar, tvConfirm,
          tvDeputy, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
