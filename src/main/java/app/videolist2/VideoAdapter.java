/*
 * Binds a list of Thread records to video feed rows inside a VideoFragment. Each bind hands the
 * row's video to VideoCacheManager, loads images through GlideImageLoader, picks which buttons
 * show from flags on item.sender and attaches click handlers. The greeting and call buttons go
 * through CallbackManager: the fragment shows a loading state, and every callback hides it before
 * acting on the result. Results can update the row and send an IM greeting, open a VIP or diamonds
 * screen or popup, or launch a call. The list is held by reference, so whoever changes it must
 * notify the adapter.
 */
package app.videolist2;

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
import com.renlera.me.android.base.base2.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base2.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base2.mine.activity.VipActivity;
import com.renlera.me.android.base.base2.video.fragment.VideoFragment;
import com.renlera.me.android.base.base2.video.util.VideoListItemView;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import app.common.VipDiamondPopup;
import app.common2.ImMessageSender;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.ToastUtils;
import app.call3.CallLauncher;
import app.model2.Conversation;
import app.model2.Flags;
import app.model2.SayHiResult;
import app.model2.Thread;
import app.model3.AuthToken;
import app.popup.ChatForwarder;
import app.request.ChatSession;

import java.util.List;

import mg.GlideImageLoader;

import org.greenrobot.eventbus.EventBus;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private final List<Thread> items;
    /**
     * Taken once from the fragment at construction, and later used for inflation, the cache
     * manager and the talk screen.
     */
    private Context context = null;
    private final VideoFragment fragment;

    public VideoAdapter(List<Thread> items, VideoFragment fragment) {
        this.items = items;
        this.fragment = fragment;
        context = fragment.getContext();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View root = LayoutInflater.from(context).inflate(R.layout.item_video_item, parent, false);
        return new VideoViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoViewHolder viewHolder, int position) {
        final Thread item = items.get(position);
        // Runs on every bind, including rebinds of the same row, and passes both the video subject
        // and its adapter position.
        VideoCacheManager.getInstance(context).preload(item.subject, position);
        // The thumbnail's corner radius goes through DensityUtil.dp2px(20), while the avatar calls
        // below pass a raw 15.
        GlideImageLoader.loadRoundedImage(fragment, item.preview, viewHolder.thumbView, R.drawable.video_place_holder, R.drawable.video_error_holder, DensityUtil.dp2px(fragment.getContext(), 20));
        viewHolder.anchorNameView.setText(item.sender.owner);
        // Label "1" selects the meal_place_holder drawable for the avatar. Any other value,
        // including null, which TextUtils.equals accepts, selects female_place_holder.
        if (TextUtils.equals(item.sender.label, "1")) {
            GlideImageLoader.loadRoundedImage(fragment, item.sender.category, viewHolder.headerView, R.drawable.meal_place_holder, R.drawable.meal_place_holder, 15);
        } else {
            GlideImageLoader.loadRoundedImage(fragment, item.sender.category, viewHolder.headerView, R.drawable.female_place_holder, R.drawable.female_place_holder, 15);
        }
        // Listeners are reassigned on every bind because holders are recycled. Each lambda
        // captures the item at this position.
        viewHolder.headerView.setOnClickListener(v -> this.openPersonalInfo(item, v));
        // The state icon shows only for pinned senders, and archived picks the busy image over the
        // online one.
        if (item.sender.pinned) {
            viewHolder.anchorStateView.setVisibility(View.VISIBLE);
            if (item.sender.archived) {
                viewHolder.anchorStateView.setImageResource(R.drawable.video_busy_state);
            } else {
                viewHolder.anchorStateView.setImageResource(R.drawable.online_state_anchor_video_fg);
            }
        } else {
            viewHolder.anchorStateView.setVisibility(View.GONE);
        }
        viewHolder.countryView.setText(item.sender.lastSeen);
        GlideImageLoader.loadImage(fragment, item.sender.summary, viewHolder.countryFlagView);

        // sayHi sets muted to true after a greeting, so greeted rows show the message button in
        // place of the hi button on every later bind.
        if (item.sender.muted) {
            viewHolder.hiView.setVisibility(View.GONE);
            viewHolder.messageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hiView.setVisibility(View.VISIBLE);
            viewHolder.messageView.setVisibility(View.GONE);
        }
        viewHolder.hiView.setOnClickListener(v -> this.onHiClicked(item, viewHolder, v));
        viewHolder.messageView.setOnClickListener(v -> this.openTalk(item, v));
        viewHolder.callPhoneView.setOnClickListener(v -> this.requestPhoneCall(item, v));
        viewHolder.videoCallView.setOnClickListener(v -> this.requestVideoCall(item, v));
        // State "3" hides the video call button and every other value shows it. Both branches set
        // visibility, so a recycled row never keeps the previous item's state.
        if (TextUtils.equals(item.sender.state, "3")) {
            viewHolder.videoCallView.setVisibility(View.GONE);
        } else {
            viewHolder.videoCallView.setVisibility(View.VISIBLE);
        }
        viewHolder.moreView.setOnClickListener(v -> this.openMore(v));
        // The level icon needs a contact with a positive ownerId. Otherwise it is hidden, so
        // recycled rows do not show a stale icon.
        if (item.contact != null && item.contact.ownerId > 0) {
            viewHolder.levelView.setVisibility(View.VISIBLE);

            GlideImageLoader.loadImageWithHolder(fragment, item.contact.avatar, viewHolder.levelView, R.drawable.level_icon_place_holder, R.drawable.level_icon_place_holder);
        } else {
            viewHolder.levelView.setVisibility(View.GONE);
        }
    }

    private void openPersonalInfo(Thread item, View view) {
        PersonalInfoActivity.start(fragment.getContext(), item.sender.title);
    }

    private void onHiClicked(final Thread item, final VideoViewHolder viewHolder, View v) {
        // sender.title serves as the anchor id here, the same value openPersonalInfo passes to
        // PersonalInfoActivity.
        sayHi(item.sender.title, viewHolder, item);
    }

    private void openTalk(Thread item, View v) {
        TalkActivity.startTalkActivity(context, item.sender);
    }

    private void requestPhoneCall(final Thread item, View v) {
        // The voice and video buttons differ only in the chat type constant they pass to
        // requestCall.
        requestCall(item.sender.topic, ChatSession.voiceChatType, item.sender);
    }

    private void requestVideoCall(final Thread item, View v) {
        requestCall(item.sender.topic, ChatSession.videoChatType, item.sender);
    }

    private void openMore(View v) {
        fragment.showMoreDialog();
    }

    /**
     * Every branch of both callbacks hides the loading state first. On success or code 27, it sets
     * item.sender.muted as well as the captured holder's views, because onBindViewHolder reads
     * that flag on every rebind.
     */
    public final void sayHi(String anchorId, VideoAdapter.VideoViewHolder viewHolder, Thread item) {
        fragment.showLoading();
        CallbackManager.getInstance().sayHiNoop(fragment.toString(), anchorId, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult result) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.hi_suc);

                // Tells EventBus subscribers which anchor was greeted.
                EventBus.getDefault().post(new AuthToken(anchorId));

                viewHolder.messageView.setVisibility(View.VISIBLE);
                viewHolder.hiView.setVisibility(View.GONE);
                item.sender.muted = true;

                // 发送消息
                ImMessageSender.sendGreeting(item.sender.topic, fragment.getString(R.string.hi), item.sender.lastSeen, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {

                    }

                    @Override
                    public void onFailed(int code) {
                        ChatForwarder.sendChatMessage("im response code:", code, "VideoFragment", "sendHiIM", 2005);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Falls back to fixed text when there is no exception or its message is
                        // empty.
                        String msg = "no message";
                        if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
                            msg = exception.getMessage();
                        }
                        ChatLogger.log("VideoFragment", "sendHiIM", 2005, msg);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                fragment.hideLoading();
                // Code 14 opens the VIP popup. Code 27 switches the row to the message button as
                // success does, but with no toast. Every other code shows the failure toast. All
                // codes are logged.
                if (code == 14) {
                    fragment.popupHelper.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == 27) {
                    viewHolder.messageView.setVisibility(View.VISIBLE);
                    viewHolder.hiView.setVisibility(View.GONE);
                    item.sender.muted = true;
                } else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.log("VideoFragment", "onSayHiError", 2003, "code:" + code + ",msg:" + msg);
            }
        });
    }

    public final void requestCall(final String topic, final String chatType, final Conversation conversation) {
        fragment.showLoading();
        // CallbackManager answers through one of three callbacks: onSuccess launches the call,
        // onError shows a toast, and onStatusCode routes to a purchase screen.
        CallbackManager.getInstance().login(fragment.toString(), topic, chatType, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags flags) {
                fragment.hideLoading();
                // Compared against the ChatSession constants. Any other chat type only hides the
                // loading state.
                if (chatType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(fragment.getActivity(), conversation);
                } else if (chatType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(fragment.getActivity(), conversation);
                }
            }

            @Override
            public void onError(int code, String msg) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.log("VideoFragment", "onAllowCallError", 2006, "code:" + code + ", msg:" + msg);
            }

            @Override
            public void onStatusCode(int code) {
                fragment.hideLoading();
                // CODE_MISSING opens VipActivity with "3", and CODE_PARTIAL opens
                // DiamondsActivity. Any other code is only forwarded through ChatForwarder.
                if (code == CallbackManager.CODE_MISSING) {
                    VipActivity.start(fragment.getContext(), "3");
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(fragment.getContext());
                }
                ChatForwarder.sendChatMessage("type:", code, "VideoFragment", "onAllowCallError", 2007);
            }
        });
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoListItemView videoItemView;
        public TextView titleView;
        public ImageView thumbView;
        public FrameLayout container;

        public ImageView headerView;     //头像
        public ImageView anchorStateView; //主播状态，是否在线
        public TextView anchorNameView;  //主播昵称
        public ImageView countryFlagView;  //国旗
        public TextView countryView; //所在区域
        public ImageView hiView; //打招呼图标
        public ImageView callPhoneView;  //语音通话按钮
        public ImageView videoCallView;  //拨打视频通话按钮
        public ImageView messageView;  //私信按钮
        public ImageView moreView;   //更多按钮
        public ImageView levelView;   //等级图标

        public int position;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoItemView = itemView.findViewById(R.id.video_item_view);
            // titleView and thumbView are looked up inside videoItemView rather than itemView, so
            // those ids are searched only within that view's subtree.
            titleView = videoItemView.findViewById(R.id.tv_title);
            thumbView = videoItemView.findViewById(R.id.iv_thumb);

            container = itemView.findViewById(R.id.container);

            headerView = itemView.findViewById(R.id.iv_headerImg);       //头像
            anchorStateView = itemView.findViewById(R.id.iv_anchorState);   //主播状态，是否在线
            anchorNameView = itemView.findViewById(R.id.tv_anchorName);    //主播昵称
            countryFlagView = itemView.findViewById(R.id.iv_country);    //国旗
            countryView = itemView.findViewById(R.id.tv_country);       //所在区域
            hiView = itemView.findViewById(R.id.iv_hi);                 //打招呼图标
            callPhoneView = itemView.findViewById(R.id.iv_callPhone);   //语音通话按钮
            videoCallView = itemView.findViewById(R.id.iv_video);      //拨打视频通话按钮
            messageView = itemView.findViewById(R.id.iv_Message);      //私信按钮
            moreView = itemView.findViewById(R.id.iv_moreSelect);       //更多按钮
            levelView = itemView.findViewById(R.id.iv_level);       //等级图标
        }
    }
}
