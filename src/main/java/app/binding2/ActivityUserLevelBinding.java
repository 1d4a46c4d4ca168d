/*
 * Exposes the activity_user_level layout as ten typed child views under a FrameLayout root, among
 * them a ProgressBar, a RecyclerView and a GradientTextView from the app's common view package.
 * Both inflate methods end in bind, which looks up each id beneath the root in a fixed order. It
 * builds the binding only when all ten exist; the first absent id stops the search and is reported
 * in a NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.renlera.me.android.common.view.GradientTextView;

public final class ActivityUserLevelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView ivBackUp;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ProgressBar levelProgressbar;

  @NonNull
  public final LinearLayout llVideoAndGift;

  @NonNull
  public final LinearLayout llVoiceAndPhoto;

  @NonNull
  public final RecyclerView rvLevelTable;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvHowUpgrade;

  /**
   * Declared as GradientTextView, so the view found under tv_level must be that type.
   * findChildViewById returns it through an unchecked generic, so a view of another type fails on
   * the assignment in bind with ClassCastException.
   */
  @NonNull
  public final GradientTextView tvLevel;

  @NonNull
  public final TextView tvUserLevel;

  /**
   * Eleven references are stored unchanged. All fields are final, so a binding never points at
   * other views after construction.
   */
  public ActivityUserLevelBinding(@NonNull FrameLayout root, @NonNull ImageView ivBackUp,
      @NonNull ImageView ivLevel, @NonNull ProgressBar levelProgressbar,
      @NonNull LinearLayout llVideoAndGift, @NonNull LinearLayout llVoiceAndPhoto,
      @NonNull RecyclerView rvLevelTable, @NonNull TextView tvDes,
      @NonNull TextView tvHowUpgrade, @NonNull GradientTextView tvLevel,
      @NonNull TextView tvUserLevel) {
    this.root = root;
    this.ivBackUp = ivBackUp;
    this.ivLevel = ivLevel;
    this.levelProgressbar = levelProgressbar;
    this.llVideoAndGift = llVideoAndGift;
    this.llVoiceAndPhoto = llVoiceAndPhoto;
    this.rvLevelTable = rvLevelTable;
    this.tvDes = tvDes;
    this.tvHowUpgrade = tvHowUpgrade;
    this.tvLevel = tvLevel;
    this.tvUserLevel = tvUserLevel;
  }

  /**
   * Returns root typed as FrameLayout, the same instance that getRoot returns as a plain View.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityUserLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent is required, since addView is called on it directly. The
   * false flag given to the inflater keeps the root from being attached twice.
   */
  @NonNull
  public static ActivityUserLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.iv_backUp;
      ImageView ivBackUp = ViewBindings.findChildViewById(rootView, id);
      if (ivBackUp == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      // The search order decides what is reported: if both levelProgressbar and rv_levelTable are
      // absent, the error names levelProgressbar because it is tried first.
      id = R.id.levelProgressbar;
      ProgressBar levelProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (levelProgressbar == null) {
        break missingId;
      }

      id = R.id.ll_VideoAndGift;
      LinearLayout llVideoAndGift = ViewBindings.findChildViewById(rootView, id);
      if (llVideoAndGift == null) {
        break missingId;
      }

      id = R.id.ll_VoiceAndPhoto;
      LinearLayout llVoiceAndPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceAndPhoto == null) {
        break missingId;
      }

      id = R.id.rv_levelTable;
      RecyclerView rvLevelTable = ViewBindings.findChildViewById(rootView, id);
      if (rvLevelTable == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_howUpgrade;
      TextView tvHowUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvHowUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_level;
      GradientTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_userLevel;
      TextView tvUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLevel == null) {
        break missingId;
      }

      // The root cast comes last, so a layout whose children are all present but whose root is not
      // a FrameLayout fails with ClassCastException instead of the missing-view error.
      return new ActivityUserLevelBinding((FrameLayout) rootView, ivBackUp, ivLevel,
          levelProgressbar, llVideoAndGift, llVoiceAndPhoto, rvLevelTable, tvDes, tvHowUpgrade,
          tvLevel, tvUserLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
