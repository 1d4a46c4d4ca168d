/*
 * Binds a list of Thread items to video cards in a RecyclerView. Each bind queues a preload task,
 * loads the thumbnail, avatar, country and level images, picks which buttons show from the
 * sender's flags, and wires click handlers. The say-hi and call flows show loading, go through
 * CallbackManager, and then either update the card or open a screen depending on the result code.
 * The sender's muted flag serves as the greeted marker: a successful greeting or error code 27
 * sets it, and bind then shows the message button instead of the hi button.
 */
package app.video;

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
import com.renlera.me.android.base.base1.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base1.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base1.mine.activity.VipActivity;
import com.renlera.me.android.base.base1.video.fragment.VideoFragment;
import com.renlera.me.android.base.base1.video.util.VideoListItemView;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import app.common.VipDiamondPopup;
import app.common2.ImMessageSender;
import app.call3.CallLauncher;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.ToastUtils;
import app.model2.Conversation;
import app.model2.Flags;
import app.model2.SayHiResult;
import app.model2.Thread;
import app.model3.AuthToken;
import app.popup.ChatForwarder;
import app.request.ChatSession;
import annotation.NonNull;
import mg.GlideImageLoader;
import org.greenrobot.eventbus.EventBus;
import text.StringFormatter;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoItemViewHolder> {
    /**
     * Stored as passed, not copied, so outside changes to this list are what getItemCount and
     * binding see.
     */
    public final List<Thread> items;
    public final VideoFragment fragment;
    /**
     * Taken from the fragment at construction; the fragment returns null here if it is not yet
     * attached, and inflation needs this context.
     */
    public Context context= null;


    public VideoListAdapter(List<Thread> videoList, VideoFragment fragment) {
        this.items = videoList;
        this.fragment = fragment;
        this.context = fragment.getContext();
    }


    @NonNull
    @Override
    public VideoItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_item, parent, false);
        return new VideoItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull VideoItemViewHolder holder, int position) {
        Thread videoData = items.get(position);
        // Every bind passes the item's subject and adapter position to the shared PreloadManager,
        // so scrolling back to an item queues it again.
        PreloadManager.getInstance(context).addTask(videoData.subject, position);

        // Thumbnail corners use 20 dp converted to pixels, while the avatar loads below pass a raw
        // radius of 15.
        GlideImageLoader.loadRoundedFragment(fragment, videoData.preview, holder.thumbView, R.drawable.video_place_holder, R.drawable.video_error_holder, DensityUtil.dip2px(fragment.getContext(),20.0f));
        holder.anchorNameView.setText(videoData.sender.owner);
        // Label "1" selects the meal placeholder; any other label, including null, gets the female
        // placeholder.
        if (TextUtils.equals(videoData.sender.label,"1")){
            GlideImageLoader.loadRoundedFragment(fragment, videoData.sender.avatar,holder.headerImage,R.drawable.meal_place_holder,R.drawable.meal_place_holder, 15);
        }else {
            GlideImageLoader.loadRoundedFragment(fragment, videoData.sender.avatar,holder.headerImage,R.drawable.female_place_holder,R.drawable.female_place_holder, 15);
        }
        holder.headerImage.setOnClickListener(v -> openPersonalInfo(videoData, v));

        // The state icon shows only for pinned senders; archived selects the busy image, otherwise
        // the online image is used.
        if (videoData.sender.pinned) {
            holder.anchorStateIcon.setVisibility(View.VISIBLE);
            if (videoData.sender.archived) {
                holder.anchorStateIcon.setImageResource(R.drawable.video_busy_state);
            }else{
                holder.anchorStateIcon.setImageResource(R.drawable.online_state_anchor_video_fg);
            }
        } else {
            holder.anchorStateIcon.setVisibility(View.GONE);
        }
        holder.countryNameView.setText(videoData.sender.recipient);

        GlideImageLoader.loadDefaultFragment(fragment,videoData.sender.summary, holder.countryIcon);

        // Chooses hi or message from the muted flag, which sayHi sets to true, so a rebound card
        // keeps its greeted state.
        if (videoData.sender.muted) {
            holder.hiButton.setVisibility(View.GONE);
            holder.messageButton.setVisibility(View.VISIBLE);
        } else {
            holder.hiButton.setVisibility(View.VISIBLE);
            holder.messageButton.setVisibility(View.GONE);
        }
        //点击打招呼
        holder.hiButton.setOnClickListener(v -> onSayHiClick(videoData, holder, v));
        //点击打开消息
        holder.messageButton.setOnClickListener(v -> openMessage(videoData, v));
        // 点击视频通话
        holder.callButton.setOnClickListener(v -> onVideoCallClick(videoData, v));
        // 点击语音通话
        holder.videoButton.setOnClickListener(v -> onAudioCallClick(videoData, v));
        // State "3" hides videoButton, which here is wired to the voice call handler.
        if (TextUtils.equals(videoData.sender.state,"3")) {
            holder.videoButton.setVisibility(View.GONE);
        }else {
            holder.videoButton.setVisibility(View.VISIBLE);
        }

        holder.moreButton.setOnClickListener(v -> onMoreClick(v));

        // The level icon needs a non-null contact with a positive ownerId; a null contact or
        // ownerId 0 hides it.
        if (videoData.contact != null && videoData.contact.ownerId > 0) {
            // VIP
            holder.levelIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.loadPlainFragment(fragment, videoData.contact.avatar, holder.levelIcon, R.drawable.level_icon_place_holder, R.drawable.level_icon_place_holder);
        } else {
            // 普通会员，或未登录情况
            holder.levelIcon.setVisibility(View.GONE);
        }

    }

    private void onMoreClick(View v) {
        fragment.showMorePopup();
    }

    private void onAudioCallClick(Thread videoData, View v) {
        // The sender's topic is used as the contact name for the permission check, and the sender
        // itself is passed to launch the call.
        requestCall(videoData.sender.topic, ChatSession.voiceChatType,videoData.sender);

    }

    private void onVideoCallClick(Thread videoData, View v) {
        requestCall(videoData.sender.topic, ChatSession.videoChatType,videoData.sender);
    }

    private void openMessage(Thread videoData, View view) {

        TalkActivity.startTalkActivity(context, videoData.sender);

    }

    private void onSayHiClick(Thread videoData, VideoItemViewHolder holder, View view) {
        // The sender's title is used as the user id for the greeting request.
        sayHi(videoData.sender.title, holder, videoData);
    }

    private void openPersonalInfo(Thread videoData, View view) {
        PersonalInfoActivity.start(fragment.getContext(), videoData.sender.title);
    }


    private void sayHi(String userId, VideoItemViewHolder holder, Thread videoData) {
        // Loading is shown here and hidden on the success and error paths of the callback.
        fragment.showLoading();
        CallbackManager.getInstance().sayHiNoop(fragment.toString(), userId, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult result) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.hi_suc);
                // Posts an AuthToken event carrying the greeted user id through the default
                // EventBus.
                EventBus.getDefault().post(new AuthToken(userId));
                holder.messageButton.setVisibility(View.VISIBLE);
                holder.hiButton.setVisibility(View.GONE);
                // Updates the model as well as the views, so a later bind keeps the message button
                // instead of restoring hi.
                videoData.sender.muted = true;

                String content = fragment.getString(R.string.hi);
                // The greeting text is sent as an IM after the UI has already switched; send
                // failures are only reported and the card is not reverted.
                ImMessageSender.sendText(videoData.sender.topic, content, videoData.sender.recipient, false, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void unused) {

                    }

                    @Override
                    public void onFailed(int i) {
                        ChatForwarder.sendChatMessage("im response code:", i, "VideoFragment", "sendHiIM", 2005);
                    }

                    @Override
                    public void onException(Throwable t) {
                        ChatLogger.report("VideoFragment", "sendHiIM", 2005,
                                (t == null || TextUtils.isEmpty(t.getMessage())) ? "no message" : t.getMessage());
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                fragment.hideLoading();
                // Code 14 opens the VIP popup, code 27 is handled like success without a toast,
                // and any other code shows the failure toast; every error code is reported below.
                if (code == 14) {
                    // 请升级VIP
                    fragment.loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                } else if (code == 27) {
                    // 已经打过招呼
                    holder.messageButton.setVisibility(View.VISIBLE);
                    holder.hiButton.setVisibility(View.GONE);
                    videoData.sender.muted = true;
                }else {
                    // 打招呼失败, 请稍后重试
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.report("VideoFragment", "onSayHiError", 2003, StringFormatter.concat("code:", code, ",msg:", msg));
            }
        });
    }

    private void requestCall(String contactName, String chatType,Conversation conversation ) {
        fragment.showLoading();
        CallbackManager.getInstance().login(fragment.toString(), contactName, chatType, new CallbackManager.LoginCallback() {
            @Override
            public void onStatusCode(int statusCode) {
                fragment.hideLoading();
                // CODE_MISSING opens the VIP screen with "3" and CODE_PARTIAL opens the diamonds
                // screen; every status code, including these two, is reported.
                if (statusCode == CallbackManager.CODE_MISSING) {
                    // 引导开通VIP
                    VipActivity.start(fragment.getContext(), "3");
                } else if (statusCode == CallbackManager.CODE_PARTIAL) {
                    // 引导充值钻石
                    DiamondsActivity.start(fragment.getContext());
                }
                ChatForwarder.sendChatMessage("type:", statusCode, "VideoFragment", "onAllowCallError", 2007);
            }

            @Override
            public void onSuccess(Flags flags) {
                fragment.hideLoading();
                // Launches an audio or video call by matching chatType; a type matching neither
                // constant launches nothing.
                if (chatType.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(fragment.getActivity(), conversation);
                } else if (chatType.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(fragment.getActivity(), conversation);
                }
            }

            @Override
            public void onError(int code, String msg) {
                fragment.hideLoading();
                // Request failures only toast and report; no screen is opened.
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.report("VideoFragment", "onAllowCallError", 2006, "code:" + code + ", msg:" + msg);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each card's child views once at creation. titleView and thumbView are searched
     * inside videoItemView, and the rest inside the whole item view, so the layout must hold those
     * ids in those places.
     */
    public class VideoItemViewHolder extends RecyclerView.ViewHolder {
        public VideoListItemView videoItemView;
        public TextView titleView;
        public ImageView thumbView;
        public int position;
        public FrameLayout container;
        public ImageView headerImage;
        public ImageView anchorStateIcon;
        public TextView anchorNameView,countryNameView;
        public ImageView countryIcon;
        public ImageView hiButton, callButton, videoButton, messageButton, moreButton, levelIcon;

        public VideoItemViewHolder(View itemView) {
            super(itemView);

            videoItemView = (VideoListItemView) itemView.findViewById(R.id.video_item_view);
            titleView = (TextView) videoItemView.findViewById(R.id.tv_title);
            thumbView = (ImageView) videoItemView.findViewById(R.id.iv_thumb);
            container = (FrameLayout) itemView.findViewById(R.id.container);

            headerImage = (ImageView) itemView.findViewById(R.id.iv_headerImg);
            anchorStateIcon = (ImageView) itemView.findViewById(R.id.iv_anchorState);
            anchorNameView = (TextView) itemView.findViewById(R.id.tv_anchorName);
            countryIcon = (ImageView) itemView.findViewById(R.id.iv_country);
            countryNameView = (TextView) itemView.findViewById(R.id.tv_country);
            hiButton = (ImageView) itemView.findViewById(R.id.iv_hi);
            callButton = itemView.findViewById(R.id.iv_callPhone);
            videoButton = itemView.findViewById(R.id.iv_video);
            messageButton = (ImageView) itemView.findViewById(R.id.iv_Message);
            moreButton = itemView.findViewById(R.id.iv_moreSelect);
            levelIcon = itemView.findViewById(R.id.iv_level);

        }
    }
}
