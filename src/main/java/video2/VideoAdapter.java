/*
 * Renders a video feed of Thread items and turns taps on each row into greeting, chat, call,
 * profile and menu actions. onBindViewHolder stores each thread's subject with its position in
 * VideoCacheManager, loads the row's images through the owning VideoFragment, and picks which
 * buttons show from the sender's flags. sayHi and requestCall show the fragment's loading
 * indicator, call CallbackManager, and hide the indicator in every callback branch before acting
 * on the result. A successful greeting sets thread.sender.muted, and later binds read that flag to
 * show the message button instead of hi.
 */
package video2;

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

import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base7.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base7.mine.activity.VipActivity;
import com.renlera.me.android.base.base7.video.fragment.VideoFragment;
import com.renlera.me.android.base.base7.video.util.VideoListItemView;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import org.greenrobot.eventbus.EventBus;

import app.common.VipDiamondPopup;
import app.common2.ImMessageSender;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.ToastUtils;
import app.model3.AuthToken;
import app.popup.ChatForwarder;
import app.call3.CallLauncher;
import app.request.ChatSession;
import app.model2.Conversation;
import app.model2.Flags;
import app.model2.SayHiResult;
import app.model2.Thread;
import mg.GlideImageLoader;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    /**
     * Holds the caller's list reference, so changes made by the fragment show up here once the
     * matching notify call is made.
     */
    public final List<Thread> items;
    public final VideoFragment fragment;
    public Context context = null;

    public VideoAdapter(List<Thread> items, VideoFragment fragment) {
        this.items = items;
        this.fragment = fragment;
        // Context is read once, when the adapter is built, and later used to inflate rows, so the
        // fragment must already be attached at that point.
        this.context = fragment.getContext();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VideoViewHolder holder = new VideoViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_video_item, parent,false)
        );
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        Thread thread=items.get(position);
        // Records the thread's subject against its adapter position on every bind, so a recycled
        // row overwrites the entry with its new position.
        VideoCacheManager.getInstance(context).put(thread.subject,position);
        // The thumbnail corner radius is converted from 20dp to pixels, and images load through
        // the fragment so their lifecycle follows it.
        GlideImageLoader.loadRoundedFragment(fragment, thread.preview, holder.thumbImage,R.drawable.video_place_holder,R.drawable.video_error_holder, DensityUtil.dp2px(fragment.getContext(), 20.0F));
        holder.anchorName.setText(thread.sender.owner);
        // Sender label "1" picks the meal placeholder and any other label picks the female one.
        if (TextUtils.equals(thread.sender.label,"1")){
            GlideImageLoader.loadRoundedFragment(fragment, thread.sender.category, holder.headerImage, R.drawable.meal_place_holder, R.drawable.meal_place_holder, 15);
        }else {
            GlideImageLoader.loadRoundedFragment(fragment, thread.sender.category, holder.headerImage, R.drawable.female_place_holder, R.drawable.female_place_holder, 15);
        }
        holder.headerImage.setOnClickListener(v -> openProfile(thread, v));
        // The state icon shows only for pinned senders; archived then picks the busy icon,
        // otherwise the online icon.
        if (thread.sender.pinned){
            holder.anchorStateIcon.setVisibility(View.VISIBLE);
            if (thread.sender.archived){
                holder.anchorStateIcon.setImageResource(R.drawable.video_busy_state);
            }else {
                holder.anchorStateIcon.setImageResource(R.drawable.online_state_anchor_video_fg);
            }
        }else {
            holder.anchorStateIcon.setVisibility(View.GONE);
        }

        holder.countryName.setText(thread.sender.lastSeen);
        GlideImageLoader.loadDefaultFragment(fragment, thread.sender.summary, holder.countryIcon);
        // muted decides between the hi and message buttons; both are set on every bind so recycled
        // rows are correct.
        if(thread.sender.muted){
            holder.hiButton.setVisibility(View.GONE);
            holder.messageButton.setVisibility(View.VISIBLE);
        }else{
            holder.hiButton.setVisibility(View.VISIBLE);
            holder.messageButton.setVisibility(View.GONE);
        }
        // The holder is passed along so the greeting result can switch this row's buttons later.
        holder.hiButton.setOnClickListener(v -> onSayHiClick(thread, holder, v) );
        holder.messageButton.setOnClickListener(v -> openTalk(thread, v));
        // callButton ends in a voiceChatType request and videoButton in a videoChatType request;
        // go by the type each handler passes, not by the handler names.
        holder.callButton.setOnClickListener(v -> onVideoCallClick(thread, v));
        holder.videoButton.setOnClickListener(v -> onVoiceCallClick(thread, v));
        // Sender state "3" hides the video button; every other state shows it.
        if (TextUtils.equals(thread.sender.state,"3")){
            holder.videoButton.setVisibility(View.GONE);
        }else {
            holder.videoButton.setVisibility(View.VISIBLE);
        }
        holder.moreButton.setOnClickListener(this::onMoreClick);
        // The level icon shows only when contact exists with ownerId above zero; for example,
        // ownerId 0 hides it.
        if (thread.contact != null && thread.contact.ownerId > 0){
            holder.levelIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.loadPlainFragment(fragment, thread.contact.avatar, holder.levelIcon,R.drawable.level_icon_place_holder,R.drawable.level_icon_place_holder);
        }else {
            holder.levelIcon.setVisibility(View.GONE);
        }
    }

    /**
     * toId is both the greeting target and the id in the posted AuthToken event; the fragment's
     * toString() is passed to CallbackManager as the request tag.
     */
    public final void sayHi(String toId, final VideoViewHolder holder, final Thread thread){
        fragment.showLoading();
        CallbackManager.getInstance().sayHiNoop(fragment.toString(), toId, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult result) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.hi_suc);
                // Other subscribers learn which account was greeted, whether or not this row is
                // still on screen.
                EventBus.getDefault().post(new AuthToken(toId));
                // The holder is captured at click time and may already be bound to another row by
                // the time this runs, so its views are only updated while it still shows this thread.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && pos < items.size() && items.get(pos) == thread) {
                    holder.messageButton.setVisibility(View.VISIBLE);
                    holder.hiButton.setVisibility(View.GONE);
                }
                // Set even when the holder now shows another row, so the next bind of this thread
                // shows the message button.
                thread.sender.muted = true;
                //hi发IM
                ImMessageSender.sendGreeting(thread.sender.topic, fragment.getString(R.string.hi),
                        thread.sender.lastSeen, false, new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {
                        // An IM failure is only reported, under code 2005; the greeting itself has
                        // already succeeded and the UI is not rolled back.
                        ChatForwarder.sendChatMessage("im response code:", code, "VideoFragment", "sendHiIM", 2005);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Falls back to "no message" when the exception or its message is null or
                        // empty.
                        ChatLogger.log("VideoFragment", "sendHiIM", 2005, exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage(): "no message");
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                fragment.hideLoading();
                // Code 14 opens the VIP popup, code 27 marks the row as already greeted with no
                // toast, and any other code shows the failure toast; every error is logged under
                // 2003.
                if(code == 14){//vip
                    fragment.loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                }else if(code == 27){
                    holder.messageButton.setVisibility(View.VISIBLE);
                    holder.hiButton.setVisibility(View.GONE);
                    thread.sender.muted = true;
                }else{
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("VideoFragment", "onSayHiError", 2003, "code:" + code + "," + "msg:" + message);
            }
        });
    }

    private void openProfile(Thread thread, View v) {
        // The profile page is opened with sender.title as its argument.
        PersonalInfoActivity.start(fragment.getContext(), thread.sender.title);
    }

    private void onSayHiClick(Thread thread, VideoViewHolder holder, View v) {
        sayHi(thread.sender.topic, holder, thread);
    }

    private void openTalk(Thread thread, View v) {
        // Uses the context captured in the constructor rather than the fragment's current one.
        TalkActivity.startTalkActivity(context, thread.sender);
    }

    private void onVideoCallClick(Thread thread, View v) {
        requestCall(thread.sender.topic, ChatSession.voiceChatType,thread.sender);
    }

    private void onVoiceCallClick(Thread thread, View v) {
        requestCall(thread.sender.topic, ChatSession.videoChatType,thread.sender);
    }

    private void onMoreClick(View seek) {
        fragment.showMorePopup();
    }

    /**
     * After the permission check succeeds, type picks the launcher: videoChatType starts a video
     * call, voiceChatType an audio call, and any other value launches nothing.
     */
    public final void requestCall(String accountId, String type,Conversation callData) {
        fragment.showLoading();
        CallbackManager.getInstance().login(fragment.toString(), accountId, type, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags result) {
                fragment.hideLoading();
                if (type.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(fragment.getActivity(), callData);
                } else if (type.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(fragment.getActivity(), callData);
                }
            }

            @Override
            public void onError(int code, String message) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("VideoFragment", "onAllowCallError", 2006, "code:" + code + ", msg:" + message);
            }

            @Override
            public void onStatusCode(int code) {
                fragment.hideLoading();
                // CODE_MISSING opens the VIP page with from-type "3" and CODE_PARTIAL opens the
                // diamonds page; other codes only get reported. Every status code is forwarded
                // under 2007.
                if (code == CallbackManager.CODE_MISSING) {
                    VipActivity.startWithFromType(fragment.getContext(), "3");
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(fragment.getContext());

                }
                ChatForwarder.sendChatMessage("type:", code, "VideoFragment", "onAllowCallError", 2007);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches every row view once per holder, so binds avoid repeated lookups.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder{
        public int position;
        public TextView titleText;
        public VideoListItemView videoItemView;
        public ImageView thumbImage;
        public FrameLayout container;
        public ImageView headerImage;
        public ImageView anchorStateIcon;
        public TextView anchorName;
        public ImageView countryIcon;
        public TextView countryName;
        public ImageView hiButton;
        public ImageView callButton;
        public ImageView videoButton;
        public ImageView messageButton;
        public ImageView moreButton;
        public ImageView levelIcon;


        public VideoViewHolder(View itemView) {
            super(itemView);
            videoItemView = itemView.findViewById(R.id.video_item_view);
            // The title and thumbnail are looked up inside videoItemView, while the other views
            // come from the row root.
            titleText = videoItemView.findViewById(R.id.tv_title);
            thumbImage = videoItemView.findViewById(R.id.iv_thumb);
            container = itemView.findViewById(R.id.container);
            headerImage = itemView.findViewById(R.id.iv_headerImg);
            anchorStateIcon = itemView.findViewById(R.id.iv_anchorState);
            anchorName = itemView.findViewById(R.id.tv_anchorName);
            countryIcon = itemView.findViewById(R.id.iv_country);
            countryName = itemView.findViewById(R.id.tv_country);
            hiButton = itemView.findViewById(R.id.iv_hi);
            callButton = itemView.findViewById(R.id.iv_callPhone);
            videoButton = itemView.findViewById(R.id.iv_video);
            messageButton = itemView.findViewById(R.id.iv_Message);
            moreButton = itemView.findViewById(R.id.iv_moreSelect);
            levelIcon = itemView.findViewById(R.id.iv_level);
        }
    }
}
