/*
 * Turns the activity_comment layout into one object holding typed references to its RelativeLayout
 * root and fourteen child views, so callers look each view up only once. The inflate methods build
 * the view tree and pass it to bind. bind looks up each child id in a fixed order and either
 * returns a fully filled binding or throws, naming the first id it could not find. A binding never
 * changes after it is built, while the views stay part of whatever hierarchy holds the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

/**
 * All references are final, so a binding cannot be pointed at another tree; to bind a different
 * tree, call bind again.
 */
public final class ActivityCommentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCountry;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final LinearLayout llAge;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llLoading;

  /**
   * This field is a RelativeLayout despite its ll prefix, because each field's type follows the
   * view class in the layout, not the name.
   */
  @NonNull
  public final RelativeLayout llNetwork;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final RecyclerView rvFlag;

  @NonNull
  public final TextView tvAgeSex;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  public ActivityCommentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCountry,
      @NonNull ImageView ivHead, @NonNull ImageView ivImg, @NonNull ImageView ivSex,
      @NonNull LinearLayout llAge, @NonNull LinearLayout llBottom, @NonNull LinearLayout llLoading,
      @NonNull RelativeLayout llNetwork, @NonNull AppCompatRatingBar ratingBar,
      @NonNull RecyclerView rvFlag, @NonNull TextView tvAgeSex, @NonNull TextView tvConfirm,
      @NonNull TextView tvId, @NonNull TextView tvName) {
    // The constructor stores the references exactly as given and checks nothing. @NonNull is only
    // an annotation, so bind is what keeps nulls out.
    this.rootView = rootView;
    this.ivCountry = ivCountry;
    this.ivHead = ivHead;
    this.ivImg = ivImg;
    this.ivSex = ivSex;
    this.llAge = llAge;
    this.llBottom = llBottom;
    this.llLoading = llLoading;
    this.llNetwork = llNetwork;
    this.ratingBar = ratingBar;
    this.rvFlag = rvFlag;
    this.tvAgeSex = tvAgeSex;
    this.tvConfirm = tvConfirm;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the concrete RelativeLayout rather than the plain View that ViewBinding declares, so
    // callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params until someone adds
    // it to a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the root detached. Attaching happens separately below, so callers passing true must also
    // pass a parent.
    View root = inflater.inflate(R.layout.activity_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the id that failed. ViewBindings.findChildViewById searches the root's descendants
    // but never the root itself.
    missingId: {
      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.ll_age;
      LinearLayout llAge = ViewBindings.findChildViewById(rootView, id);
      if (llAge == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_network;
      RelativeLayout llNetwork = ViewBindings.findChildViewById(rootView, id);
      if (llNetwork == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rv_flag;
      RecyclerView rvFlag = ViewBindings.findChildViewById(rootView, id);
      if (rvFlag == null) {
        break missingId;
      }

      id = R.id.tv_ageSex;
      TextView tvAgeSex = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeSex == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must really be a RelativeLayout. A different root class throws ClassCastException
      // here even when every child was found.
      return new ActivityCommentBinding((RelativeLayout) rootView, ivCountry, ivHead, ivImg, ivSex,
          llAge, llBottom, llLoading, llNetwork, ratingBar, rvFlag, tvAgeSex, tvConfirm, tvId,
          tvName);
    }
    // Reached only through a break. getResourceName turns the number into its package:type/entry
    // name for the message. Because lookups run in the order above, only the first absent view is
    // reported: if both iv_head and tv_name are missing, the message names iv_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
