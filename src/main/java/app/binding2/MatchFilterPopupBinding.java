/*
 * Binds the match filter popup under a RelativeLayout root: two ImageViews, three LinearLayouts, a
 * country RecyclerView, an age RangeSeekBar and an age TextView. bind finds each required child in
 * a fixed order and aborts at the first missing one with an exception naming its id. inflate
 * builds pop_match_filter and then delegates to bind. Both rootView and contentView end up
 * pointing at the root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;
import com.jaygoo.widget.RangeSeekBar;

public final class MatchFilterPopupBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final RangeSeekBar sbAge;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSure;

  @NonNull
  public final LinearLayout llFemale;

  @NonNull
  public final LinearLayout llIn;

  @NonNull
  public final LinearLayout llMale;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final RecyclerView rvCountry;

  /**
   * Constructor arguments follow bind's lookup order, with sbAge and tvAge last, while the field
   * list declares tvAge and sbAge first. The three LinearLayout parameters share a type, so
   * swapping them by position still compiles.
   */
  public MatchFilterPopupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivSure, @NonNull LinearLayout llFemale, @NonNull LinearLayout llIn,
      @NonNull LinearLayout llMale, @NonNull RelativeLayout contentView,
      @NonNull RecyclerView rvCountry, @NonNull RangeSeekBar sbAge, @NonNull TextView tvAge) {
    this.rootView = rootView;
    this.tvAge = tvAge;
    this.sbAge = sbAge;
    this.ivClose = ivClose;
    this.ivSure = ivSure;
    this.llFemale = llFemale;
    this.llIn = llIn;
    this.llMale = llMale;
    this.contentView = contentView;
    this.rvCountry = rvCountry;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchFilterPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_sure;
      ImageView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      id = R.id.ll_female;
      LinearLayout llFemale = ViewBindings.findChildViewById(rootView, id);
      if (llFemale == null) {
        break missingId;
      }

      id = R.id.ll_in;
      LinearLayout llIn = ViewBindings.findChildViewById(rootView, id);
      if (llIn == null) {
        break missingId;
      }

      id = R.id.ll_male;
      LinearLayout llMale = ViewBindings.findChildViewById(rootView, id);
      if (llMale == null) {
        break missingId;
      }

      // contentView has no id lookup of its own: it is the root cast to RelativeLayout, so it can
      // never be missing. A root of another type throws ClassCastException here, after the first
      // five lookups have already succeeded.
      RelativeLayout contentView = (RelativeLayout) rootView;

      id = R.id.rv_country;
      RecyclerView rvCountry = ViewBindings.findChildViewById(rootView, id);
      if (rvCountry == null) {
        break missingId;
      }

      id = R.id.sb_age;
      // The view with id sb_age must be a RangeSeekBar from the imported widget package, otherwise
      // this assignment throws ClassCastException instead of the missing-view error.
      RangeSeekBar sbAge = ViewBindings.findChildViewById(rootView, id);
      if (sbAge == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      return new MatchFilterPopupBinding((RelativeLayout) rootView, ivClose, ivSure, llFemale,
          llIn, llMale, contentView, rvCountry, sbAge, tvAge);
    }
    // id holds whichever of the eight ids failed last, since contentView never sets it. A missing
    // tv_age is reported only after all the earlier lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MatchFilterPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchFilterPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params, but the view is attached only by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.pop_match_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
