/*
 * Holds typed references to the views of the activity_talk layout so callers use fields instead of
 * repeated ID lookups. Either inflate overload builds the layout and passes its root to bind. bind
 * looks up each required child by ID in a fixed order and, when all are present, hands them to the
 * constructor. The first absent ID stops the search and is reported in a NullPointerException. The
 * layout_msg child is wrapped in its own LayoutMsgBinding and exposed as inputBar, and the object
 * keeps nothing beyond these final references.
 */
package app.binding;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ui.R;

/**
 * View binding for {@link ui.R.layout#activity_talk}.
 */
public final class ActivityTalkBinding implements ViewBinding {

    /**
     * Outer view of the layout; bind casts the passed-in root to LinearLayout, and both getRoot
     * and getRootLayout return this same reference.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivAudioTalk;

    @NonNull
    public final ImageView ivAudioTalkAnim;

    @NonNull
    public final ImageView ivBackNav;

    @NonNull
    public final ImageView ivHead;

    @NonNull
    public final ImageView ivOnline;

    @NonNull
    public final ImageView ivOption;

    @NonNull
    public final ImageView ivRecordMax;

    @NonNull
    public final ImageView ivRecordStatus;

    @NonNull
    public final ImageView ivVideoTalk;

    @NonNull
    public final ImageView ivVideoTalkAnim;

    /**
     * Binding for the included view found under R.id.layout_msg; its child views are reached
     * through this object rather than through fields of this class, and the constructor receives
     * it under the parameter name layoutMsg.
     */
    @NonNull
    public final LayoutMsgBinding inputBar;

    @NonNull
    public final LinearLayout llHeadInfo;

    @NonNull
    public final LinearLayout llHeadNav;

    @NonNull
    public final LinearLayout llNovip;

    @NonNull
    public final LinearLayout llOnline;

    @NonNull
    public final LinearLayout llRecord;

    @NonNull
    public final LinearLayout llWaiting;

    /**
     * RecyclerView from R.id.recyclerView; rvAnswer is a second, separate RecyclerView from
     * R.id.rv_answer, so the two are distinct lists with distinct adapters.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlAudioTalk;

    @NonNull
    public final RelativeLayout rlNovipOut;

    @NonNull
    public final RelativeLayout rlQA;

    @NonNull
    public final RelativeLayout rlVideoTalk;

    @NonNull
    public final RecyclerView rvAnswer;

    @NonNull
    public final SwipeRefreshLayout srlRefresh;

    @NonNull
    public final TextView tvInputing;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvOnline;

    @NonNull
    public final TextView tvQuestion;

    @NonNull
    public final TextView tvRecordStatus;

    @NonNull
    public final TextView tvRemind;

    @NonNull
    public final TextView tvTradeTips;

    @NonNull
    public final TextView tvWaiting;

    /**
     * Stores the given views as they are, with no lookups or checks, so any caller other than bind
     * must supply views taken from the same inflated tree.
     */
    public ActivityTalkBinding(@NonNull LinearLayout root,
                               @NonNull ImageView ivAudioTalk,
                               @NonNull ImageView ivAudioTalkAnim,
                               @NonNull ImageView ivBackNav,
                               @NonNull ImageView ivHead,
                               @NonNull ImageView ivOnline,
                               @NonNull ImageView ivOption,
                               @NonNull ImageView ivRecordMax,
                               @NonNull ImageView ivRecordStatus,
                               @NonNull ImageView ivVideoTalk,
                               @NonNull ImageView ivVideoTalkAnim,
                               @NonNull LayoutMsgBinding layoutMsg,
                               @NonNull LinearLayout llHeadInfo,
                               @NonNull LinearLayout llHeadNav,
                               @NonNull LinearLayout llNovip,
                               @NonNull LinearLayout llOnline,
                               @NonNull LinearLayout llRecord,
                               @NonNull LinearLayout llWaiting,
                               @NonNull RecyclerView recyclerView,
                               @NonNull RelativeLayout rlAudioTalk,
                               @NonNull RelativeLayout rlNovipOut,
                               @NonNull RelativeLayout rlQA,
                               @NonNull RelativeLayout rlVideoTalk,
                               @NonNull RecyclerView rvAnswer,
                               @NonNull SwipeRefreshLayout srlRefresh,
                               @NonNull TextView tvInputing,
                               @NonNull TextView tvNickname,
                               @NonNull TextView tvOnline,
                               @NonNull TextView tvQuestion,
                               @NonNull TextView tvRecordStatus,
                               @NonNull TextView tvRemind,
                               @NonNull TextView tvTradeTips,
                               @NonNull TextView tvWaiting) {
        this.root = root;
        this.ivAudioTalk = ivAudioTalk;
        this.ivAudioTalkAnim = ivAudioTalkAnim;
        this.ivBackNav = ivBackNav;
        this.ivHead = ivHead;
        this.ivOnline = ivOnline;
        this.ivOption = ivOption;
        this.ivRecordMax = ivRecordMax;
        this.ivRecordStatus = ivRecordStatus;
        this.ivVideoTalk = ivVideoTalk;
        this.ivVideoTalkAnim = ivVideoTalkAnim;
        // The only field whose name differs from its parameter: the layoutMsg binding is stored as
        // inputBar.
        this.inputBar = layoutMsg;
        this.llHeadInfo = llHeadInfo;
        this.llHeadNav = llHeadNav;
        this.llNovip = llNovip;
        this.llOnline = llOnline;
        this.llRecord = llRecord;
        this.llWaiting = llWaiting;
        this.recyclerView = recyclerView;
        this.rlAudioTalk = rlAudioTalk;
        this.rlNovipOut = rlNovipOut;
        this.rlQA = rlQA;
        this.rlVideoTalk = rlVideoTalk;
        this.rvAnswer = rvAnswer;
        this.srlRefresh = srlRefresh;
        this.tvInputing = tvInputing;
        this.tvNickname = tvNickname;
        this.tvOnline = tvOnline;
        this.tvQuestion = tvQuestion;
        this.tvRecordStatus = tvRecordStatus;
        this.tvRemind = tvRemind;
        this.tvTradeTips = tvTradeTips;
        this.tvWaiting = tvWaiting;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and is not attached
     * anywhere; the caller attaches getRoot itself.
     */
    @NonNull
    public static ActivityTalkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTalkBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The parent is passed so the inflater can build layout params that fit it, while
        // attachToRoot false makes inflate return the inflated root instead of the parent;
        // attaching is done explicitly below.
        View root = inflater.inflate(R.layout.activity_talk, parent, false);
        // With attachToParent true, parent must be non-null, otherwise addView is called on null
        // and throws a NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so when a required view is missing the exception is raised
        // with root already added to parent.
        return bind(root);
    }

