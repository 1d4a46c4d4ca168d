/*
 * Binds a list of Thread items into video-feed cards in a RecyclerView owned by a VideoFragment,
 * loading the thumbnail, avatar, country and level images through GlideImageLoader and setting
 * each button from the item's sender. Clicks lead to profile, chat, menu, say-hi and audio or
 * video call handlers; the hi and call handlers go through CallbackManager and show the fragment's
 * loading state until a callback arrives. A successful hi, or hi error code 27, sets the item's
 * sender.muted, which later binds read to show the message button instead of hi.
 */
package video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.home.activity.PersonalInfoActivity;
import com.renlera.me.android.mine.activity.DiamondsActivity;
import com.renlera.me.android.mine.activity.VipActivity;
import com.renlera.me.android.video.fragment.VideoFragment;
import com.renlera.me.android.video.util.VideoListItemView;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import androidx.annotation.NonNull;
import app.call3.CallLauncher;
import app.common.VipDiamondPopup;
import app.common2.ImMessageSender;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import mg.GlideImageLoader;
import app.model2.Conversation;
import app.model2.Flags;
import app.model2.SayHiResult;
import app.model2.Thread;
import app.request.AuthToken;
import app.popup.ChatForwarder;
import app.request.ChatSession;

import java.util.List;

/**
 * Thread here is app.model2.Thread, which shadows java.lang.Thread throughout this file.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    /**
     * Stored by reference, not copied; getItemCount and showMessageButton read it live, so a
     * caller that changes it must notify the adapter.
     */
    public final List<Thread> items;
    public final VideoFragment fragment;
    /**
     * Read once in the constructor; Fragment.getContext returns null before attach, and
     * onCreateViewHolder inflates with this value, so the adapter must be built on an attached
     * fragment.
     */
    public Context context = null;

    public VideoAdapter(final List<Thread> items, final VideoFragment fragmen) {
        this.items = items;
        this.fragment = fragmen;
        this.context = fragmen.getContext();
    }


    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the view itself while the parent still supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_item, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Each visibility below is set in both branches because holders are reused across items and
     * would otherwise keep a previous row's state.
     */
    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // The click lambdas capture this item, not the position, so a click acts on whatever item
        // this holder was last bound to.
        Thread item = items.get(position);

        // Every bind, rebinds of the same row included, asks the shared preloader instance to
        // preload item.subject with this position.
        VideoPreloader thumbPreloader = VideoPreloader.getInstance(context);
        thumbPreloader.preload(item.subject, position);

        // The thumbnail radius is 20 dp converted through dp2px, while the avatar loads below pass
        // 15 as-is.
        GlideImageLoader.loadRoundedFragment(fragment, item.preview, holder.thumbView,
                R.drawable.video_place_holder, R.drawable.video_error_holder,
                DensityUtil.dp2px(fragment.getContext(), 20.0F));
        holder.anchorNameView.setText(item.sender.owner);

        // Only the exact string "1" in sender.label picks the meal placeholder; null or any other
        // value falls back to the female placeholder, used for both loading and error.
        if (TextUtils.equals(item.sender.label, "1")) {
            GlideImageLoader.loadRoundedFragment(fragment, item.sender.category, holder.headerImage,
                    R.drawable.meal_place_holder, R.drawable.meal_place_holder, 15);
        } else {
            GlideImageLoader.loadRoundedFragment(fragment, item.sender.category, holder.headerImage,
                    R.drawable.female_place_holder, R.drawable.female_place_holder, 15);
        }

        // Listeners are replaced on every bind, so a recycled holder never keeps the previous
        // item's handlers.
        holder.headerImage.setOnClickListener(v -> openProfile(item, v));

        // Three outcomes: pinned false hides the state icon, pinned with archived shows the busy
        // drawable, pinned without archived shows the online drawable.
        if (item.sender.pinned) {
            holder.anchorStateImage.setVisibility(View.VISIBLE);
            if (item.sender.archived) {
                holder.anchorStateImage.setImageResource(R.drawable.video_busy_state);
            } else {
                holder.anchorStateImage.setImageResource(R.drawable.online_state_anchor_video_fg);
            }
        } else {
            holder.anchorStateImage.setVisibility(View.GONE);
        }

        holder.countryView.setText(item.sender.lastSeen);

        // No placeholder or error drawable is given for the country image, unlike the other loads.
        GlideImageLoader.loadDefaultFragment(fragment, item.sender.summary, holder.countryImage);

        // Once a hi was sent, the message button replaces the hi button
        if (item.sender.muted) {
            holder.hiButton.setVisibility(View.GONE);
            holder.messageButton.setVisibility(View.VISIBLE);
        } else {
            holder.hiButton.setVisibility(View.VISIBLE);
            holder.messageButton.setVisibility(View.GONE);
        }

        // The holder goes along so the hi success path can swap this row's buttons later.
        holder.hiButton.setOnClickListener(v -> sayHi(item, holder, v));
        holder.messageButton.setOnClickListener(v -> openChat(item, v));
        // Both call buttons end in requestCall and differ only in the ChatSession call type.
        holder.callPhoneButton.setOnClickListener(v -> requestAudioCall(item, v));
        holder.videoButton.setOnClickListener(v -> requestVideoCall(item, v));

        // Only sender.state equal to "3" hides the video button; the audio button stays visible in
        // every state.
        if (TextUtils.equals(item.sender.state, "3")) {
            holder.videoButton.setVisibility(View.GONE);
        } else {
            holder.videoButton.setVisibility(View.VISIBLE);
        }
        holder.moreSelectButton.setOnClickListener(v -> onMoreClicked(v));

        // The level icon shows only when contact exists and ownerId is positive; for example
        // ownerId 0 or a null contact sets it GONE.
        if (item.contact != null && item.contact.ownerId > 0) {
            holder.levelIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.loadPlainFragment(fragment, item.contact.avatar, holder.levelIcon,
                    R.drawable.level_icon_place_holder, R.drawable.level_icon_place_holder);
        } else {
            holder.levelIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds every child view once per holder, so binding only sets content.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoListItemView videoItemView;
        public TextView titleView;
        public ImageView thumbView;
        public FrameLayout container;
        public ImageView headerImage;
        public ImageView anchorStateImage;
        public TextView anchorNameView;
        public ImageView countryImage;
        public TextView countryView;
        public ImageView hiButton;
        public ImageView callPhoneButton;
        public ImageView videoButton;
        public ImageView messageButton;
        public ImageView moreSelectButton;
        public ImageView levelIcon;
        public int position;

        public VideoViewHolder(View v) {
            super(v);

            videoItemView = v.findViewById(R.id.video_item_view);

            // titleView and thumbView are looked up inside videoItemView; the others come from the
            // root item view.
            titleView = videoItemView.findViewById(R.id.tv_title);
            thumbView = videoItemView.findViewById(R.id.iv_thumb);
            container = v.findViewById(R.id.container);
            headerImage = v.findViewById(R.id.iv_headerImg);
            anchorStateImage = v.findViewById(R.id.iv_anchorState);
            anchorNameView = v.findViewById(R.id.tv_anchorName);
            countryImage = v.findViewById(R.id.iv_country);
            countryView = v.findViewById(R.id.tv_country);
            hiButton = v.findViewById(R.id.iv_hi);
            callPhoneButton = v.findViewById(R.id.iv_callPhone);
            videoButton = v.findViewById(R.id.iv_video);
            messageButton = v.findViewById(R.id.iv_Message);
            moreSelectButton = v.findViewById(R.id.iv_moreSelect);
            levelIcon = v.findViewById(R.id.iv_level);
        }
    }

    /**
     * Passes sender.title as the nickname argument and sender.conversationId as the id, the same
     * two values sayHi hands to sendHiRequest.
     */
    private void openProfile(Thread item, View v) {
        String nickName = item.sender.title;
        PersonalInfoActivity.start(fragment.getContext(), nickName, item.sender.conversationId);
    }

    /**
     * Neither the clicked view nor the row's item reaches the fragment here.
     */
    private void onMoreClicked(View v) {
        fragment.showMoreMenu();
    }

    /**
     * Uses the adapter's cached context rather than fragment.getContext() and passes the whole
     * sender conversation.
     */
    private void openChat(Thread item, View v) {
        TalkActivity.startTalkActivity(context, item.sender);
    }

    /**
     * sender.topic goes in as contactId; the call type alone decides which launcher requestCall
     * uses.
     */
    private void requestAudioCall(Thread item, View view) {
        requestCall(item.sender.topic, ChatSession.voiceChatType, item.sender);
    }

    private void requestVideoCall(Thread item, View view) {
        requestCall(item.sender.topic, ChatSession.videoChatType, item.sender);
    }

    /**
     * Shows loading, then asks CallbackManager with the contact id and call type; a launcher runs
     * only in onSuccess and only for the video or voice type, while the error and status paths
     * toast or open VipActivity or DiamondsActivity.
     */
    public final void requestCall(String contactId, final String callType, final Conversation conversation) {
        fragment.showLoading();

        CallbackManager.getInstance()
                .login(
                        fragment.toString(),
                        contactId,
                        callType,
                        new CallbackManager.LoginCallback() {
                            @Override
                            public void onSuccess(Flags response) {
                                // Each callback hides the loading shown before the request as its
                                // first step.
                                fragment.hideLoading();
                                String channelId = null;
                                String token = null;
                                long remainTime = 0;
                                // With a null label the call still launches, with null channelId,
                                // null token and remainTime 0; otherwise channelId is the
                                // conversation's topic and the token and remaining time come from
                                // the response.
                                if (response.label != null) {
                                    channelId = conversation.topic;
                                    token = response.label;

                                    remainTime = response.expiresAt;
                                }

                                // callType.equals throws on null, so callers must pass a
                                // ChatSession constant; any other non-null type launches nothing
                                // once loading is hidden.
                                if (callType.equals(ChatSession.videoChatType)) {
                                    CallLauncher.startVideoCallFromJsonWithIds(
                                            fragment.getActivity(),
                                            conversation,
                                            channelId,
                                            token,
                                            remainTime);
                                } else if (callType.equals(ChatSession.voiceChatType)) {
                                    CallLauncher.startAudioCallFromJsonWithIds(
                                            fragment.getActivity(),
                                            conversation,
                                            channelId,
                                            token,
                                            remainTime);
                                }
                            }

                            @Override
                            public void onError(int code, String errorMsg) {
                                // Shows a generic toast and logs the code and message with 2006;
                                // no activity is opened.
                                fragment.hideLoading();
                                ToastUtils.showToast(R.string.check_allow_call_error);
                                ChatLogger.log(
                                        "VideoFragment",
                                        "onAllowCallError",
                                        2006,
                                        "code:" + code + ", msg:" + errorMsg);
                            }

                            @Override
                            public void onStatusCode(int code) {
                                fragment.hideLoading();
                                // CODE_MISSING opens VipActivity with "3", CODE_PARTIAL opens
                                // DiamondsActivity, any other code opens nothing, and every code,
                                // those two included, is forwarded through ChatForwarder with
                                // 2007.
                                if (code == CallbackManager.CODE_MISSING) {
                                    VipActivity.startVip(fragment.getContext(), "3");
                                } else if (code == CallbackManager.CODE_PARTIAL) {
                                    DiamondsActivity.start(fragment.getContext());
                                }

                                ChatForwarder.sendChatMessage(
                                        "type:",
                                        code,
                                        "VideoFragment",
                                        "onAllowCallError",
                                        2007);
                            }
                        });
    }

    /** Swaps hi for the message button, unless the holder was recycled to another item meanwhile. */
    private void showMessageButton(VideoViewHolder holder, Thread item) {
        // getAdapterPosition gives NO_POSITION once the holder is removed or recycled, or after
        // notifyDataSetChanged until the next layout; the size check covers a list that shrank.
        // Example: a holder bound to item A at 3 is rebound to item B at 5; items.get(5) is B, not
        // A by identity, so nothing changes, and A's muted flag shows the message button when A is
        // bound again.
        int pos = holder.getAdapterPosition();
        if (pos != RecyclerView.NO_POSITION && pos < items.size() && items.get(pos) == item) {
            holder.messageButton.setVisibility(View.VISIBLE);
            holder.hiButton.setVisibility(View.GONE);
        }
    }

    /**
     * sender.title becomes userId and sender.conversationId becomes userNumber.
     */
    private void sayHi(Thread item, VideoViewHolder holder, View view) {
        sendHiRequest(item.sender.title, item.sender.conversationId, holder, item);
    }

    /**
     * Shows loading, then calls CallbackManager.sayHi; on success it toasts, posts an AuthToken
     * event, swaps buttons and sends an IM greeting, while errors choose a VIP popup, the same
     * button swap, or a failure toast.
     */
    public final void sendHiRequest(
            final String userId,
            long userNumber,
            final VideoViewHolder holder,
            final Thread item) {
        fragment.showLoading();

        CallbackManager.getInstance()
                .sayHi(
                        fragment.toString(),
                        userId,
                        userNumber,
                        new CallbackManager.SayHiCallback() {
                            @Override
                            public void onSuccess(SayHiResult response) {
                                fragment.hideLoading();
                                ToastUtils.showToast(R.string.hi_suc);
                                // Posted on the default EventBus with the same userId string sent
                                // to sayHi, reaching any AuthToken subscriber.
                                EventBus.getDefault().post(new AuthToken(userId));
                                // Swaps the buttons only while the holder still shows this item,
                                // and sets muted so later rebinds show the message button too.
                                showMessageButton(holder, item);
                                item.sender.muted = true;

                                // Sends the hi string to sender.topic along with sender.lastSeen;
                                // fragment.getString throws if the fragment has detached before
                                // this callback runs. The buttons are already swapped, so a failed
                                // greeting is only logged and does not undo them.
                                ImMessageSender.sendGreeting(
                                        item.sender.topic,
                                        fragment.getString(R.string.hi),
                                        item.sender.lastSeen,
                                        false,
                                        new RequestCallback<Void>() {
                                            // Nothing to do here because the UI was updated before
                                            // the greeting was sent.
                                            @Override
                                            public void onSuccess(Void param) {}

                                            @Override
                                            public void onException(Throwable exception) {
                                                // Falls back to "no message" when the exception is
                                                // null or its message is null or empty, so the log
                                                // always carries text.
                                                ChatLogger.log(
                                                        "VideoFragment",
                                                        "sendHiIM",
                                                        2005,
                                                        exception != null
                                                                        && !TextUtils.isEmpty(
                                                                                exception
                                                                                        .getMessage())
                                                                ? exception.getMessage()
                                                                : "no message");
                                            }

                                            @Override
                                            public void onFailed(int code) {
                                                // Forwards only the numeric IM code, tagged sendHiIM
                                                // and 2005 like the exception log.
                                                ChatForwarder.sendChatMessage(
                                                        "im response code:",
                                                        code,
                                                        "VideoFragment",
                                                        "sendHiIM",
                                                        2005);
                                            }
                                        });
                            }

                            @Override
                            public void onError(int code, String errorMsg) {
                                fragment.hideLoading();
                                // Code 14 opens the fragment's VIP popup; code 27 gets the same
                                // button swap and muted flag as success but no toast, event or
                                // greeting; any other code shows the failure toast, and every code
                                // is logged with 2003.
                                if (code == 14) {
                                    fragment.loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                                } else if (code == 27) {
                                    showMessageButton(holder, item);
                                    item.sender.muted = true;
                                } else {
                                    ToastUtils.showToast(R.string.hi_failed);
                                }
                                ChatLogger.log(
                                        "VideoFragment",
                                        "onSayHiError",
                                        2003,
                                        "code:" + code + ",msg:" + errorMsg);
                            }
                        });
    }
}
