/*
 * Binds a list of Thread entries to video list rows. Each bind queues a preload of the entry's
 * subject at its position, loads preview, avatar, country and level images, and toggles status
 * icons. It also wires buttons to profile, say-hi, chat, voice-call and video-call actions. sayHi
 * and checkAndCall show the fragment's loading state, call CallbackManager keyed by
 * fragment.toString(), and hide loading in every callback before updating the row or launching a
 * screen. Success paths mutate the entry, such as sender.muted, so a later rebind shows the same
 * buttons.
 */
package app.video2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.VipDiamondPopup;
import app.common2.ImMessageSender;
import app.call3.CallLauncher;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.ToastUtils;
import mg.GlideImageLoader;
import app.model2.Conversation;
import app.model2.Flags;
import app.model2.SayHiResult;
import app.model2.Thread;
import app.model3.AuthToken;
import app.popup.ChatForwarder;
import app.request.ChatSession;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base4.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base4.mine.activity.VipActivity;
import com.renlera.me.android.base.base4.video.fragment.VideoFragment;
import com.renlera.me.android.base.base4.video.util.VideoListItemView;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoListAdapter extends
        RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    public final List<Thread> items;
    public final VideoFragment fragment;
    /**
     * Captured once from the fragment at construction and reused for inflation, preloading and
     * chat launch.
     */
    public Context context = null;

    public VideoListAdapter(List<Thread> items, VideoFragment fragment) {
        this.items = items;
        this.fragment = fragment;
        context = fragment.getContext();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_item, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {

        Thread entity = this.items.get(position);

        // Preloading is keyed by adapter position, so each bind re-registers the subject for the
        // position it is now shown at.
        VideoPreloadManager.getInstance(context).addPreloadTask(entity.subject, position);
        GlideImageLoader.loadRoundedFragment(this.fragment, entity.preview, holder.thumbView, R.drawable.video_place_holder, R.drawable.video_error_holder, DensityUtil.dp2px(this.fragment.getContext(), 20));

        holder.anchorNameView.setText(entity.sender.owner);

        // A label of "1" picks a different placeholder and error image. Any other value, including
        // null, gets the second pair.
        if (TextUtils.equals(entity.sender.label, "1")) {
            GlideImageLoader.loadRoundedFragment(this.fragment, entity.sender.category, holder.headerImgView, R.drawable.meal_place_holder, R.drawable.meal_place_holder, 15);
        } else {
            GlideImageLoader.loadRoundedFragment(this.fragment, entity.sender.category, holder.headerImgView, R.drawable.female_place_holder, R.drawable.female_place_holder, 15);
        }
        // Listeners are set on every bind and capture this entry, so a recycled holder's buttons
        // act on the item now shown rather than the one it held before.
        holder.headerImgView.setOnClickListener(v -> openProfile(entity, v));

        // The state icon shows only for pinned senders. archived then selects the busy drawable,
        // and otherwise the online one.
        if (entity.sender.pinned) {
            holder.anchorStateView.setVisibility(View.VISIBLE);
            if (entity.sender.archived) {
                holder.anchorStateView.setImageResource(R.drawable.video_busy_state);
            } else {
                holder.anchorStateView.setImageResource(R.drawable.online_state_anchor_video_fg);
            }
        } else {
            holder.anchorStateView.setVisibility(View.GONE);
        }


        holder.countryNameView.setText(entity.sender.lastSeen);
        GlideImageLoader.loadDefaultFragment(this.fragment, entity.sender.summary, holder.countryIconView);

        // muted picks the message button over the hi button. sayHi sets it to true, so once
        // greeted a row keeps showing message after rebinding.
        if (entity.sender.muted) {
            holder.hiView.setVisibility(View.GONE);
            holder.messageView.setVisibility(View.VISIBLE);
        } else {
            holder.hiView.setVisibility(View.VISIBLE);
            holder.messageView.setVisibility(View.GONE);
        }


        holder.hiView.setOnClickListener(v -> {
            onSayHiClick(entity, holder, v);
        });

        holder.messageView.setOnClickListener(v -> {
            onChatClick(entity, v);
        });

        holder.callView.setOnClickListener(v -> {
            onCallClick(entity, v);
        });

        holder.videoView.setOnClickListener(v -> {
            onVideoClick(entity, v);
        });

        // A state of "3" hides the video-call button. Any other value shows it, including after a
        // recycled row had it hidden.
        if (TextUtils.equals(entity.sender.state, "3")) {
            holder.videoView.setVisibility(View.GONE);
        } else {
            holder.videoView.setVisibility(View.VISIBLE);
        }

        holder.moreView.setOnClickListener(v -> {
            onMoreClick(v);
        });

        // The level icon needs a contact with a positive ownerId. A null contact or an id of 0
        // hides it.
        if (entity.contact != null && entity.contact.ownerId > 0) {
            holder.levelView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadPlainFragment(this.fragment, entity.contact.avatar, holder.levelView, R.drawable.level_icon_place_holder, R.drawable.level_icon_place_holder);
        } else {
            holder.levelView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoListItemView videoItemView;
        public TextView titleView;
        public ImageView thumbView;
        public FrameLayout container;
        public int position;
        public ImageView headerImgView;
        public ImageView anchorStateView;
        public TextView anchorNameView;
        public ImageView countryIconView;
        public TextView countryNameView;
        public ImageView hiView;
        public ImageView callView;
        public ImageView videoView;
        public ImageView messageView;
        public ImageView moreView;
        public ImageView levelView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoItemView = itemView.findViewById(R.id.video_item_view);
            // Title and thumbnail are looked up inside the nested VideoListItemView, not the whole
            // row.
            titleView = videoItemView.findViewById(R.id.tv_title);
            thumbView = videoItemView.findViewById(R.id.iv_thumb);
            container = itemView.findViewById(R.id.container);
            headerImgView = itemView.findViewById(R.id.iv_headerImg);
            anchorStateView = itemView.findViewById(R.id.iv_anchorState);
            anchorNameView = itemView.findViewById(R.id.tv_anchorName);
            countryIconView = itemView.findViewById(R.id.iv_country);
            countryNameView = itemView.findViewById(R.id.tv_country);
            hiView = itemView.findViewById(R.id.iv_hi);
            callView = itemView.findViewById(R.id.iv_callPhone);
            videoView = itemView.findViewById(R.id.iv_video);
            messageView = itemView.findViewById(R.id.iv_Message);
            moreView = itemView.findViewById(R.id.iv_moreSelect);
            levelView = itemView.findViewById(R.id.iv_level);
        }
    }

    /**
     * targetId is the sender's title, but the follow-up IM greeting goes to sender.topic. Both the
     * success path and error code 27 flip the row from hi to message.
     */
    public final void sayHi(final String targetId, final VideoViewHolder holder, final Thread entity) {

        fragment.showLoading();

        CallbackManager.getInstance().sayHiNoop(fragment.toString(), targetId, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult result) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.hi_suc);
                // Broadcasts an AuthToken for the greeted id on the default EventBus for any
                // subscriber.
                AuthToken token = new AuthToken(targetId);
                EventBus.getDefault().post(token);
                holder.messageView.setVisibility(View.VISIBLE);
                holder.hiView.setVisibility(View.GONE);
                entity.sender.muted = true;
                // The IM greeting is sent only after the server call succeeds. Its failures are
                // only reported, since the row has already switched to message.
                ImMessageSender.sendGreeting(entity.sender.topic,  fragment.getString(R.string.hi), entity.sender.lastSeen, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        ChatLogger.report("VideoFragment", "sendHiIM", 2005, throwable != null && !TextUtils.isEmpty(throwable.getMessage()) ? throwable.getMessage() : "no message");
                    }

                    @Override
                    public void onFailed(int i) {
                        ChatForwarder.sendChatMessage("im response code:", i, "VideoFragment", "sendHiIM", 2005);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                fragment.hideLoading();
                // Code 14 opens the VIP popup and code 27 updates the row exactly as a success
                // does. Every other code shows the failure toast. All errors are then reported
                // under 2003.
                if (code == 14) {
                    fragment.loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == 27) {
                    holder.messageView.setVisibility(View.VISIBLE);
                    holder.hiView.setVisibility(View.GONE);
                    entity.sender.muted = true;
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.report("VideoFragment", "onSayHiError", 2003, "code:" + code + ",msg:" + msg);
            }
        });
    }

    /**
     * Opens the profile by sender.title, the same id sayHi uses.
     */
    private void openProfile(Thread entity, View view) {
        PersonalInfoActivity.start(fragment.getContext(), entity.sender.title);
    }

    private void onSayHiClick(Thread entity, VideoViewHolder holder, View view) {
        sayHi(entity.sender.title, holder, entity);
    }

    private void onChatClick(Thread entity, View view) {
        TalkActivity.startTalkActivity(context, entity.sender);
    }

    private void onCallClick(Thread entity, View view) {
        checkAndCall(entity.sender.topic, ChatSession.voiceChatType, entity.sender);
    }

    /**
     * After success, type decides the screen: video or voice call from the sender data. Any other
     * type only hides loading and launches nothing.
     */
    public final void checkAndCall(final String targetId, final String type, final Conversation data) {
        fragment.showLoading();
        CallbackManager.getInstance().login(fragment.toString(), targetId, type, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags result) {
                fragment.hideLoading();
                if (type.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(fragment.getActivity(), data);
                } else if (type.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(fragment.getActivity(), data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.report("VideoFragment", "onAllowCallError", 2006, "code:" + code + ", msg:" + msg);
            }

            // CODE_MISSING opens VipActivity with "3" and CODE_PARTIAL opens DiamondsActivity.
            // Other codes only hide loading and are reported under 2007.
            @Override
            public void onStatusCode(int code) {
                fragment.hideLoading();
                if (code == CallbackManager.CODE_MISSING) {
                    VipActivity.start(fragment.getContext(), "3");
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(fragment.getContext());
                }
                ChatForwarder.sendChatMessage("type:", code, "VideoFragment", "onAllowCallError", 2007);
            }
        });
    }



    private void onVideoClick(Thread entity, View view) {
        checkAndCall(entity.sender.topic, ChatSession.videoChatType, entity.sender);
    }

    /**
     * Shows the fragment's shared popup, which is not tied to the clicked entry.
     */
    private void onMoreClick(View view) {
        fragment.showMorePopup();
    }

}
