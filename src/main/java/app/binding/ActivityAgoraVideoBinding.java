/*
 * Holds typed references to the views of the activity_agora_video layout, so callers use fields
 * instead of repeated ID lookups. Either inflate overload creates the layout and hands its root to
 * bind, and bind can also be called directly on a root inflated elsewhere. bind looks up
 * thirty-seven child IDs in a fixed sequence and passes the results to the constructor, so a
 * binding exists only when every one of them is present. The first absent ID stops the sequence
 * and is reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milero.michat.view.MessageRecyclerView;
import com.opensource.svgaplayer.SVGAImageView;

import ui.R;

/**
 * Every field is final and set once in the constructor, so the references never change;
 * re-inflating the layout needs a new binding.
 */
public final class ActivityAgoraVideoBinding implements ViewBinding {

    /**
     * The top view of the layout, the same object given to bind and cast to RelativeLayout;
     * getRoot returns it.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final LinearLayout acceptRejectLayout;

    @NonNull
    public final ImageView acceptImage;

    @NonNull
    public final ImageView audioSwitchImage;

    @NonNull
    public final ImageView cancelImage;

    /**
     * Bound from R.id.c_record_nertc; the field name does not follow the ID, so search by the ID
     * when editing the layout.
     */
    @NonNull
    public final Chronometer recordTimer;

    /**
     * flag1Image and flag2Image come from iv_flag_nertc and iv_flag_nertc1 respectively.
     */
    @NonNull
    public final ImageView flag1Image;

    @NonNull
    public final ImageView flag2Image;

    @NonNull
    public final ImageView giftImage;

    @NonNull
    public final LinearLayout hangupNertcLayout;

    @NonNull
    public final ImageView hangupImage;

    @NonNull
    public final ImageView iconBgImage;

    @NonNull
    public final ImageView iconBg2Image;

    @NonNull
    public final ImageView iconNertcImage;

    @NonNull
    public final ImageView iconNertc1Image;

    @NonNull
    public final SVGAImageView svgPlayer;

    @NonNull
    public final RelativeLayout localVideoViewContainer;

    @NonNull
    public final ProgressBar loadingProgressBar;

    /**
     * Bound from rv_msg and typed as MessageRecyclerView, so the layout element must be that class
     * or a subclass; a plain RecyclerView there would fail with ClassCastException when bind
     * assigns the lookup result.
     */
    @NonNull
    public final MessageRecyclerView msgRecyclerView;

    @NonNull
    public final TextView nicknameText;

    /**
     * Bound from R.id.tv_nickname_nertc1, while nicknameText comes from tv_nickname_nertc.
     */
    @NonNull
    public final TextView nicknameText2;

    @NonNull
    public final LinearLayout notAcceptLayout;

    @NonNull
    public final TextView priceText;

    /**
     * A FrameLayout bound from fl_quick_text, distinct from quickTextRecyclerView (rv_quick_text)
     * and quickTextImage (iv_quick_text).
     */
    @NonNull
    public final FrameLayout quickTextLayout;

    @NonNull
    public final ImageView quickTextImage;

    @NonNull
    public final RecyclerView quickTextRecyclerView;

    @NonNull
    public final ImageView rejectImage;

    @NonNull
    public final ImageView reportImage;

    @NonNull
    public final RelativeLayout remoteVideoViewContainer;

    @NonNull
    public final ImageView screenSmallerImage;

    @NonNull
    public final ImageView sendMsgImage;

    @NonNull
    public final ImageView switchNertcImage;

    @NonNull
    public final LinearLayout topLayout;

    /**
     * Bound from rl_user_icon_nertc, while userIconNertcLayout comes from ll_user_icon_nertc; the
     * two IDs differ only in prefix.
     */
    @NonNull
    public final RelativeLayout userIconLayout;

    @NonNull
    public final LinearLayout userIconNertcLayout;

    @NonNull
    public final RelativeLayout userNertcLayout;

    /**
     * Bound from R.id.rl_user_nertc1 but typed LinearLayout, so despite the rl prefix the layout
     * element must be a LinearLayout.
     */
    @NonNull
    public final LinearLayout userNertc1Layout;

