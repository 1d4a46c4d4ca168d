/*
 * Binds the edit-information screen: a LinearLayout root with a title bar, a save text, a back
 * image, an add-photo image and an album RecyclerView. It also holds an about-me EditText with its
 * counter text, name, height and weight rows with their value texts, and a diamonds text. The
 * inflate overloads create the screen from its layout and pass the root to bind. bind finds
 * fifteen children one at a time and stops at the first absent one. It builds the holder only when
 * every child is present, so each field is non-null from construction onward.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class EditInformationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView btSave;

  @NonNull
  public final EditText aboutMeEdit;

  @NonNull
  public final ImageView addPhoto;

  @NonNull
  public final ImageView backUp;

  @NonNull
  public final LinearLayout heightLayout;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout weightLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RecyclerView topAlbumList;

  @NonNull
  public final TextView aboutMeInputNum;

  @NonNull
  public final TextView getDiamonds;

  @NonNull
  public final TextView height;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView weight;

  /**
   * The parameter order is the contract with bind, which passes its lookups positionally. Several
   * arguments share the TextView and LinearLayout types, so a reordering would still compile but
   * would wire the wrong views.
   */
  public EditInformationBinding(@NonNull LinearLayout rootLayout, @NonNull TextView btSave,
      @NonNull EditText aboutMeEdit, @NonNull ImageView addPhoto, @NonNull ImageView backUp,
      @NonNull LinearLayout heightLayout, @NonNull LinearLayout nameLayout,
      @NonNull LinearLayout weightLayout, @NonNull RelativeLayout titleLayout,
      @NonNull RecyclerView topAlbumList, @NonNull TextView aboutMeInputNum,
      @NonNull TextView getDiamonds, @NonNull TextView height, @NonNull TextView name,
      @NonNull TextView weight) {
    this.rootLayout = rootLayout;
    this.btSave = btSave;
    this.aboutMeEdit = aboutMeEdit;
    this.addPhoto = addPhoto;
    this.backUp = backUp;
    this.heightLayout = heightLayout;
    this.nameLayout = nameLayout;
    this.weightLayout = weightLayout;
    this.titleLayout = titleLayout;
    this.topAlbumList = topAlbumList;
    this.aboutMeInputNum = aboutMeInputNum;
    this.getDiamonds = getDiamonds;
    this.height = height;
    this.name = name;
    this.weight = weight;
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

  /**
   * Inflates without a parent, so the root has no container layout params until something attaches
   * it.
   */
  @NonNull
  public static EditInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params here. Attaching happens in the next step, and
    // only when requested.
    View root = inflater.inflate(R.layout.activity_edit_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Lookups run in the order written. The first null stops the chain at that point, and id keeps
    // that view's id for the error message. Example: if llt_editinfo_name is missing, the back
    // image and the height row have already been found, and the message names llt_editinfo_name.
    missingId: {
      id = R.id.bt_save;
      TextView btSave = (TextView) ViewBindings.findChildViewById(rootView, R.id.bt_save);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.et_aboutme;
      // This is cast to EditText, so the layout must use EditText or a subclass under this id, or
      // bind throws ClassCastException.
      EditText aboutMeEdit = (EditText) ViewBindings.findChildViewById(rootView, R.id.et_aboutme);
      if (aboutMeEdit == null) {
        break missingId;
      }

      id = R.id.iv_add_photo;
      ImageView addPhoto = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_add_photo);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.iv_backUp;
      ImageView backUp = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_backUp);
      if (backUp == null) {
        break missingId;
      }

      id = R.id.llt_editinfo_height;
      LinearLayout heightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llt_editinfo_height);
      if (heightLayout == null) {
        break missingId;
      }

      id = R.id.llt_editinfo_name;
      LinearLayout nameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llt_editinfo_name);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.llt_editinfo_weight;
      LinearLayout weightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llt_editinfo_weight);
      if (weightLayout == null) {
        break missingId;
      }

      id = R.id.rlt_title;
      RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlt_title);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rv_top_album;
      // bind only locates the list. Its adapter and layout manager are left for the caller to set
      // after binding.
      RecyclerView topAlbumList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_top_album);
      if (topAlbumList == null) {
        break missingId;
      }

      id = R.id.tv_aboutme_input_num;
      TextView aboutMeInputNum = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_aboutme_input_num);
      if (aboutMeInputNum == null) {
        break missingId;
      }

      id = R.id.tv_getDiamonds;
      TextView getDiamonds = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_getDiamonds);
      if (getDiamonds == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView height = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_height);
      if (height == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView weight = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_weight);
      if (weight == null) {
        break missingId;
      }

      // Arguments follow the constructor order exactly. The root is cast to LinearLayout, so a
      // layout whose top element is another type fails here.
      return new EditInformationBinding((LinearLayout) rootView, btSave, aboutMeEdit, addPhoto,
          backUp, heightLayout, nameLayout, weightLayout, titleLayout, topAlbumList, aboutMeInputNum,
          getDiamonds, height, name, weight);
    }
    // This line is reached only through a break, so id always holds the id of the missing view at
    // this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
