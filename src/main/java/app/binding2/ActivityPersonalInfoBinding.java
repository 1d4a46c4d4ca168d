/*
 * Holds typed references to every view the activity_personal_information layout needs, so callers
 * use fields instead of repeated id lookups. Both inflate methods build the view tree and pass its
 * root to bind. bind finds each required child by id in a fixed order and calls the constructor
 * only after all are found, so an instance built by bind has every field set. The first id bind
 * cannot find stops the lookups and is reported by resource name in a NullPointerException. The
 * nested network area is wrapped by NetworkLayoutBinding and exposed as that binding rather than
 * as a raw view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlera.me.android.R;

/** A view binding class. */
public final class ActivityPersonalInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind casts the view it is given to
   * this type, so the layout's top element must be a RelativeLayout.
   */
  @NonNull public final RelativeLayout rootLayout;

  @NonNull public final ImageView ivBackUp;

  @NonNull public final ImageView ivCountry;

  @NonNull public final ImageView ivHi;

  @NonNull public final ImageView ivMore;

  @NonNull public final ImageView ivMsg;

  @NonNull public final ImageView ivOperationGuide;

  @NonNull public final ImageView ivPhotoBg;

  @NonNull public final ImageView ivSex;

  @NonNull public final ImageView ivVideoTalk;

  @NonNull public final ImageView ivVideoTalkAnim;

  @NonNull public final LinearLayout llAge;

  @NonNull public final LinearLayout llAgeSexCountry;

  @NonNull public final LinearLayout llGift;

  @NonNull public final LinearLayout llId;

  @NonNull public final LinearLayout llInformation;

  @NonNull public final LinearLayout llOnline;

  @NonNull public final LinearLayout llPhoto;

  @NonNull public final LinearLayout llVideo;

  /**
   * Bound from R.id.progress, so the field name and the id differ; search by the id when changing
   * the layout.
   */
  @NonNull public final ProgressBar progressBar;

  @NonNull public final RelativeLayout rlGuide;

  @NonNull public final RelativeLayout rlGuideVideo;

  @NonNull public final RelativeLayout rlHeader;

  /**
   * Binding for the area found under id rl_network; that area's own views are reached through this
   * object, not through fields of this class.
   */
  @NonNull public final NetworkLayoutBinding networkState;

  @NonNull public final RelativeLayout rlTop;

  @NonNull public final RelativeLayout rlVideoTalk;

  @NonNull public final RecyclerView rvGifts;

  @NonNull public final RecyclerView rvPhoto;

  @NonNull public final RecyclerView rvVideo;

  @NonNull public final NestedScrollView slContent;

  @NonNull public final TextView tvAgeSex;

  /**
   * Bound from R.id.tv_brith; the id is spelled differently from this field, so a layout edit must
   * keep that exact id.
   */
  @NonNull public final TextView tvBirth;

  @NonNull public final TextView tvGift;

  @NonNull public final TextView tvGiftNum;

  @NonNull public final TextView tvGiftRight;

  @NonNull public final TextView tvHeight;

  @NonNull public final TextView tvId;

  @NonNull public final TextView tvLastOnlineTime;

  @NonNull public final TextView tvNickname;

  @NonNull public final TextView tvState;

  @NonNull public final TextView tvTotalReceived;

  @NonNull public final TextView tvUserName;

  @NonNull public final TextView tvWeight;

  /**
   * Typed as plain View, so any widget type may carry id view_state in the layout without breaking
   * bind.
   */
  @NonNull public final View viewState;

  /**
   * Stores the given views without checking them. Only bind guarantees that each is non-null, so a
   * direct caller takes on that rule. Arguments must follow the order bind passes them in, which
   * matches the field order.
   */
  public ActivityPersonalInfoBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView ivBackUp, @NonNull ImageView ivCountry, @NonNull ImageView ivHi,
      @NonNull ImageView ivMore, @NonNull ImageView ivMsg, @NonNull ImageView ivOperationGuide,
      @NonNull ImageView ivPhotoBg, @NonNull ImageView ivSex, @NonNull ImageView ivVideoTalk,
      @NonNull ImageView ivVideoTalkAnim, @NonNull LinearLayout llAge,
      @NonNull LinearLayout llAgeSexCountry, @NonNull LinearLayout llGift, @NonNull LinearLayout llId,
      @NonNull LinearLayout llInformation, @NonNull LinearLayout llOnline,
      @NonNull LinearLayout llPhoto, @NonNull LinearLayout llVideo,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlGuide,
      @NonNull RelativeLayout rlGuideVideo, @NonNull RelativeLayout rlHeader,
      @NonNull NetworkLayoutBinding networkState, @NonNull RelativeLayout rlTop,
      @NonNull RelativeLayout rlVideoTalk, @NonNull RecyclerView rvGifts,
      @NonNull RecyclerView rvPhoto, @NonNull RecyclerView rvVideo,
      @NonNull NestedScrollView slContent, @NonNull TextView tvAgeSex, @NonNull TextView tvBirth,
      @NonNull TextView tvGift, @NonNull TextView tvGiftNum, @NonNull TextView tvGiftRight,
      @NonNull TextView tvHeight, @NonNull TextView tvId, @NonNull TextView tvLastOnlineTime,
      @NonNull TextView tvNickname, @NonNull TextView tvState, @NonNull TextView tvTotalReceived,
      @NonNull TextView tvUserName, @NonNull TextView tvWeight, @NonNull View viewState) {
    this.rootLayout = rootLayout;
    this.ivBackUp = ivBackUp;
    this.ivCountry = ivCountry;
    this.ivHi = ivHi;
    this.ivMore = ivMore;
    this.ivMsg = ivMsg;
    this.ivOperationGuide = ivOperationGuide;
    this.ivPhotoBg = ivPhotoBg;
    this.ivSex = ivSex;
    this.ivVideoTalk = ivVideoTalk;
    this.ivVideoTalkAnim = ivVideoTalkAnim;
    this.llAge = llAge;
    this.llAgeSexCountry = llAgeSexCountry;
    this.llGift = llGift;
    this.llId = llId;
    this.llInformation = llInformation;
    this.llOnline = llOnline;
    this.llPhoto = llPhoto;
    this.llVideo = llVideo;
    this.progressBar = progressBar;
    this.rlGuide = rlGuide;
    this.rlGuideVideo = rlGuideVideo;
    this.rlHeader = rlHeader;
    this.networkState = networkState;
    this.rlTop = rlTop;
    this.rlVideoTalk = rlVideoTalk;
    this.rvGifts = rvGifts;
    this.rvPhoto = rvPhoto;
    this.rvVideo = rvVideo;
    this.slContent = slContent;
    this.tvAgeSex = tvAgeSex;
    this.tvBirth = tvBirth;
    this.tvGift = tvGift;
    this.tvGiftNum = tvGiftNum;
    this.tvGiftRight = tvGiftRight;
    this.tvHeight = tvHeight;
    this.tvId = tvId;
    this.tvLastOnlineTime = tvLastOnlineTime;
    this.tvNickname = tvNickname;
    this.tvState = tvState;
    this.tvTotalReceived = tvTotalReceived;
    this.tvUserName = tvUserName;
    this.tvWeight = tvWeight;
    this.viewState = viewState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind received, so adding it to a window or a parent shows every bound
    // child.
    return rootLayout;
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no container to produce
    // LayoutParams from until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
    // while still returning the layout's own root, which bind needs as its starting point.
    View root = inflater.inflate(R.layout.activity_personal_information, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    // The view is added before binding, so if an id is missing the exception comes after the view
    // is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if every required child of rootView is found. Example: if iv_backUp
   * exists but iv_country does not, id holds R.id.iv_country when the block is left, and the
   * exception names that resource.
   */
  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // id is set before each lookup, so at any break it names the view that was just not found.
      // Reordering these pairs changes which id is reported when several views are missing.
      id = R.id.iv_backUp;
      ImageView ivBackUp = ViewBindings.findChildViewById(rootView, id);
      if (ivBackUp == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ImageView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.iv_hi;
      ImageView ivHi = ViewBindings.findChildViewById(rootView, id);
      if (ivHi == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_operationGuide;
      ImageView ivOperationGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivOperationGuide == null) {
        break missingId;
      }

      id = R.id.iv_photoBg;
      ImageView ivPhotoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoBg == null) {
        break missingId;
      }

      id = R.id.iv_sex;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = R.id.iv_video_talk;
      ImageView ivVideoTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoTalk == null) {
        break missingId;
      }

      id = R.id.iv_video_talk_anim;
      ImageView ivVideoTalkAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoTalkAnim == null) {
        break missingId;
      }

      id = R.id.ll_age;
      LinearLayout llAge = ViewBindings.findChildViewById(rootView, id);
      if (llAge == null) {
        break missingId;
      }

      id = R.id.ll_ageSexCountry;
      LinearLayout llAgeSexCountry = ViewBindings.findChildViewById(rootView, id);
      if (llAgeSexCountry == null) {
        break missingId;
      }

      id = R.id.ll_gift;
      LinearLayout llGift = ViewBindings.findChildViewById(rootView, id);
      if (llGift == null) {
        break missingId;
      }

      id = R.id.ll_id;
      LinearLayout llId = ViewBindings.findChildViewById(rootView, id);
      if (llId == null) {
        break missingId;
      }

      id = R.id.ll_information;
      LinearLayout llInformation = ViewBindings.findChildViewById(rootView, id);
      if (llInformation == null) {
        break missingId;
      }

      id = R.id.ll_online;
      LinearLayout llOnline = ViewBindings.findChildViewById(rootView, id);
      if (llOnline == null) {
        break missingId;
      }

      id = R.id.ll_photo;
      LinearLayout llPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llPhoto == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_guide;
      RelativeLayout rlGuide = ViewBindings.findChildViewById(rootView, id);
      if (rlGuide == null) {
        break missingId;
      }

      id = R.id.rl_guideVideo;
      RelativeLayout rlGuideVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlGuideVideo == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_network;
      // Found as a plain View because only NetworkLayoutBinding.bind needs its concrete type.
      View rlNetwork = ViewBindings.findChildViewById(rootView, id);
      if (rlNetwork == null) {
        break missingId;
      }
      // Wrapped only after the null check. Any exception NetworkLayoutBinding.bind raises passes
      // straight out of this method instead of going through the message built below.
      NetworkLayoutBinding networkState = NetworkLayoutBinding.bind(rlNetwork);

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rl_video_talk;
      RelativeLayout rlVideoTalk = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoTalk == null) {
        break missingId;
      }

      id = R.id.rv_gifts;
      RecyclerView rvGifts = ViewBindings.findChildViewById(rootView, id);
      if (rvGifts == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.rv_video;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.sl_content;
      NestedScrollView slContent = ViewBindings.findChildViewById(rootView, id);
      if (slContent == null) {
        break missingId;
      }

      id = R.id.tv_ageSex;
      TextView tvAgeSex = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeSex == null) {
        break missingId;
      }

      id = R.id.tv_brith;
      TextView tvBirth = ViewBindings.findChildViewById(rootView, id);
      if (tvBirth == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_giftNum;
      TextView tvGiftNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftNum == null) {
        break missingId;
      }

      id = R.id.tv_giftRight;
      TextView tvGiftRight = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftRight == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_lastOnlineTime;
      TextView tvLastOnlineTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastOnlineTime == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_totalReceived;
      TextView tvTotalReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalReceived == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.view_state;
      View viewState = ViewBindings.findChildViewById(rootView, id);
      if (viewState == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a RelativeLayout, and that happens after all the lookups are done.
      return new ActivityPersonalInfoBinding((RelativeLayout) rootView, ivBackUp, ivCountry, ivHi,
          ivMore, ivMsg, ivOperationGuide, ivPhotoBg, ivSex, ivVideoTalk, ivVideoTalkAnim, llAge,
          llAgeSexCountry, llGift, llId, llInformation, llOnline, llPhoto, llVideo, progressBar,
          rlGuide, rlGuideVideo, rlHeader, networkState, rlTop, rlVideoTalk, rvGifts, rvPhoto,
          rvVideo, slContent, tvAgeSex, tvBirth, tvGift, tvGiftNum, tvGiftRight, tvHeight, tvId,
          tvLastOnlineTime, tvNickname, tvState, tvTotalReceived, tvUserName, tvWeight, viewState);
    }
    // Reached only through a break, so id still holds the missing view's resource id;
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
