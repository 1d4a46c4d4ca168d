/*
 * Binds Thread items to video feed cards and wires each button on the card to a server request or
 * a screen. Each bind sets the thumbnail, avatar, online badge, country and level images, and
 * picks the greeting or message icon from sender.muted; the click lambdas capture that row's
 * Thread and holder. The greeting path calls CallbackManager.sayHiNoop and, on success, flips
 * sender.muted so later binds keep the message icon, then sends an IM greeting. The call paths go
 * through CallbackManager.login, which either launches a call screen or routes status codes to the
 * VIP or diamonds screens. The fragment supplies the loading indicator, the popup presenter and
 * the Glide scope.
 */
package app.video.adapter;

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
import com.renlera.me.android.base.base5.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base5.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base5.mine.activity.VipActivity;
import com.renlera.me.android.base.base5.video.fragment.VideoFragment;
import com.renlera.me.android.base.base5.video.util.VideoListItemView;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.call3.CallLauncher;
import app.common.VipDiamondPopup;
import app.common2.ImMessageSender;
import app.constant.ResultCode;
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
import app.util.StringFormatter;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    public final List<Thread> videos;
    public final VideoFragment fragment;
    public Context context=null;

    /**
     * Keeps the caller's list by reference and reads the context once, so the fragment must be
     * attached before construction.
     */
    public VideoListAdapter(List<Thread> videos, VideoFragment fragment) {
        this.videos = videos;
        this.fragment = fragment;
        this.context= fragment.getContext();
    }

    @NonNull
    @Override
    public VideoListAdapter.VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                               int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_item,
                parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoListAdapter.VideoViewHolder holder,
                                 final int position) {
        final Thread video = videos.get(position);
        // Passes video.subject and the row position to the cache proxy's preload on every bind.
        VideoUrlHelper.getCacheProxy(context).preload(video.subject,position);
        // Thumbnail corners use 20 dp converted to pixels, while the avatar below passes a raw 15.
        GlideImageLoader.loadRoundedFragment(fragment, video.preview, holder.thumbView,
                R.drawable.video_place_holder, R.drawable.video_error_holder,
                DensityUtil.dpToPx(fragment.getContext(),20.0F));
        holder.anchorNameView.setText(video.sender.owner);
        // A sender.label of "1" selects one placeholder set for the avatar and any other value
        // selects the other. The image itself is sender.category either way.
        if(TextUtils.equals(video.sender.label,"1")){
            GlideImageLoader.loadRoundedFragment(fragment, video.sender.category,holder.headerImage,R.drawable.meal_place_holder,R.drawable.meal_place_holder,15);
        }else {
            GlideImageLoader.loadRoundedFragment(fragment, video.sender.category,holder.headerImage,R.drawable.female_place_holder,R.drawable.female_place_holder,15);
        }
        // Listeners are reassigned on every bind, so a recycled holder acts on its current Thread
        // rather than the one it showed before.
        holder.headerImage.setOnClickListener((view) -> onAvatarClick(video, view));
        // The badge appears only for pinned senders. archived then selects the busy image, and
        // otherwise the online image is shown.
        if (video.sender.pinned) {
            holder.anchorStateView.setVisibility(View.VISIBLE);
            if(video.sender.archived){
                holder.anchorStateView.setImageResource(R.drawable.video_busy_state);
            }else {
                holder.anchorStateView.setImageResource(R.drawable.online_state_anchor_video_fg);
            }
        } else {
           holder.anchorStateView.setVisibility(View.GONE);
        }
        holder.countryText.setText(video.sender.lastSeen);
        GlideImageLoader.loadDefaultFragment(fragment,video.sender.summary,holder.countryIcon);

        // sendHi sets muted after a successful greeting, or after error 27. From then on, every
        // later bind shows the message icon in place of the greeting icon.
        if(video.sender.muted){
            holder.hiView.setVisibility(View.GONE);
            holder.messageView.setVisibility(View.VISIBLE);
        }else {
            holder.hiView.setVisibility(View.VISIBLE);
            holder.messageView.setVisibility(View.GONE);
        }
        holder.hiView.setOnClickListener((view) -> onSayHiClick(video, holder, view));
        holder.messageView.setOnClickListener((view) -> onChatClick( video, view));
        // callView runs onVideoCallClick, which requests voiceChatType, and videoView runs
        // onAudioCallClick, which requests videoChatType.
        holder.callView.setOnClickListener((view) -> onVideoCallClick(video, view));
        holder.videoView.setOnClickListener((view) -> onAudioCallClick(video, view));
        // Senders whose state is "3" get no videoView button.
        if(TextUtils.equals(video.sender.state,"3")){
            holder.videoView.setVisibility(View.GONE);
        }else {
            holder.videoView.setVisibility(View.VISIBLE);
        }
        holder.moreView.setOnClickListener((view) -> onMoreClick(view));
        // The level icon needs a contact with a positive ownerId. Otherwise it is hidden, so a
        // recycled row drops its previous icon.
        if(video.contact!=null&&video.contact.ownerId>0){
            holder.levelView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadPlainFragment(fragment, video.contact.avatar, holder.levelView, R.drawable.level_icon_place_holder, R.drawable.level_icon_place_holder);

        }else {
            holder.levelView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Opens the profile using sender.title as the user id, the same id used for greetings. Calls
     * use sender.topic instead.
     */
    private void onAvatarClick(Thread thread, View view) {
        PersonalInfoActivity.start(fragment.getContext(),thread.sender.title);
    }

    private void onSayHiClick(Thread thread, VideoListAdapter.VideoViewHolder holder, View view) {
        String userId = thread.sender.title;
        sendHi(userId,holder,thread);

    }
    private void onChatClick(Thread thread, View view) {
        TalkActivity.startTalkActivity(context, thread.sender);
    }
    private void onVideoCallClick(Thread thread, View view) {
        String userId = thread.sender.topic;
        requestCall(userId, ChatSession.voiceChatType,thread.sender);
    }
    private void onAudioCallClick(Thread thread, View view) {
        String userId = thread.sender.topic;
        requestCall(userId, ChatSession.videoChatType,thread.sender);
    }
    private void onMoreClick( View view) {
        fragment.showMorePopup();
    }


    /**
     * Shows the loading indicator, then asks CallbackManager.login, tagged with
     * fragment.toString(), about userId and callType. Every callback hides the indicator before
     * acting.
     */
    public final void requestCall(String userId, String callType,Conversation sender) {
        // 检查会员并呼叫
        fragment.showLoading();
        CallbackManager.getInstance().login(fragment.toString(), userId, callType, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags userData) {
                fragment.hideLoading();
                // Only the two known types launch a screen; any other callType ends here with
                // nothing started.
                if (callType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(fragment.getActivity(), sender);
                } else if (callType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(fragment.getActivity(), sender);
                }
            }

            @Override
            public void onError(int code, String msg) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.check_allow_call_error);
                // A login error shows a generic toast and logs the code and message under
                // code2006.
                ChatLogger.log("VideoFragment", "onAllowCallError", ResultCode.code2006, "code:" + code + ", msg:" + msg);
            }
            @Override
            public void onStatusCode(int code) {
                fragment.hideLoading();
                // CODE_MISSING opens the VIP screen with "3", and CODE_PARTIAL opens the diamonds
                // screen. Every status code, handled or not, is forwarded with code2007.
                if (code == CallbackManager.CODE_MISSING) {
                    VipActivity.start(fragment.getContext(), "3");
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(fragment.getContext());
                }
                ChatForwarder.sendChatMessage("type:", code,"VideoFragment", "onAllowCallError", ResultCode.code2007);
            }
        });
    }

    /**
     * Sends a greeting to userId (sender.title) through CallbackManager.sayHiNoop. It then updates
     * both the holder captured at click time and the Thread's sender, so the change shows now and
     * stays after later binds.
     */
    public final void sendHi(String userId, VideoListAdapter.VideoViewHolder holder, Thread thread) {
        fragment.showLoading();
        CallbackManager.getInstance().sayHiNoop(fragment.toString(), userId, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult result) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.hi_suc);
                // Posts an AuthToken carrying this user id on the default EventBus, so any
                // registered subscriber receives it.
                EventBus.getDefault().post(new AuthToken(userId));
                holder.messageView.setVisibility(View.VISIBLE);
                holder.hiView.setVisibility(View.GONE);
                thread.sender.muted=true;
                // After the server accepts, sends the localized hi text as an IM greeting to
                // sender.topic with lastSeen and false. IM failures and exceptions are only logged
                // under code2005 and never shown to the user.
                ImMessageSender.sendGreeting(thread.sender.topic, fragment.getString(R.string.hi),thread.sender.lastSeen, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {
                        ChatForwarder.sendChatMessage("im response code:", code,"VideoFragment", "sendHiIM", ResultCode.code2005);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ChatLogger.log("VideoFragment", "sendHiIM", ResultCode.code2005, exception != null && !TextUtils.isEmpty(exception.getMessage()) ? exception.getMessage() : "no message");
                    }
                });





            }

            @Override
            public void onError(int code, String msg) {
                fragment.hideLoading();
                // Error 14 opens the VIP popup. Error 27 applies the same icon swap and muted flag
                // as success but posts no event, toast or IM message. Every other code shows the
                // failure toast, and all codes are logged under code2003.
                if(code==14){

                    fragment.presenter2.showPopup(VipDiamondPopup.TYPE_VIP);
                }else if(code==27){
                    holder.messageView.setVisibility(View.VISIBLE);
                    holder.hiView.setVisibility(View.GONE);
                    thread.sender.muted=true;
                }else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("VideoFragment", "onSayHiError",ResultCode.code2003,StringFormatter.format("code:",code,",msg:",msg));

            }
        });
    }

    /**
     * Holds the card's views. titleView and thumbView are looked up inside videoItemView, so those
     * ids must be children of video_item_view.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public VideoListItemView videoItemView;
        public TextView titleView;
        public ImageView thumbView,headerImage,anchorStateView,countryIcon,hiView,callView,videoView,messageView,moreView,levelView;
        public FrameLayout container;
        public TextView anchorNameView,countryText;
        public VideoViewHolder(View itemView) {
            super(itemView);
            videoItemView = itemView.findViewById(R.id.video_item_view);
            titleView = videoItemView.findViewById(R.id.tv_title);
            thumbView = videoItemView.findViewById(R.id.iv_thumb);
            container = itemView.findViewById(R.id.container);
            headerImage = itemView.findViewById(R.id.iv_headerImg);
            anchorStateView = itemView.findViewById(R.id.iv_anchorState);
            anchorNameView = itemView.findViewById(R.id.tv_anchorName);
            countryIcon = itemView.findViewById(R.id.iv_country);
            countryText = itemView.findViewById(R.id.tv_country);
            hiView = itemView.findViewById(R.id.iv_hi);
            callView = itemView.findViewById(R.id.iv_callPhone);
            videoView = itemView.findViewById(R.id.iv_video);
            messageView = itemView.findViewById(R.id.iv_Message);
            moreView = itemView.findViewById(R.id.iv_moreSelect);
            levelView = itemView.findViewById(R.id.iv_level);
        }
    }
}