    @NonNull
    public final TextView waitingText;

    /**
     * Parameters are grouped by view type, not in field order, and bind passes its locals in
     * exactly this order. Reordering either side compiles without error for arguments of the same
     * type but assigns the wrong views.
     */
    public ActivityAgoraVideoBinding(@NonNull RelativeLayout root, @NonNull Chronometer recordTimer,
            @NonNull FrameLayout quickTextLayout, @NonNull ImageView acceptImage,
            @NonNull ImageView audioSwitchImage, @NonNull ImageView cancelImage,
            @NonNull ImageView flag1Image, @NonNull ImageView flag2Image,
            @NonNull ImageView giftImage, @NonNull ImageView hangupImage,
            @NonNull ImageView iconBgImage, @NonNull ImageView iconBg2Image,
            @NonNull ImageView iconNertcImage, @NonNull ImageView iconNertc1Image,
            @NonNull ImageView quickTextImage, @NonNull ImageView rejectImage,
            @NonNull ImageView reportImage, @NonNull ImageView screenSmallerImage,
            @NonNull ImageView sendMsgImage, @NonNull ImageView switchNertcImage,
            @NonNull LinearLayout hangupNertcLayout, @NonNull LinearLayout notAcceptLayout,
            @NonNull LinearLayout topLayout, @NonNull LinearLayout userIconNertcLayout,
            @NonNull LinearLayout acceptRejectLayout, @NonNull RelativeLayout localVideoViewContainer,
            @NonNull ProgressBar loadingProgressBar, @NonNull RelativeLayout remoteVideoViewContainer,
            @NonNull RelativeLayout userIconLayout, @NonNull RelativeLayout userNertcLayout,
            @NonNull LinearLayout userNertc1Layout, @NonNull MessageRecyclerView msgRecyclerView,
            @NonNull RecyclerView quickTextRecyclerView, @NonNull SVGAImageView svgPlayer,
            @NonNull TextView nicknameText, @NonNull TextView nicknameText2,
            @NonNull TextView priceText, @NonNull TextView waitingText) {
        // Assignments follow field declaration order, not parameter order; each field takes the
        // parameter of the same name.
        this.root = root;
        this.acceptRejectLayout = acceptRejectLayout;
        this.acceptImage = acceptImage;
        this.audioSwitchImage = audioSwitchImage;
        this.cancelImage = cancelImage;
        this.recordTimer = recordTimer;
        this.flag1Image = flag1Image;
        this.flag2Image = flag2Image;
        this.giftImage = giftImage;
        this.hangupNertcLayout = hangupNertcLayout;
        this.hangupImage = hangupImage;
        this.iconBgImage = iconBgImage;
        this.iconBg2Image = iconBg2Image;
        this.iconNertcImage = iconNertcImage;
        this.iconNertc1Image = iconNertc1Image;
        this.svgPlayer = svgPlayer;
        this.localVideoViewContainer = localVideoViewContainer;
        this.loadingProgressBar = loadingProgressBar;
        this.msgRecyclerView = msgRecyclerView;
        this.nicknameText = nicknameText;
        this.nicknameText2 = nicknameText2;
        this.notAcceptLayout = notAcceptLayout;
        this.priceText = priceText;
        this.quickTextLayout = quickTextLayout;
        this.quickTextImage = quickTextImage;
        this.quickTextRecyclerView = quickTextRecyclerView;
        this.rejectImage = rejectImage;
        this.reportImage = reportImage;
        this.remoteVideoViewContainer = remoteVideoViewContainer;
        this.screenSmallerImage = screenSmallerImage;
        this.sendMsgImage = sendMsgImage;
        this.switchNertcImage = switchNertcImage;
        this.topLayout = topLayout;
        this.userIconLayout = userIconLayout;
        this.userIconNertcLayout = userIconNertcLayout;
        this.userNertcLayout = userNertcLayout;
        this.userNertc1Layout = userNertc1Layout;
        this.waitingText = waitingText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAgoraVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the layout_* attributes on the XML root are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAgoraVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params; attaching
        // is done by addView below. attachToParent true with a null parent fails at addView with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_agora_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAgoraVideoBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so when the block is left by break it still holds the
        // ID that was not found, which the code after the block reports.
        int id;
        // The block ends in a return, so control leaves it without returning only through a break
        // on a missing view.
        missingId:
        {
            id = R.id.c_record_nertc;
            // findChildViewById searches the children of rootView and yields null when none has
            // the ID; a found view of the wrong class throws ClassCastException at this assignment
            // instead.
            Chronometer chronographem = ViewBindings.findChildViewById(rootView, id);
            if (chronographem == null) break missingId;

            id = R.id.fl_quick_text;
            FrameLayout flQuickText = ViewBindings.findChildViewById(rootView, id);
            if (flQuickText == null) break missingId;

            // The ImageView lookups sit together; since they share one type, the compiler cannot
            // catch a local passed to the wrong ImageView parameter.
            id = R.id.iv_accept;
            ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
            if (ivAccept == null) break missingId;

            id = R.id.iv_audio_switch;
            ImageView ivAudioSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivAudioSwitch == null) break missingId;

            id = R.id.iv_cancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) break missingId;

