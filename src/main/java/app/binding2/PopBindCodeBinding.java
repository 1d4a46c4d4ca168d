/*
 * Gives typed, final references to the views of the pop_bind_code layout, including a BlinkSpinner
 * and a nested NetworkLayoutBinding for the view under rl_network. Both inflate overloads inflate
 * the layout and hand its root to bind, which can also wrap a root inflated elsewhere. bind looks
 * up thirteen required children by id in a fixed order and builds the nested binding as soon as
 * its view is found. It constructs this binding only when every step succeeded; the first missing
 * id ends in an exception that names it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.renlera.me.android.view.BlinkSpinner;

public final class PopBindCodeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final FrameLayout flSend;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLoadingSend;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progress2;

  /**
   * Holds the nested binding, not the rl_network view itself. Use NetworkLayoutBinding's own
   * members to reach that view's contents.
   */
  @NonNull
  public final NetworkLayoutBinding rlNetwork;

  @NonNull
  public final RelativeLayout rlStatus;

  /**
   * Custom spinner type. bind's generic lookup casts to it at assignment, so a different class
   * under spinner throws ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final BlinkSpinner spinner;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSend;

  /**
   * Takes its arguments by position. etCode/etPhone and progress/progress2 share types, so
   * swapping them in bind's call would still compile and cross the fields.
   */
  public PopBindCodeBinding(@NonNull RelativeLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull FrameLayout flSend, @NonNull ImageView ivClose,
      @NonNull ImageView ivLoadingSend, @NonNull LinearLayout llContent,
      @NonNull ProgressBar progress, @NonNull ProgressBar progress2,
      @NonNull NetworkLayoutBinding rlNetwork, @NonNull RelativeLayout rlStatus,
      @NonNull BlinkSpinner spinner, @NonNull TextView tvConfirm, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.flSend = flSend;
    this.ivClose = ivClose;
    this.ivLoadingSend = ivLoadingSend;
    this.llContent = llContent;
    this.progress = progress;
    this.progress2 = progress2;
    this.rlNetwork = rlNetwork;
    this.rlStatus = rlStatus;
    this.spinner = spinner;
    this.tvConfirm = tvConfirm;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBindCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBindCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives the layout root. parent only lends layout params
    // unless attachToParent adds the root below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_bind_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBindCodeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.fl_send;
      FrameLayout flSend = ViewBindings.findChildViewById(rootView, id);
      if (flSend == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_loading_send;
      ImageView ivLoadingSend = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingSend == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress2;
      ProgressBar progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      // rl_network is fetched as a plain View and then wrapped. The wrapping runs before rl_status
      // and the later ids are checked.
      id = R.id.rl_network;
      View rlNetwork = ViewBindings.findChildViewById(rootView, id);
      if (rlNetwork == null) {
        break missingId;
      }
      // Any failure inside NetworkLayoutBinding.bind comes out here, ahead of the checks for
      // rl_status, spinner, tv_confirm and tv_send.
      NetworkLayoutBinding binding_rlNetwork = NetworkLayoutBinding.bind(rlNetwork);

      id = R.id.rl_status;
      RelativeLayout rlStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlStatus == null) {
        break missingId;
      }

      id = R.id.spinner;
      BlinkSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      return new PopBindCodeBinding((RelativeLayout) rootView, etCode, etPhone, flSend, ivClose,
          ivLoadingSend, llContent, progress, progress2, binding_rlNetwork, rlStatus, spinner,
          tvConfirm, tvSend);
    }
    // id still holds the failed lookup. For example, with et_code present and et_phone missing,
    // the message names et_phone and nothing after it is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