    /**
     * Requires root to be a LinearLayout containing every listed ID. Each lookup assigns id first,
     * so when one returns null and the labeled block is left, id still names the missing view.
     * Lookups run in the order shown and stop at the first gap: if iv_head is absent, the views
     * from iv_online onward are never searched and the message names iv_head.
     */
    @NonNull
    public static ActivityTalkBinding bind(@NonNull View root) {
        // Declared outside the labeled block so its last value survives the break and can be
        // turned into a resource name.
        int id;

        // Leaving this block by break skips the return and falls through to the throw; completing
        // all lookups returns from inside it.
        missingId:
        {
            id = R.id.iv_audio_talk;
            // Each result takes the type of its local variable; a view with this ID but of another
            // class makes the assignment throw ClassCastException instead of reaching the null
            // check.
            ImageView ivAudioTalk = ViewBindings.findChildViewById(root, id);
            if (ivAudioTalk == null) {
                break missingId;
            }

            id = R.id.iv_audio_talk_anim;
            ImageView ivAudioTalkAnim = ViewBindings.findChildViewById(root, id);
            if (ivAudioTalkAnim == null) {
                break missingId;
            }

            id = R.id.iv_back_nav;
            ImageView ivBackNav = ViewBindings.findChildViewById(root, id);
            if (ivBackNav == null) {
                break missingId;
            }

            id = R.id.iv_head;
            ImageView ivHead = ViewBindings.findChildViewById(root, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.iv_online;
            ImageView ivOnline = ViewBindings.findChildViewById(root, id);
            if (ivOnline == null) {
                break missingId;
            }

            id = R.id.iv_option;
            ImageView ivOption = ViewBindings.findChildViewById(root, id);
            if (ivOption == null) {
                break missingId;
            }

            id = R.id.iv_record_max;
            ImageView ivRecordMax = ViewBindings.findChildViewById(root, id);
            if (ivRecordMax == null) {
                break missingId;
            }

            id = R.id.iv_record_status;
            ImageView ivRecordStatus = ViewBindings.findChildViewById(root, id);
            if (ivRecordStatus == null) {
                break missingId;
            }

            id = R.id.iv_video_talk;
            ImageView ivVideoTalk = ViewBindings.findChildViewById(root, id);
            if (ivVideoTalk == null) {
                break missingId;
            }

            id = R.id.iv_video_talk_anim;
            ImageView ivVideoTalkAnim = ViewBindings.findChildViewById(root, id);
            if (ivVideoTalkAnim == null) {
                break missingId;
            }

            id = R.id.layout_msg;
            // Looked up as a plain View because only the nested binding needs its concrete
            // contents.
            View layoutMsg = ViewBindings.findChildViewById(root, id);
            if (layoutMsg == null) {
                break missingId;
            }
            // Built only after the null check, so LayoutMsgBinding.bind never receives null; any
            // exception it throws propagates out of this method.
            LayoutMsgBinding binding_layoutMsg = LayoutMsgBinding.bind(layoutMsg);

            id = R.id.ll_head_info;
            LinearLayout llHeadInfo = ViewBindings.findChildViewById(root, id);
            if (llHeadInfo == null) {
                break missingId;
            }

            id = R.id.ll_head_nav;
            LinearLayout llHeadNav = ViewBindings.findChildViewById(root, id);
            if (llHeadNav == null) {
                break missingId;
            }

            id = R.id.ll_novip;
            LinearLayout llNovip = ViewBindings.findChildViewById(root, id);
            if (llNovip == null) {
                break missingId;
            }

            id = R.id.ll_online;
            LinearLayout llOnline = ViewBindings.findChildViewById(root, id);
            if (llOnline == null) {
                break missingId;
            }

            id = R.id.ll_record;
            LinearLayout llRecord = ViewBindings.findChildViewById(root, id);
            if (llRecord == null) {
                break missingId;
            }

            id = R.id.ll_waiting;
            LinearLayout llWaiting = ViewBindings.findChildViewById(root, id);
            if (llWaiting == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rl_audio_talk;
            RelativeLayout rlAudioTalk = ViewBindings.findChildViewById(root, id);
            if (rlAudioTalk == null) {
                break missingId;
            }

            id = R.id.rl_novip_out;
            RelativeLayout rlNovipOut = ViewBindings.findChildViewById(root, id);
            if (rlNovipOut == null) {
                break missingId;
            }

            id = R.id.rl_QA;
            RelativeLayout rlQA = ViewBindings.findChildViewById(root, id);
            if (rlQA == null) {
                break missingId;
            }

            id = R.id.rl_video_talk;
            RelativeLayout rlVideoTalk = ViewBindings.findChildViewById(root, id);
            if (rlVideoTalk == null) {
                break missingId;
            }

            id = R.id.rv_answer;
            RecyclerView rvAnswer = ViewBindings.findChildViewById(root, id);
            if (rvAnswer == null) {
                break missingId;
            }

            id = R.id.srl_refresh;
            SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(root, id);
            if (srlRefresh == null) {
                break missingId;
            }

            id = R.id.tv_inputing;
            TextView tvInputing = ViewBindings.findChildViewById(root, id);
            if (tvInputing == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(root, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_online;
            TextView tvOnline = ViewBindings.findChildViewById(root, id);
            if (tvOnline == null) {
                break missingId;
            }

            id = R.id.tv_question;
            TextView tvQuestion = ViewBindings.findChildViewById(root, id);
            if (tvQuestion == null) {
                break missingId;
            }

            id = R.id.tv_record_status;
            TextView tvRecordStatus = ViewBindings.findChildViewById(root, id);
            if (tvRecordStatus == null) {
                break missingId;
            }

            id = R.id.tv_remind;
            TextView tvRemind = ViewBindings.findChildViewById(root, id);
            if (tvRemind == null) {
                break missingId;
            }

            id = R.id.tv_trade_tips;
            TextView tvTradeTips = ViewBindings.findChildViewById(root, id);
            if (tvTradeTips == null) {
                break missingId;
            }

            // Last required view; once it is found, every constructor argument is non-null.
            id = R.id.tv_waiting;
            TextView tvWaiting = ViewBindings.findChildViewById(root, id);
            if (tvWaiting == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the argument order must match the
            // constructor's, since many neighbours share a type and a swap would compile yet bind
            // the wrong view.
            return new ActivityTalkBinding((LinearLayout) root, ivAudioTalk, ivAudioTalkAnim,
                    ivBackNav, ivHead, ivOnline, ivOption, ivRecordMax, ivRecordStatus,
                    ivVideoTalk, ivVideoTalkAnim, binding_layoutMsg, llHeadInfo, llHeadNav,
                    llNovip, llOnline, llRecord, llWaiting, recyclerView, rlAudioTalk,
                    rlNovipOut, rlQA, rlVideoTalk, rvAnswer, srlRefresh, tvInputing,
                    tvNickname, tvOnline, tvQuestion, tvRecordStatus, tvRemind, tvTradeTips,
                    tvWaiting);
        }

        // getResourceName turns the integer ID into a package:type/entry name for the message, and
        // it throws Resources.NotFoundException itself if the ID is unknown to root's resources.
        final String resourceName = root.getResources().getResourceName(id);
        // A NullPointerException signals that the layout lacks a required view, so binding fails
        // at once rather than leaving a null field behind.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Same object as getRoot but typed as LinearLayout, so callers need no cast for
     * LinearLayout-specific calls.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return root;
    }

    /**
     * Fulfils the ViewBinding contract with the outer view, the same reference passed to bind or
     * produced by inflate.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