            id = R.id.iv_flag_nertc;
            ImageView ivFlagNertc = ViewBindings.findChildViewById(rootView, id);
            if (ivFlagNertc == null) break missingId;

            id = R.id.iv_flag_nertc1;
            ImageView ivFlagNertc1 = ViewBindings.findChildViewById(rootView, id);
            if (ivFlagNertc1 == null) break missingId;

            id = R.id.iv_gift;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) break missingId;

            id = R.id.iv_hangup;
            ImageView ivHangup = ViewBindings.findChildViewById(rootView, id);
            if (ivHangup == null) break missingId;

            id = R.id.iv_icon_bg;
            ImageView ivIconBg = ViewBindings.findChildViewById(rootView, id);
            if (ivIconBg == null) break missingId;

            id = R.id.iv_icon_bg2;
            ImageView ivIconBg2 = ViewBindings.findChildViewById(rootView, id);
            if (ivIconBg2 == null) break missingId;

            id = R.id.iv_icon_nertc;
            ImageView ivIconNertc = ViewBindings.findChildViewById(rootView, id);
            if (ivIconNertc == null) break missingId;

            id = R.id.iv_icon_nertc1;
            ImageView ivIconNertc1 = ViewBindings.findChildViewById(rootView, id);
            if (ivIconNertc1 == null) break missingId;

            id = R.id.iv_quick_text;
            ImageView ivQuickText = ViewBindings.findChildViewById(rootView, id);
            if (ivQuickText == null) break missingId;

            id = R.id.iv_reject;
            ImageView ivReject = ViewBindings.findChildViewById(rootView, id);
            if (ivReject == null) break missingId;

            id = R.id.iv_report;
            ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
            if (ivReport == null) break missingId;

            id = R.id.iv_screen_smaller;
            ImageView ivScreenSmaller = ViewBindings.findChildViewById(rootView, id);
            if (ivScreenSmaller == null) break missingId;

            id = R.id.iv_send_msg;
            ImageView ivSendMsg = ViewBindings.findChildViewById(rootView, id);
            if (ivSendMsg == null) break missingId;

            id = R.id.iv_switch_nertc;
            ImageView ivSwitchNertc = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchNertc == null) break missingId;

            // The LinearLayout and RelativeLayout group starts here, matching the constructor's
            // grouping, so adding a view means inserting its lookup and its argument at the same
            // position.
            id = R.id.ll_hangup_nertc;
            LinearLayout hangupNertc = ViewBindings.findChildViewById(rootView, id);
            if (hangupNertc == null) break missingId;

            id = R.id.ll_not_accept;
            LinearLayout notAcceptLayout = ViewBindings.findChildViewById(rootView, id);
            if (notAcceptLayout == null) break missingId;

            id = R.id.ll_top;
            LinearLayout ll_top = ViewBindings.findChildViewById(rootView, id);
            if (ll_top == null) break missingId;

            id = R.id.ll_user_icon_nertc;
            LinearLayout llUserIconNertc = ViewBindings.findChildViewById(rootView, id);
            if (llUserIconNertc == null) break missingId;

            id = R.id.lly_accept_reject;
            LinearLayout llyAcceptReject = ViewBindings.findChildViewById(rootView, id);
            if (llyAcceptReject == null) break missingId;

            id = R.id.local_video_view_container;
            RelativeLayout llLocalRoot = ViewBindings.findChildViewById(rootView, id);
            if (llLocalRoot == null) break missingId;

            id = R.id.pb_nertc_loading;
            ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) break missingId;

            id = R.id.remote_video_view_container;
            RelativeLayout llRemoteRoot = ViewBindings.findChildViewById(rootView, id);
            if (llRemoteRoot == null) break missingId;

            id = R.id.rl_user_icon_nertc;
            RelativeLayout rlUserIconNertc = ViewBindings.findChildViewById(rootView, id);
            if (rlUserIconNertc == null) break missingId;

            id = R.id.rl_user_nertc;
            RelativeLayout rlUserNertc = ViewBindings.findChildViewById(rootView, id);
            if (rlUserNertc == null) break missingId;

            // rl_user_nertc1 is assigned to a LinearLayout variable, matching the userNertc1Layout
            // field type.
            id = R.id.rl_user_nertc1;
            LinearLayout llUserNertc1 = ViewBindings.findChildViewById(rootView, id);
            if (llUserNertc1 == null) break missingId;

            id = R.id.rv_msg;
            MessageRecyclerView rvMsg = ViewBindings.findChildViewById(rootView, id);
            if (rvMsg == null) break missingId;

            id = R.id.rv_quick_text;
            RecyclerView rvQuickText = ViewBindings.findChildViewById(rootView, id);
            if (rvQuickText == null) break missingId;

            // SVGAImageView comes from the svgaplayer library; the layout element must be that
            // class for the assignment to succeed.
            id = R.id.svg_player;
            SVGAImageView svgPlayer = ViewBindings.findChildViewById(rootView, id);
            if (svgPlayer == null) break missingId;

            id = R.id.tv_nickname_nertc;
            TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
            if (nicknameText == null) break missingId;

            id = R.id.tv_nickname_nertc1;
            TextView nicknameText2 = ViewBindings.findChildViewById(rootView, id);
            if (nicknameText2 == null) break missingId;

            // priceText is bound from tv_price_nertc.
            id = R.id.tv_price_nertc;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) break missingId;

            id = R.id.tv_waiting_nertc;
            TextView tv_waiting_nertc = ViewBindings.findChildViewById(rootView, id);
            if (tv_waiting_nertc == null) break missingId;

            // rootView is cast to RelativeLayout without a lookup, so a layout whose top element
            // is another type throws ClassCastException here rather than the missing-ID exception.
            return new ActivityAgoraVideoBinding((RelativeLayout) rootView, chronographem, flQuickText,
                                    ivAccept, ivAudioSwitch, ivCancel, ivFlagNertc, ivFlagNertc1,
                                    ivGift, ivHangup, ivIconBg, ivIconBg2, ivIconNertc, ivIconNertc1,
                                    ivQuickText, ivReject, ivReport, ivScreenSmaller, ivSendMsg,
                                    ivSwitchNertc, hangupNertc, notAcceptLayout, ll_top,
                                    llUserIconNertc, llyAcceptReject, llLocalRoot, loadingProgressBar,
                                    llRemoteRoot, rlUserIconNertc, rlUserNertc, llUserNertc1,
                                    rvMsg, rvQuickText, svgPlayer, nicknameText, nicknameText2,
                                    priceText, tv_waiting_nertc);
        }

        // getResourceName turns the saved numeric ID into its package-qualified name so the
        // message says which view is absent; it throws Resources.NotFoundException if the ID is
        // not a known resource.
        String name = rootView.getResources().getResourceName(id);
        // Only the first missing ID in lookup order is reported; later ones are not checked in
        // this call.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
