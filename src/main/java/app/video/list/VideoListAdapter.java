/*
 * Binds a list of Thread entries (app.model2.Thread, not java.lang.Thread) to video cards in a
 * RecyclerView owned by a VideoFragment. Each bind loads the cover, avatar, country and level
 * images, sets button visibility from the sender's flags and wires the click handlers. The hi,
 * call and video buttons run checks through CallbackManager, which show the fragment's progress
 * indicator and hide it in every callback. A successful or already-done greeting flips the card
 * from hi to message and records this in sender.muted, so later rebinds keep it.
 */
package app.video.list;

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
import com.renlera.me.android.base.base3.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base3.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base3.mine.activity.VipActivity;
import com.renlera.me.android.base.base3.video.fragment.VideoFragment;
import com.renlera.me.android.base.base3.video.util.VideoListItemView;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import androidx.annotation.NonNull;

import java.util.List;

import app.common.VipDiamondPopup;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.ToastUtils;
import app.common2.ImMessageSender;
import app.call3.CallLauncher;
import app.popup.ChatForwarder;
import app.request.ChatSession;
import app.model2.Conversation;
import app.model2.Flags;
import app.model2.SayHiResult;
import app.model2.Thread;
import app.model3.AuthToken;
import app.status.codes.ResultCodes;
import org.greenrobot.eventbus.EventBus;
import mg.GlideImageLoader;
import app.text.StringFormatter;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    /**
     * The list is held by reference, not copied, so changes the fragment makes to it appear only
     * after the adapter is notified.
     */
    public final List<Thread> items;
    public final VideoFragment fragment;
    public Context context = null;

    public VideoListAdapter(List<Thread> items, VideoFragment videoFragment) {
        this.items = items;
        this.fragment = videoFragment;
        // The context is read once, so the fragment must already be attached here. View inflation
        // and opening the chat screen both use this captured value.
        this.context = fragment.getContext();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_item, parent, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        Thread item = items.get(position);
        // Every bind hands the entry's subject and its position to the preloader, including
        // rebinds of the same position when scrolling back.
        VideoPreloader.ensureInitialized(context).add(item.subject, position);
        // 加载视频封面图片
        GlideImageLoader.loadRoundedFragment(fragment, item.preview, holder.thumbView, R.drawable.video_place_holder,R.drawable.video_error_holder, DensityUtil.dpToPx(fragment.getContext(), 20.0F));
        holder.anchorNameView.setText(item.sender.owner);

        // TextUtils.equals tolerates null. A label of "1" picks one placeholder; any other value,
        // null included, picks the female placeholder.
        if (TextUtils.equals(item.sender.label,"1")) {
            // 加载默认用户头像
            GlideImageLoader.loadRoundedFragment(fragment, item.sender.category,holder.headerImageView, R.drawable.meal_place_holder,R.drawable.meal_place_holder, 15);
        }else {
            // 加载女生默认用户头像
            GlideImageLoader.loadRoundedFragment(fragment, item.sender.category,holder.headerImageView, R.drawable.female_place_holder,R.drawable.female_place_holder, 15);
        }
        // Listeners are reset on every bind because holders are recycled; each lambda captures
        // this position's item and holder.
        holder.headerImageView.setOnClickListener(v -> onAvatarClick(item,v));
        // There are three outcomes. Not pinned hides the state icon; pinned and archived shows the
        // busy icon; pinned but not archived shows the online icon. Both branches set visibility,
        // so a recycled view never keeps the previous card's state.
        if (item.sender.pinned) {
            holder.anchorStateView.setVisibility(View.VISIBLE);
            if (item.sender.archived) {
                holder.anchorStateView.setImageResource(R.drawable.video_busy_state);
            } else {
                holder.anchorStateView.setImageResource(R.drawable.online_state_anchor_video_fg);
            }
        } else {
            holder.anchorStateView.setVisibility(View.GONE);
        }
        holder.countryNameView.setText(item.sender.lastSeen);
        // 加载国家图标
        GlideImageLoader.loadDefaultFragment(fragment, item.sender.summary, holder.countryIconView);

        // sayHi sets muted to true after a greeting, so a card that was already greeted shows the
        // message button instead of hi.
        if (item.sender.muted) {//说过hi
            holder.hiView.setVisibility(View.GONE);
            holder.messageView.setVisibility(View.VISIBLE);
        } else {
            holder.hiView.setVisibility(View.VISIBLE);
            holder.messageView.setVisibility(View.GONE);
        }

        holder.hiView.setOnClickListener(v -> onHiClick(item,holder,v));
        holder.messageView.setOnClickListener(v -> onMessageClick(item,v));
        holder.callView.setOnClickListener(v -> onCallClick(item,v));
        holder.videoView.setOnClickListener(v -> onVideoCallClick(item,v));
        // A state of exactly "3" hides the video-call button; every other value, null included,
        // shows it.
        if (TextUtils.equals(item.sender.state, "3")) {
            holder.videoView.setVisibility(View.GONE);
        } else {
            holder.videoView.setVisibility(View.VISIBLE);
        }
        holder.moreView.setOnClickListener(v -> onMoreClick(v));
        // The level icon needs both a non-null contact and a positive ownerId; an ownerId of 0
        // hides it.
        if (item.contact != null && item.contact.ownerId > 0) {
            holder.levelView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadPlainFragment(fragment, item.contact.avatar,holder.levelView, R.drawable.level_icon_place_holder,R.drawable.level_icon_place_holder);
        } else {
            holder.levelView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onAvatarClick(Thread item, View view) {
        // The profile is opened with sender.title, the same value sayHi receives, whereas calls
        // and the greeting message use sender.topic.
        PersonalInfoActivity.start(fragment.getContext(), item.sender.title);
    }

    private void onHiClick(Thread item,VideoViewHolder holder, View view) {
        sayHi(item.sender.title, holder,item);
    }

    private void onMessageClick(Thread item,View view) {
        TalkActivity.startTalkActivity(context, item.sender);
    }

    private void onCallClick(Thread item,View view) {
        requestCall(item.sender.topic, ChatSession.voiceChatType, item.sender);
    }

    private void onVideoCallClick(Thread item,View view) {
        requestCall(item.sender.topic, ChatSession.videoChatType, item.sender);
    }
    private void onMoreClick(View view) {
        fragment.showMorePopup();
    }

    /**
     * Shows progress, then asks CallbackManager, tagged with the fragment's toString(), whether
     * the call may go ahead. callType must be non-null because onSuccess calls equals on it. A
     * type that matches neither chat constant hides progress and starts nothing.
     */
    public final void requestCall(String accountId,String callType,Conversation conversation){
        fragment.showProgress();
        CallbackManager.getInstance().login(fragment.toString(), accountId, callType, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags flags) {
                fragment.hideProgress();
                if (callType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(fragment.getActivity(),conversation);
                } else if (callType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(fragment.getActivity(),conversation);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                fragment.hideProgress();
                // Every error shows the same toast; the actual code and message go only to
                // ChatLogger under CODE_2006.
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("VideoFragment","onAllowCallError",ResultCodes.CODE_2006,"code:"+errorCode+", msg:"+errorMessage);
            }

            @Override
            public void onStatusCode(int code) {
                fragment.hideProgress();
                // CODE_MISSING opens the VIP screen with "3", and CODE_PARTIAL opens the diamonds
                // screen. Any code, including other values, is then forwarded with CODE_2007.
                if(code == CallbackManager.CODE_MISSING){
                    VipActivity.start(fragment.getContext(), "3");
                }else if(code == CallbackManager.CODE_PARTIAL){
                    DiamondsActivity.start(fragment.getContext());
                }
                ChatForwarder.sendChatMessage("type:",code,"VideoFragment","onAllowCallError",ResultCodes.CODE_2007);
            }
        });
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Views are looked
     * up once here: the title and thumbnail are searched inside videoItemView, the rest in the
     * whole item view.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoListItemView videoItemView;
        public TextView titleView;
        public int position;
        public ImageView thumbView; // 视频预览图
        public FrameLayout container; // 容纳视频的容器
        public ImageView headerImageView; // 主播头像
        public ImageView anchorStateView; // 主播状态（在线、忙碌）
        public TextView anchorNameView; // 主播名字
        public ImageView countryIconView; // 主播国家图标
        public TextView countryNameView; // 主播国家名字
        public ImageView hiView,callView,videoView,messageView,moreView; // 打招呼、通话、视频、消息、更多
        public ImageView levelView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoItemView = itemView.findViewById(R.ViewIds.video_item_view);
            titleView = videoItemView.findViewById(R.ViewIds.tv_title);
            thumbView = videoItemView.findViewById(R.ViewIds.iv_thumb);
            container = itemView.findViewById(R.ViewIds.container);
            headerImageView = itemView.findViewById(R.ViewIds.iv_headerImg); // 主播头像
            anchorStateView = itemView.findViewById(R.ViewIds.iv_anchorState); // 主播状态（在线、忙碌）
            anchorNameView = itemView.findViewById(R.ViewIds.tv_anchorName); // 主播名字
            countryIconView = itemView.findViewById(R.ViewIds.iv_country); // 主播国家图标
            countryNameView = itemView.findViewById(R.ViewIds.tv_country); // 主播国家名字
            hiView = itemView.findViewById(R.ViewIds.iv_hi); // 打招呼
            callView = itemView.findViewById(R.ViewIds.iv_callPhone); // 通话
            videoView = itemView.findViewById(R.ViewIds.iv_video); // 视频
            messageView = itemView.findViewById(R.ViewIds.iv_Message); // 消息
            moreView = itemView.findViewById(R.ViewIds.iv_moreSelect); // 更多
            levelView = itemView.findViewById(R.ViewIds.iv_level);
        }
    }

    /**
     * accountId, which is the sender's title, goes to CallbackManager, while the follow-up IM
     * greeting goes to sender.topic with the localized hi string. Every callback hides progress
     * first.
     */
    public final void sayHi(String accountId, VideoViewHolder holder, Thread item) {
        fragment.showProgress();
        CallbackManager.getInstance().sayHiNoop(fragment.toString(), accountId, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult result) {
                fragment.hideProgress();
                ToastUtils.showToast(R.string.hi_suc);
                // Posts the greeted account id to AuthToken subscribers. The view flip and the
                // muted flag that follow keep both this card and later rebinds on the message
                // button.
                EventBus.getDefault().post(new AuthToken(accountId));
                holder.messageView.setVisibility(View.VISIBLE);
                holder.hiView.setVisibility(View.GONE);
                item.sender.muted = true;
                String greetingContent = fragment.getString(R.string.hi);
                // The greeting IM is sent after the UI has already switched. Its failure or
                // exception is only logged under CODE_2005 and does not undo the switch.
                ImMessageSender.sendGreeting(item.sender.topic,greetingContent, item.sender.lastSeen, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) { }
                    @Override
                    public void onFailed(int code) {
                        ChatForwarder.sendChatMessage("im response code:",code,"VideoFragment","sendHiIM",ResultCodes.CODE_2005);
                    }
                    @Override
                    public void onException(Throwable exception) {
                        // Falls back to "no message" when the exception is null or its message is
                        // null or empty.
                        ChatLogger.log("VideoFragment","sendHiIM",ResultCodes.CODE_2005,exception!=null&&!TextUtils.isEmpty(exception.getMessage())?exception.getMessage():"no message");
                    }
                });
                
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
                fragment.hideProgress();
                // Error 14 opens the VIP popup. Error 27 updates the UI as on success, switching
                // to the message button and setting muted. Any other code shows the failure toast.
                // Every error is logged under CODE_2003.
                if (errorCode == 14) {
                    fragment.progressDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if(errorCode == 27) {
                    holder.messageView.setVisibility(View.VISIBLE);
                    holder.hiView.setVisibility(View.GONE);
                    item.sender.muted = true;
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("VideoFragment","onSayHiError",ResultCodes.CODE_2003,StringFormatter.format("code:",errorCode,",msg:",errorMessage));
            }
        });
    }
}
