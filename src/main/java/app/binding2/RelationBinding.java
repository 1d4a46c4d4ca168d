/*
 * Binds the ac_relation layout, a LinearLayout root holding a back ImageView, four TextViews and a
 * ViewPager. inflate creates the view tree, optionally adds it to a parent, and passes it to bind.
 * bind looks up all six children by id in order and constructs the instance only when every lookup
 * succeeds. Any missing child aborts with a NullPointerException that names its resource, so
 * holders of an instance can use every field without null checks.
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
import androidx.viewpager.widget.ViewPager;

import com.renlera.me.android.R;

public final class RelationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackUp;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvMutually;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  public RelationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackUp,
      @NonNull TextView tvFans, @NonNull TextView tvFollow, @NonNull TextView tvMutually,
      @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivBackUp = ivBackUp;
    this.tvFans = tvFans;
    this.tvFollow = tvFollow;
    this.tvMutually = tvMutually;
    this.tvTitle = tvTitle;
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
  public static RelationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching is requested, since attaching happens on
    // the next lines via addView. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.ac_relation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelationBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Six lookups share one id variable, and each writes it first, so a break leaves the id of the
    // failing view. With iv_backUp, tv_fans and tv_follow found but tv_mutually missing, the
    // fourth break fires and the message reports tv_mutually, never a later id such as tv_title.
    missingId: {
      id = R.id.iv_backUp;
      ImageView ivBackUp = ViewBindings.findChildViewById(rootView, id);
      if (ivBackUp == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_mutually;
      TextView tvMutually = ViewBindings.findChildViewById(rootView, id);
      if (tvMutually == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null. The root cast fails if the layout
      // root is not a LinearLayout.
      return new RelationBinding((LinearLayout) rootView, ivBackUp, tvFans, tvFollow, tvMutually,
          tvTitle, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
