/*
 * Renders one chat conversation: each IMMessage is mapped to an integer view type, the type picks
 * a row layout, and convert calls a type-specific bind method before applying shared row logic
 * (avatars, time separators, send status, hiding, read reporting). Media rows use the messaging
 * SDK's MsgService to download missing attachments and AudioPlayer for voice playback. Text rows
 * fetch translations through TranslateTask and store results in the message's local extension.
 * Gift taps call the gift API and pass the built message to messageSender. The vip and listener
 * fields are read during binding, so changes show only after a rebind.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.milero.michat.ui.GiftDialog;
import com.milero.michat.ui.ImageActivity;
import com.milero.michat.ui.VideoActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.dto.GiftSendRequest;
import app.model4.GiftSendResult;

import app.im.attachment.CallAttachment;
import app.im.attachment.FromTypeAttachment;
import app.im.attachment.GiftAttachment;
import app.im.attachment.TextAttachment;
import app.im.attachment.PrivatePhotoAttachment;

import app.audio.AudioPlayer;

import call.CallModule.CallManager;

import app.core.AppRuntime;
import bridge.AppBridge;
import app.core.MessageStateListener;

import event.MessageUpdateEvent;

import app.model.GiftInfo;
import app.model.UserProfile;

import app.im.NetworkManager;
import app.im.ResultCallback;
import network.AccountManager;

import app.translate.TranslateTask;

import app.binding.ItemMsgAvRobotLeftBinding;
import app.binding.ItemMsgTextLeftBinding;
import app.binding.ItemMsgTextRightBinding;
import app.binding.MsgAskGiftLeftBinding;
import app.binding.MsgImageLeftBinding;
import app.binding.MsgLocationLeftBinding;
import app.binding.QaLeftItemBinding;

import app.common2.AppContext;
import app.common2.DateFormatUtils;
import app.common2.ImageLoader;
import app.common2.Logger;
import app.common2.MessageResultListener;
import app.core.ToastUtils;
import app.common2.VideoThumbnailHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.NotNull;

/**
 * 聊天消息适配器
 */
public class ChatMessageAdapter extends BaseDelegateMultiAdapter<IMMessage, BaseViewHolder> {

    /**
     * Read only by bindLocationMessage to choose between the VIP and non-VIP location layouts;
     * changing it through setVip does not rebind existing rows by itself.
     */
    public boolean vip = false;

    /**
     * Optional callback for visibility of notice, hidden and last rows; every call site checks it
     * for null first, so leaving it unset simply turns those notifications off.
     */
    public MessageStateListener listener;


    /**
     * Used as the Glide and ImageLoader context for every image load, as the grid context for the
     * ask-gift list, and its toString() is the first argument of the giveGift call.
     */
    public final FragmentActivity activity;

    /**
     * Supplies nickname, avatar, gender, userId and imAccount for binding and gift sending;
     * bindAskGiftMessage returns early when it is null, but the other binders dereference it
     * directly.
     */
    public final UserProfile selfInfo;

    /**
     * Used only for the avatar in the iv_head_right view during convert.
     */
    public final UserProfile otherInfo;

    /**
     * Receives the custom gift message built in sendGift; the adapter builds the message but
     * leaves sending it to this listener.
     */
    public final MessageResultListener messageSender;

    public ChatMessageAdapter(FragmentActivity activity, UserProfile selfInfo, UserProfile otherInfo, MessageResultListener messageSender) {
        this.activity = activity;
        this.selfInfo = selfInfo;
        this.otherInfo = otherInfo;
        this.messageSender = messageSender;

        // The delegate asks MessageTypeResolver for each position's type, so the ids it returns
        // must match the addItemType table below and the switch in convert.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<IMMessage>() {
            @Override
            public int getItemType(@NotNull List<? extends IMMessage> data, int position) {
                return MessageTypeResolver.resolveViewType(data.get(position));
            }
        });
        // Several ids share a layout (2 and 4 use text_right, 5 and 14 use image_left, 9 and 21
        // use av_robot_left), so the bind method chosen in convert decides how the shared views
        // are filled. An id that is registered here but has no case in convert gets only the
        // shared row logic.
        getMultiTypeDelegate().addItemType(0, R.layout.item_msg_unkown)
                .addItemType(1, R.layout.item_msg_text_left)
                .addItemType(2, R.layout.item_msg_text_right)
                .addItemType(9, R.layout.item_msg_av_robot_left)
                .addItemType(14, R.layout.item_msg_image_left)

                .addItemType(3, R.layout.item_msg_qa_left)
                .addItemType(5, R.layout.item_msg_image_left)
                .addItemType(6, R.layout.item_msg_image_right)
                .addItemType(10, R.layout.item_msg_voice_left)
                .addItemType(11, R.layout.item_msg_voice_right)
                .addItemType(4, R.layout.item_msg_text_right)
                .addItemType(7, R.layout.item_msg_av_left)
                .addItemType(8, R.layout.item_msg_av_right)
                .addItemType(12, R.layout.item_msg_gift_left)
                .addItemType(13, R.layout.item_msg_gift_right)
                .addItemType(15, R.layout.item_msg_ask_gift_left)
                .addItemType(16, R.layout.item_msg_video_left)
                .addItemType(18, R.layout.item_msg_location_left)
                .addItemType(20, R.layout.item_msg_unlock_image_left)
                .addItemType(21, R.layout.item_msg_av_robot_left)

        ;
    }

    // 供其他类访问本适配器成员的静态方法
    public static FragmentActivity accessActivity(ChatMessageAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Like the other static accessors here, this simply returns or forwards to the instance
     * member, so callers see exactly what the instance method or field gives.
     */
    public static UserProfile accessSelfInfo(ChatMessageAdapter adapter) {
        return adapter.selfInfo;
    }

    public static MessageResultListener accessMessageSender(ChatMessageAdapter adapter) {
        return adapter.messageSender;
    }

    public static void accessSendGift(ChatMessageAdapter adapter, GiftInfo giftInfo) {
        adapter.sendGift(giftInfo);
    }

    /**
     * Forwards to the instance method with the same holder, message and type, so the same type
     * rules (5 versus 6) apply.
     */
    public static void accessUpdateTransferState(ChatMessageAdapter adapter, BaseViewHolder baseViewHolder, IMMessage message, int type) {
        adapter.updateTransferState(baseViewHolder, message, type);
    }

    public static void accessUpdateMediaState(ChatMessageAdapter adapter, BaseViewHolder baseViewHolder, IMMessage message, int type) {
        adapter.updateMediaState(baseViewHolder, message, type);
    }

    public static Context accessContext(ChatMessageAdapter adapter) {
        return adapter.getContext();
    }

    /**
     * Returns the same context as accessContext.
     */
    public static Context contextOf(ChatMessageAdapter adapter) {
        return adapter.getContext();
    }


    /**
     * The message and position arguments are not read; the row depends only on the vip field and
     * selfInfo.
     */
    public final void bindLocationMessage(@NotNull BaseViewHolder holder, IMMessage message, int i) {
        MsgLocationLeftBinding binding = MsgLocationLeftBinding.bind(holder.itemView);
        if (vip) {
            // Gender "1" picks the male placeholder and any other value the female one; the same
            // resource is used for both placeholder and error image.
            int resid = "1".equals(selfInfo.gender) ? R.mipmap.header_img_male_registration_act : R.mipmap.header_img_female_registration_act;
            ImageLoader.loadImage(activity, binding.ivHeadShe, selfInfo.avatarUrl, resid, resid);
            binding.rlLocationVip.setVisibility(View.VISIBLE);
            binding.llLocationNovip.setVisibility(View.GONE);
            binding.ivLocationBg.setImageResource(R.mipmap.bg_location_msg_vip);
        } else {
            binding.rlLocationVip.setVisibility(View.GONE);
            binding.llLocationNovip.setVisibility(View.VISIBLE);
            binding.ivLocationBg.setImageResource(R.mipmap.bg_location_msg_novip);
        }

    }


    /**
     * The attachment is cast to CallAttachment without a check, so the resolver must only give id
     * 9 to messages carrying that attachment.
     */
    public final void bindCallInviteMessage(@NotNull BaseViewHolder holder, IMMessage message) {
        ItemMsgAvRobotLeftBinding binding = ItemMsgAvRobotLeftBinding.bind(holder.itemView);

        CallAttachment attachment = (CallAttachment) message.getAttachment();

        binding.avType.setVisibility(View.GONE);
        // Call type 1 shows the audio-invitation title and every other value the video one; the
        // subtitle and button text are the same for both.
        if (attachment.getCallType() == 1) {
            binding.tvRobotTitle.setText(R.string.send_a_audio_invitation);
        } else {
            binding.tvRobotTitle.setText(R.string.send_a_video_invitation);
        }
        binding.tvRobotDeputy.setText(R.string.i_wait_for_you);
        binding.tvContent.setText(R.string.click_to_call_back_now);
    }

    /**
     * Id 21 shares the av_robot_left layout with id 9 but always shows the video-invitation text
     * and never reads the attachment.
     */
    public final void bindVideoInviteMessage(@NotNull BaseViewHolder holder, IMMessage message) {
        ItemMsgAvRobotLeftBinding binding = ItemMsgAvRobotLeftBinding.bind(holder.itemView);

        binding.avType.setVisibility(View.GONE);

        binding.tvRobotTitle.setText(R.string.send_a_video_invitation);
        binding.tvRobotDeputy.setText(R.string.i_wait_for_you);
        binding.tvContent.setText(R.string.click_to_call_back_now);
    }

    /**
     * Gives up quietly on a null message, null attachment or null selfInfo, leaving the recycled
     * row with whatever it showed before.
     */
    public final void bindAskGiftMessage(BaseViewHolder holder, IMMessage message) {
        if (message == null || message.getAttachment() == null || selfInfo == null) {
            return;
        }
        MsgAskGiftLeftBinding binding = MsgAskGiftLeftBinding.bind(holder.itemView);

        FromTypeAttachment customAttachment = (FromTypeAttachment) message.getAttachment();
        Logger.log("convertAskGift=", "" + customAttachment.getGifts());
        // The hopeGift string is a format pattern taking the self nickname and may contain HTML
        // markup, which Html.fromHtml turns into styled text.
        String hopeGift = AppContext.getString3(R.string.hopeGift);
        String format = String.format(hopeGift, selfInfo.nickname);
        binding.tvHopeGift.setText(Html.fromHtml(format));
        // A fresh 3-column grid and AskGiftAdapter are built on every bind, so the gift list
        // always reflects this message's attachment and not a recycled row's.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        binding.rvGift.setLayoutManager(layoutManager);
        AskGiftAdapter adapter = new AskGiftAdapter(customAttachment.getGifts(), activity);
        binding.rvGift.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Tapping a gift sends it at once through sendGift, with no confirmation step.
                GiftInfo giftInfo = adapter.getItem(i);
                sendGift(giftInfo);
            }
        });
    }

    /**
     * 绑定音频消息
     *
     * @param baseViewHolder 基础视图保持器
     * @param message        消息
     * @param type           类型
     */
    public void bindVoiceMessage(@NotNull BaseViewHolder baseViewHolder, IMMessage message, int type) {
        ImageView ivVoice = baseViewHolder.getView(R.id.iv_voice);
        TextView tvLength = baseViewHolder.getView(R.id.tv_length);
        LinearLayout layout_voice = baseViewHolder.getView(R.id.ll_voice);


        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        long duration = attachment.getDuration();
        // Integer division drops the fraction, so a 4500 ms clip is shown as 4".
        long second = duration / 1000;

        tvLength.setText(second + "\"");

        // The click handler is set again on every bind so a recycled bubble plays the message it
        // now shows.
        layout_voice.setOnClickListener(view -> playVoice(message, view));

        // Bubble width and icon come first, then the alert and progress views, since both depend
        // only on the current message.
        updateVoiceBubble(layout_voice, ivVoice, message, type);
        updateSendingStatus(baseViewHolder, message);
    }

    /**
     * 更新语音气泡
     *
     * @param layout_voice 布局语音
     * @param ivVoice      iv语音
     * @param message      消息
     * @param type         类型
     */
    public final void updateVoiceBubble(LinearLayout layout_voice, ImageView ivVoice, IMMessage message, int type) {
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        long duration = attachment.getDuration();
        // Bubble width grows linearly from 100 dp toward 220 dp over a 120 s scale; a 30 s clip
        // gives rate 0.25 and width 100 + 120 × 0.25 = 130 dp, converted to pixels by dp2px.
        int minWidth = AppRuntime.AppRuntimeHolder.getInstance().dp2px(100f);
        int maxWidth = AppRuntime.AppRuntimeHolder.getInstance().dp2px(220f);
        float rate = duration * 1f / (120 * 1000);
        int bubbleWidth = (int) (minWidth + (maxWidth - minWidth) * rate);
        ViewGroup.LayoutParams layoutParams = layout_voice.getLayoutParams();
        layoutParams.width = bubbleWidth;
        layout_voice.setLayoutParams(layoutParams);
        // Only the row whose audio path is the player's current path may animate; all other voice
        // rows get the static icon, which is why playVoice refreshes the whole list.
        if (AudioPlayer.getInstance(getContext().getApplicationContext()).isCurrentPath(attachment.getPath())) {
            if (AudioPlayer.getInstance(getContext().getApplicationContext()).isPlaying()) {
                // Id 10 is the left (incoming) voice layout and gets the left-facing animation;
                // every other id gets the right-facing one.
                ivVoice.setBackgroundResource(type == 10 ? R.drawable.anim_voice_left : R.drawable.anim_voice_right);
                startVoiceAnimation(ivVoice);
            } else {
                setVoiceIcon(ivVoice, type);
            }
        } else {
            setVoiceIcon(ivVoice, type);
        }
    }

    /**
     * 设置语音图标
     *
     * @param ivVoice 语音图标
     * @param type    类型
     */
    public final void setVoiceIcon(ImageView ivVoice, int type) {
        // A recycled view may still be running the animation from another row, so it is stopped
        // before the background is replaced.
        if (ivVoice.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) ivVoice.getBackground()).stop();
        }
        ivVoice.setBackgroundResource(type == 10 ? R.drawable.ic_record_left3 : R.drawable.ic_record_right3);
    }

    /**
     * 开始语音动画
     *
     * @param ivVoice 语音图标
     */
    public final void startVoiceAnimation(ImageView ivVoice) {

        // Casts the current background, so it relies on the caller having just set an
        // animation-list background as updateVoiceBubble does.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivVoice.getBackground();
        animationDrawable.start();
    }

    /**
     * 下载消息的附件
     *
     * @param message  消息
     * @param callback 回调
     */
    public void downloadAttachment2(IMMessage message, RequestCallback<Void> callback) {
        // Does nothing for messages whose attachment is not a FileAttachment, and the callback is
        // then never called.
        if (message.getAttachment() != null && message.getAttachment() instanceof FileAttachment) {
            NIMClient.getService(MsgService.class)
                    .downloadAttachment(message, true)
                    .setCallback(callback);
        }
    }

    /**
     * 播放音频
     *
     * @param message 消息
     * @param view    视图
     */
    private void playVoice(IMMessage message, View view) {
        // The message must carry an AudioAttachment; the cast fails for any other attachment.
        FileAttachment attachment = (AudioAttachment) message.getAttachment();

        // When the file is not on disk, this tap only starts the download and returns, so playback
        // needs a later tap once the file exists.
        boolean isExist = new File(attachment.getPathForSave()).exists();
        if (!isExist) {
            downloadAttachment2(message, new NoopRequestCallback(this));
            return;
        }
        // Playback is skipped while a call is active, so voice clips never play over a call.
        if (CallManager.CallManagerHolder.getInstance().isInCall()) {
            return;
        }


        // The player is fetched with the application context, so the same instance is used from
        // every row.
        AudioPlayer.getInstance(getContext().getApplicationContext()).play(attachment.getPath());
        AudioPlayer.getInstance(getContext().getApplicationContext()).setCallback(new CacheClearCallback(this));
        // A full refresh makes every visible voice row run updateVoiceBubble again, so the
        // previously playing row stops animating and the new one starts.
        notifyDataSetChanged();
    }


    /**
     * 绑定图片消息
     *
     * @param baseViewHolder 基础视图支架
     * @param message        消息
     * @param type           类型
     */
    public final void bindImageMessage(@NotNull BaseViewHolder baseViewHolder, IMMessage message, int type) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_image);
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        String thumbPath = attachment.getThumbPath();
        // Prefers the thumbnail, then the full local file; with neither, a placeholder is shown
        // and a download is started.
        if (!TextUtils.isEmpty(thumbPath)) {
            ImageLoader.loadRoundImage(activity, imageView, thumbPath, AppRuntime.AppRuntimeHolder.getInstance().dp2px(7f), -1, -1);
        } else if (!TextUtils.isEmpty(path)) {
            ImageLoader.loadRoundImage(activity, imageView, path, AppRuntime.AppRuntimeHolder.getInstance().dp2px(7f), -1, -1);
        } else {
            imageView.setImageResource(R.drawable.no_image);

            // The download is only requested when the attachment is marked transferred or default,
            // so a transfer already in progress or already failed is not started again.
            if (message.getAttachStatus() == AttachStatusEnum.transferred || message.getAttachStatus() == AttachStatusEnum.def) {
                downloadAttachment2(message, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // The callback can arrive after the screen has closed, so it only touches
                        // views while the activity is still alive. The holder may have been
                        // recycled for another message by then.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            ImageLoader.loadRoundImage(activity, imageView, attachment.getThumbPath(), AppRuntime.AppRuntimeHolder.getInstance().dp2px(7f), -1, -1);
                            updateTransferState(baseViewHolder, message, type);
                        }

                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }


        }

        // Set on every bind so a recycled ImageView opens the message it now shows.
        imageView.setOnClickListener(v -> openImage(message, v));

        // Called after the image load so the alert and progress views match the message's current
        // status even when no download was started.
        updateTransferState(baseViewHolder, message, type);
    }

    public final void updateTransferState(BaseViewHolder baseViewHolder, IMMessage message, int type) {
        // Shared by incoming (5) and outgoing (6) image rows; only type 6 shows the alert icon,
        // and only when neither a full nor a thumbnail file exists locally.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (type == 6) {
            if (TextUtils.isEmpty(attachment.getPath()) && TextUtils.isEmpty(attachment.getThumbPath())) {
                ImageView imgAlert = baseViewHolder.getView(R.id.iv_alert);
                // 接收失败或发送失败的消息，显示失败图片
                if (message.getAttachStatus() == AttachStatusEnum.fail || message.getStatus() == MsgStatusEnum.fail) {
                    imgAlert.setVisibility(View.VISIBLE);
                } else {
                    imgAlert.setVisibility(View.GONE);
                }
            }
        }

        // Type 5 uses pb_downing and shows it while the message is sending or its attachment is
        // transferring; every other type uses pb_sending and shows it only while sending.
        if (message.getStatus() == MsgStatusEnum.sending || (type == 5 && message.getAttachStatus() == AttachStatusEnum.transferring)) {
            // 发送中或接收中，显示进度条
            if (type == 5) {
                ProgressBar pb_downing = baseViewHolder.getView(R.id.pb_downing);
                pb_downing.setVisibility(View.VISIBLE);
            } else {

                ProgressBar pb_sending = baseViewHolder.getView(R.id.pb_sending);
                pb_sending.setVisibility(View.VISIBLE);
            }
        } else {
            if (type == 5) {
                ProgressBar pb_downing = baseViewHolder.getView(R.id.pb_downing);
                pb_downing.setVisibility(View.GONE);
            } else {

                ProgressBar pb_sending = baseViewHolder.getView(R.id.pb_sending);
                pb_sending.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开图片
     *
     * @param message 消息
     * @param view    图片
     */
    private void openImage(IMMessage message, View view) {
        // Opens the local file when there is one and falls back to the remote URL otherwise.
        String path = ((ImageAttachment) message.getAttachment()).getPath();
        if (path == null) {
            path = ((ImageAttachment) message.getAttachment()).getUrl();

        }

        ImageActivity.launch(getContext(), path);
    }

    /**
     * 绑定视频消息
     *
     * @param baseViewHolder 基础视图支架
     * @param message        消息
     * @param type           类型
     */
    public final void bindVideoMessage(@NotNull BaseViewHolder baseViewHolder, IMMessage message, int type) {
        // Same flow as bindImageMessage with a 12 dp corner radius, except that when only the
        // video file exists a thumbnail is generated from it.
        ImageView imageView = baseViewHolder.getView(R.id.iv_image);
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();

        String thumbPath = attachment.getThumbPath();

        if (!TextUtils.isEmpty(thumbPath)) {
            ImageLoader.loadRoundImage(activity, imageView, thumbPath, AppRuntime.AppRuntimeHolder.getInstance().dp2px(12f), -1, -1);
        } else if (!TextUtils.isEmpty(path)) {

            // Thumbnail generation runs inside the bind call; if it fails, null is passed to the
            // loader.
            ImageLoader.loadRoundImage(activity, imageView, getValidThumbPath(path, message), AppRuntime.AppRuntimeHolder.getInstance().dp2px(12f), -1, -1);
        } else {
            imageView.setImageResource(R.drawable.no_image);

            if (message.getAttachStatus() == AttachStatusEnum.transferred || message.getAttachStatus() == AttachStatusEnum.def) {
                downloadAttachment2(message, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            ImageLoader.loadRoundImage(activity, imageView, attachment.getThumbPath(), AppRuntime.AppRuntimeHolder.getInstance().dp2px(12f), -1, -1);
                            updateMediaState(baseViewHolder, message, type);
                        }

                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
            }
        }

        // Tapping the preview hands the whole message to VideoActivity rather than a path.
        imageView.setOnClickListener(v -> openVideo(message, v));
        // Refreshes the play icon and progress bars even when no download is needed.
        updateMediaState(baseViewHolder, message, type);
    }

    /**
     * 根据视频路径生成缩略图，成功时返回缩略图保存路径，否则返回 null
     *
     * @param path    路径
     * @param message 消息
     * @return {@link String}
     */
    public String getValidThumbPath(String path, IMMessage message) {

        // The attachment must be a VideoAttachment; the thumbnail is written to the path the SDK
        // reports for saving it.
        VideoAttachment videoAttachment = (VideoAttachment) message.getAttachment();
        String thumbPathForSave = videoAttachment.getThumbPathForSave();

        // Returns the save path only when VideoThumbnailHelper reports success, so callers get
        // either a usable file path or null.
        boolean success = VideoThumbnailHelper.createVideoThumbnailFile(path, thumbPathForSave);
        return success ? thumbPathForSave : null;
    }

    /**
     * 打开视频
     *
     * @param message 消息
     * @param view    图片
     */
    private void openVideo(IMMessage message, View view) {
        VideoActivity.launch(getContext(), message);
    }

    /**
     * 绑定隐藏消息
     *
     * @param baseViewHolder 基础视图支架
     * @param message        消息
     */
    public final void bindHiddenMessage(@NotNull BaseViewHolder baseViewHolder, IMMessage message) {
        // The row is squeezed to zero height and hidden; convert resets the height to WRAP_CONTENT
        // before the next bind, so a recycled view can show other messages normally.
        QaLeftItemBinding binding = QaLeftItemBinding.bind(baseViewHolder.itemView);
        ViewGroup.LayoutParams layoutParams = binding.rootView.getLayoutParams();
        layoutParams.height = 0;
        binding.rootView.setLayoutParams(layoutParams);
        binding.rootView.setVisibility(View.GONE);
        if (listener != null) {
            // Reports View.GONE (8) to the listener when this hidden row is not the last one and
            // View.VISIBLE (0) when it is the last row.
            if (baseViewHolder.getAdapterPosition() != getItemCount() - 1) {
                listener.onQaVisibility(8, message);
            } else {
                listener.onQaVisibility(0, message);
            }
        }


    }

    /**
     * 绑定通知消息
     *
     * @param baseViewHolder 基础视图支架
     * @param message        消息
     */
    public final void bindNoticeMessage(@NotNull BaseViewHolder baseViewHolder, IMMessage message) {
        // Only the last row reports, and only for a message that succeeded (VISIBLE) or failed
        // (INVISIBLE, 4); any other status sends nothing.
        if (baseViewHolder.getAdapterPosition() == getItemCount() - 1) {
            MsgStatusEnum msgStatus = message.getStatus();
            if (listener != null && msgStatus.getValue() == MsgStatusEnum.success.getValue()) {
                listener.onNoticeVisibility(View.VISIBLE);
            } else if (listener != null && msgStatus.getValue() == MsgStatusEnum.fail.getValue()) {
                listener.onNoticeVisibility(4);
            }
        }

        ItemMsgTextRightBinding itemMsgTextRightBinding = ItemMsgTextRightBinding.bind(baseViewHolder.itemView);
        // Id 4 shares the text_right layout with id 2, but its text comes from a TextAttachment
        // rather than from the message body.
        TextAttachment attachment = (TextAttachment) message.getAttachment();
        itemMsgTextRightBinding.content.setText(attachment.getContent());
    }

    public final void bindTransformMessage(@NotNull BaseViewHolder baseViewHolder, IMMessage message) {
        ItemMsgTextRightBinding binding = ItemMsgTextRightBinding.bind(baseViewHolder.itemView);
        // The original text is always shown; a translation stored remotely under transformContent
        // is added below a divider when present.
        binding.content.setText(message.getContent());

        // Both the missing-map and empty-value cases hide the divider and translation, so a
        // recycled row never keeps an earlier translation.
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        if (remoteExtension != null) {
            String transformContent = (String) remoteExtension.get("transformContent");
            if (!TextUtils.isEmpty(transformContent)) {
                binding.contentTranslate.setText(transformContent);
                binding.divider.setVisibility(View.VISIBLE);
                binding.contentTranslate.setVisibility(View.VISIBLE);
            } else {
                binding.divider.setVisibility(View.GONE);
                binding.contentTranslate.setVisibility(View.GONE);
            }
        } else {
            binding.divider.setVisibility(View.GONE);
            binding.contentTranslate.setVisibility(View.GONE);

        }

        // A non-empty warnHintStr in the local extension shows the prompt bar; otherwise it is
        // hidden so a recycled row loses an earlier warning.
        Map<String, Object> localExtension = message.getLocalExtension();
        if (localExtension != null) {
            String warnHintStr = (String) localExtension.get("warnHintStr");
            if (!TextUtils.isEmpty(warnHintStr)) {
                baseViewHolder.setText(R.id.tv_content_prompt, warnHintStr);
                baseViewHolder.setVisible(R.id.ll_prompt, true);
            } else {
                baseViewHolder.setGone(R.id.ll_prompt, true);

            }
        } else {
            baseViewHolder.setGone(R.id.ll_prompt, true);

        }
    }

    /**
     * 绑定文本消息
     *
     * @param baseViewHolder 基础视图支架
     * @param message        消息
     */
    public final void bindTextMessage(@NotNull BaseViewHolder baseViewHolder, IMMessage message) {

        // Id 1 rows show the message text and then let bindTranslation decide which translation
        // views are visible.
        ItemMsgTextLeftBinding itemMsgTextBinding = ItemMsgTextLeftBinding.bind(baseViewHolder.itemView);
        itemMsgTextBinding.tvContent.setText(message.getContent());
        bindTranslation(message, itemMsgTextBinding);
    }

    public final void bindAvCallMessage(@NotNull BaseViewHolder baseViewHolder, IMMessage message, int type) {
        ImageView avType = baseViewHolder.getView(R.id.iv_av_type);
        TextView tvContent = baseViewHolder.getView(R.id.tv_content);

        // The attachment must be a NetCallAttachment; AUDIO channels get the audio icon and every
        // other channel type the video icon, with id 7 choosing the left-side variant.
        NetCallAttachment avChatAttachment = (NetCallAttachment) message.getAttachment();
        if (avChatAttachment.getType() == ChannelType.AUDIO.getValue()) {
            if (type == 7) {
                avType.setImageResource(R.mipmap.icon_av_audio_left);
            } else {
                avType.setImageResource(R.mipmap.icon_av_audio_right);
            }
        } else {
            if (type == 7) {
                avType.setImageResource(R.mipmap.icon_av_video_left);
            } else {
                avType.setImageResource(R.mipmap.icon_av_video_right);
            }
        }

        // Status 1 shows the duration recorded for the logged-in account, status 2 a cancelled
        // text, 3 and 5 text that depends on direction, and 4 a no-answer text; any other status
        // clears the text.
        if (avChatAttachment.getStatus() == 1) {
            if (avChatAttachment.getDurations() != null) {
                // Scans every duration entry and keeps the one whose accid matches the logged-in
                // user's imAccid. With no match the text view keeps whatever it showed before.
                for (NetCallAttachment.Duration duration : avChatAttachment.getDurations()) {
                    if (TextUtils.equals(duration.getAccid(), AccountManager.ChatServiceRegistry.getInstance().getLoginInfo().getUser().imAccid)) {
                        tvContent.setText(formatDuration(duration.getDuration()));
                    }
                }
            }
        } else if (avChatAttachment.getStatus() == 2) {
            tvContent.setText(R.string.avcall_cancel);
        } else if (avChatAttachment.getStatus() == 3) {
            if (message.getDirect() == MsgDirectionEnum.In) {
                tvContent.setText(R.string.avcall_is_reject);
            } else {
                tvContent.setText(R.string.avcall_be_rejected);
            }
        } else if (avChatAttachment.getStatus() == 4) {
            tvContent.setText(R.string.avcall_no_pick_up);
        } else if (avChatAttachment.getStatus() == 5) {
            if (message.getDirect() == MsgDirectionEnum.In) {

                tvContent.setText(R.string.avcall_is_busy_self);
            } else {

                tvContent.setText(R.string.avcall_is_busy_opposite);
            }
        } else {
            tvContent.setText("");
        }
    }

    // 格式化时长
    public String formatDuration(int durationInSeconds) {
        // Zero or negative input is shown as "00:00".
        if (durationInSeconds <= 0) {
            return "00:00";
        }
        // Under an hour gives mm:ss, for example 59 gives "00:59". At an hour or more gives
        // hh:mm:ss, for example 3725 s is 62 minutes, so 1 hour, 2 minutes and 3725 − 3600 − 120 =
        // 5 seconds, giving "01:02:05".
        int durationInMinutes = durationInSeconds / 60;
        if (durationInMinutes < 60) {
            // 少于1小时，只保留分秒
            int minutes = durationInMinutes;
            int seconds = durationInSeconds % 60;
            return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        } else {
            int hours = durationInMinutes / 60;
            // More than 99 hours (360000 s or more) returns an empty string so the hh field never
            // needs three digits.
            if (hours > 99) {
                return "";
            }
            int minutes = durationInMinutes % 60;
            int seconds = durationInSeconds - (hours * 3600) - (minutes * 60);
            return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        }
    }

    // 在数字前填充零，形成两位数的格式
    public String padTwoDigits(int value) {
        // Values 0 to 9 get a leading zero ("7" becomes "07"); larger and negative values are
        // returned as they are, so -3 stays "-3".
        return (value < 10 && value >= 0) ? "0" + value : "" + value;
    }

    public final void bindPrivateImageMessage(@NotNull BaseViewHolder baseViewHolder, IMMessage message) {
        MsgImageLeftBinding binding = MsgImageLeftBinding.bind(baseViewHolder.itemView);
        PrivatePhotoAttachment attachment = (PrivatePhotoAttachment) message.getAttachment();
        ViewGroup.LayoutParams layoutParams = binding.ivImage.getLayoutParams();
        // The preview is forced to a 102 dp square, and this same size is later passed to Glide's
        // override.
        layoutParams.width = AppRuntime.AppRuntimeHolder.getInstance().dp2px(102f);
        layoutParams.height = AppRuntime.AppRuntimeHolder.getInstance().dp2px(102f);
        binding.ivImage.setLayoutParams(layoutParams);
        // The progress bar and placeholder are shown first and stay until the download below
        // finishes.
        final View progressBar = binding.pbDowning;
        progressBar.setVisibility(View.VISIBLE);
        binding.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        binding.ivImage.setImageResource(R.drawable.no_image);
        String url = attachment.getImage();
        int unlock = 0;
        // A private photo is only treated as unlocked when the local extension holds
        // privatePhotoUrl; that URL then replaces the attachment's image and hides the lock icon.
        if (attachment.isPrivate()) {
            Map<String, Object> localExtension = message.getLocalExtension();
            if (localExtension != null && localExtension.containsKey("privatePhotoUrl")) {
                String privatePhotoUrl = (String) localExtension.get("privatePhotoUrl");
                url = privatePhotoUrl;
                unlock = 1;
            }

        }
        // Public photos never show the lock; private ones show it until an unlocked URL is stored.
        binding.ivLockImage.setVisibility(attachment.isPrivate() ? (unlock == 1 ? View.GONE : View.VISIBLE) : View.GONE);


        // The file is downloaded first and then loaded from disk with centre crop and 12 dp
        // rounded corners, so the progress bar is hidden only after the file is on disk.
        Glide.with(activity)
                .downloadOnly()
                .load(url)
                .into(new com.bumptech.glide.request.target.CustomTarget<File>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable com.bumptech.glide.request.transition.Transition<? super File> transition) {
                        com.bumptech.glide.request.BaseRequestOptions<?> requestOptions = new com.bumptech.glide.request.RequestOptions()
                                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(AppRuntime.AppRuntimeHolder.getInstance().dp2px(12f)));
                        Glide.with(activity)
                                .load(resource)
                                .apply(requestOptions)
                                .override(layoutParams.width, layoutParams.height)
                                .into(binding.ivImage);
                        progressBar.setVisibility(View.GONE);
                    }
                });

    }


    @Override
    public void addData(IMMessage message) {
        // Ignores a message whose UUID is already in the list, so the same message delivered twice
        // produces one row. The check is a linear scan over all current rows.
        List<IMMessage> currentData = getData();
        for (IMMessage item : currentData) {
            if (item.getUuid().equals(message.getUuid())) {
                return;
            }
        }
        super.addData(message);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, IMMessage item) {


        Map<String, Object> localExtension = item.getLocalExtension();
        // A recycled row may have been squeezed to 0 by a hidden message; it gets its height back first.
        ViewGroup.LayoutParams rowParams = baseViewHolder.itemView.getLayoutParams();
        // Must run before any type binder, because bindHiddenMessage and the isShow rule below set
        // height 0 on the shared item view.
        rowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        baseViewHolder.itemView.setLayoutParams(rowParams);

        // The switch has to cover every id registered in the constructor that needs binding; ids
        // with no case fall through to the shared logic only.
        switch (baseViewHolder.getItemViewType()) {
            case 0:

                bindEmptyMessage(baseViewHolder, item);
                break;
            case 1:
                bindTextMessage(baseViewHolder, item);
                break;
            case 2:
                bindTransformMessage(baseViewHolder, item);
                break;
            case 3:
                bindHiddenMessage(baseViewHolder, item);
                break;
            case 4:
                bindNoticeMessage(baseViewHolder, item);
                break;
            case 5:
            case 6:
                bindImageMessage(baseViewHolder, item, baseViewHolder.getItemViewType());
                break;
            case 10:
            case 11:
                bindVoiceMessage(baseViewHolder, item, baseViewHolder.getItemViewType());
                break;
            case 7:
            case 8:
                bindAvCallMessage(baseViewHolder, item, baseViewHolder.getItemViewType());
                break;
            case 9:
                bindCallInviteMessage(baseViewHolder, item);
                break;
            case 12:
            case 13:
                bindGiftMessage(baseViewHolder, item, baseViewHolder.getItemViewType());
                break;
            case 15:
                bindAskGiftMessage(baseViewHolder, item);
                break;
            case 16:
                bindVideoMessage(baseViewHolder, item, baseViewHolder.getItemViewType());
                break;
            case 18:
                bindLocationMessage(baseViewHolder, item, baseViewHolder.getItemViewType());
                break;
            case 14:
                bindPrivateImageMessage(baseViewHolder, item);
                break;
            case 21:
                bindVideoInviteMessage(baseViewHolder, item);
                break;

            default:
                break;
        }

        // 处理VIP
        if (baseViewHolder.getViewOrNull(R.id.iv_vip) != null) {
            baseViewHolder.setGone(R.id.iv_vip, true);
        }

        ImageView headImaView = baseViewHolder.getViewOrNull(R.id.iv_head);
        if (headImaView != null) {
            // Loads the self avatar into iv_head and the other user's into iv_head_right, both
            // with a 45 dp corner radius, choosing the placeholder from each profile's gender
            // field.
            int resid = "".equals(selfInfo.gender) ? R.mipmap.header_img_male_registration_act : R.mipmap.header_img_female_registration_act;
            ImageLoader.loadRoundImage(activity, headImaView, selfInfo.avatarUrl, AppRuntime.AppRuntimeHolder.getInstance().dp2px(45f), resid, resid);
        }
        ImageView headImaRightView = baseViewHolder.getViewOrNull(R.id.iv_head_right);
        if (headImaRightView != null) {
            int resid = "".equals(otherInfo.gender) ? R.mipmap.header_img_male_registration_act : R.mipmap.header_img_female_registration_act;

            ImageLoader.loadRoundImage(activity, headImaRightView, otherInfo.avatarUrl, AppRuntime.AppRuntimeHolder.getInstance().dp2px(45f), resid, resid);
        }
        TextView tvTime = baseViewHolder.getViewOrNull(R.id.tv_time);
        if (tvTime != null) {
            // A time label appears on the first row and on any row more than 5 minutes (300000 ms)
            // after the previous one; for example rows at 10:00 and 10:04 show one label, while
            // 10:00 and 10:06 show two.
            if (baseViewHolder.getAdapterPosition() > 0) {
                IMMessage prevMessage = getItem(baseViewHolder.getAdapterPosition() - 1);
                if (item.getTime() - prevMessage.getTime() > 5 * 60 * 1000) {// 本次时间与上次时间间隔大于5分钟
                    tvTime.setText(DateFormatUtils.formatTime(item.getTime(), false));
                    tvTime.setVisibility(View.VISIBLE);
                } else {
                    tvTime.setVisibility(View.GONE);
                }
            } else {
                tvTime.setText(DateFormatUtils.formatTime(item.getTime(), false));
                tvTime.setVisibility(View.VISIBLE);
            }
        }

        // 根据消息状态处理界面
        MsgStatusEnum msgStatus = item.getStatus();
        // Draft messages are kept in the data but their row is hidden.
        if (msgStatus.getValue() == MsgStatusEnum.draft.getValue()) {
            baseViewHolder.itemView.setVisibility(View.GONE);
        } else {
            baseViewHolder.itemView.setVisibility(View.VISIBLE);

        }
        // This runs after the type binder, so for layouts that contain both pb_sending and
        // iv_alert the message status here decides their final visibility.
        if (baseViewHolder.getViewOrNull(R.id.pb_sending) != null && baseViewHolder.getViewOrNull(R.id.iv_alert) != null) {
            switch (msgStatus) {
                case fail:
                    baseViewHolder.setGone(R.id.pb_sending, true);
                    baseViewHolder.setGone(R.id.iv_alert, false);
                    break;
                case sending:
                    baseViewHolder.setGone(R.id.pb_sending, false);
                    baseViewHolder.setGone(R.id.iv_alert, true);
                    break;
                default:
                    baseViewHolder.setGone(R.id.pb_sending, true);
                    baseViewHolder.setGone(R.id.iv_alert, true);
                    break;

            }
        }

        // Hidden (3) and notice (4) rows report through their own callbacks, so only other types
        // tell the listener the last row is visible.
        if (baseViewHolder.getItemViewType() != 3 && baseViewHolder.getItemViewType() != 4) {

            if (baseViewHolder.getAdapterPosition() == getItemCount() - 1) {
                if (listener != null) listener.onLastItemVisibility(View.VISIBLE);
            }
        }

        if (localExtension != null) {

            if (localExtension.containsKey("isShow") && localExtension.get("isShow") != null) {
                // The stored value is cast to boolean, so isShow must hold a Boolean when present.
                boolean isShow = (boolean) localExtension.get("isShow");
                if (!isShow) {
                    if (localExtension.containsKey("")) {
                        if (localExtension.get("").equals(selfInfo.imAccount)) {
                            // Same squeezing as bindHiddenMessage; the height reset at the top of
                            // convert undoes it on the next bind.
                            ViewGroup.LayoutParams layoutParams = baseViewHolder.itemView.getLayoutParams();
                            layoutParams.height = 0;
                            baseViewHolder.itemView.setLayoutParams(layoutParams);
                            baseViewHolder.itemView.setVisibility(View.GONE);
                        }
                    }

                }
            }
        }

        Map<String, Object> remoteExtension = item.getRemoteExtension();
        if (remoteExtension != null) {
            if (remoteExtension.containsKey("strategyType")) {
                String strategyType = (String) remoteExtension.get("strategyType");
                if (!TextUtils.isEmpty(strategyType)) {
                    // For strategyType "1", a read event is reported only while the local
                    // extension lacks a true readStatus, and readStatus is then stored and saved,
                    // so later binds of the same message skip the report.
                    if (strategyType.equals("1")) {
                        //已读
                        Map<String, Object> localExtension1 = item.getLocalExtension();
                        boolean hasRead = localExtension1 == null || !localExtension1.containsKey("readStatus") || localExtension1.get("readStatus") == null || !(boolean) localExtension1.get("readStatus");
                        if (hasRead) {
                            if (remoteExtension.containsKey("strategyId") && remoteExtension.containsKey("userId")) {
                                // Both IDs are cast to Integer, so they must be stored as integers
                                // in the remote extension; without both keys nothing is reported
                                // and readStatus is not set.
                                int strategyId = (Integer) remoteExtension.get("strategyId");
                                int userId = (Integer) remoteExtension.get("userId");

                                AppBridge.Holder.getInstance().getNavigator()
                                        .reportQaEvent(item.getUuid(), "read_strategy_message", strategyId, userId);

                                // A message with no local extension gets a new map so readStatus
                                // can be stored.
                                if (localExtension1 == null) {
                                    localExtension1 = new HashMap<>();
                                }
                                localExtension1.put("readStatus", true);
                                item.setLocalExtension(localExtension1);
                                //更新消息
                                NIMClient.getService(MsgService.class).updateIMMessage(item);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Id 0 rows (unknown messages) get no type-specific binding, only the shared row logic in
     * convert.
     */
    public final void bindEmptyMessage(@NotNull BaseViewHolder baseViewHolder, IMMessage item) {
    }


    /**
     * The attachment must be a GiftAttachment; its icon is loaded with the gift placeholder for
     * both loading and error.
     */
    public final void bindGiftMessage(@NotNull BaseViewHolder baseViewHolder, IMMessage message, int type) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_image_gift);
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        String iconUrl = attachment.getIconUrl();
        ImageLoader.loadRoundImage(activity, imageView, iconUrl, 1, R.drawable.gift_ask_place_holder, R.drawable.gift_ask_place_holder);

        String gaveGift = AppContext.getString3(R.string.gaveGift);
        String receivedGift = AppContext.getString3(R.string.receivedGift);

        // Id 13 uses the gaveGift pattern and id 12 the receivedGift one; both take the self
        // nickname and the gift name and may contain HTML.
        if (type == 13) {
            baseViewHolder.setText(R.id.tv_gaveGift, Html.fromHtml(String.format(gaveGift, selfInfo.nickname, attachment.getName())));
        } else if (type == 12) {
            baseViewHolder.setText(R.id.tv_gaveGift, Html.fromHtml(String.format(receivedGift, selfInfo.nickname, attachment.getName())));
        }
        // The description is only set when non-empty, so a recycled row can keep an earlier
        // description.
        if (!TextUtils.isEmpty(attachment.getDescription())) {
            baseViewHolder.setText(R.id.tv_des, attachment.getDescription());
        }
    }


    public final void bindTranslation(IMMessage message, ItemMsgTextLeftBinding binding) {

        // A server translation in transformContent wins and hides both the loading spinner and the
        // translate button.
        if (message.getRemoteExtension() != null && !TextUtils.isEmpty((String) message.getRemoteExtension().get("transformContent"))) {

            binding.tvContentTranslate.setText((String) message.getRemoteExtension().get("transformContent"));
            setVisibilityBoth(binding.tvContentTranslate, binding.line, View.VISIBLE);
            setVisibilities(binding.translateLoading, View.GONE, binding.translateBtn, View.GONE);

        } else if (message.getLocalExtension() != null && message.getLocalExtension().get("translate_state") != null) {
            //翻译成功
            if ((Boolean) message.getLocalExtension().get("translate_state") && message.getLocalExtension().get("translate_content") != null) {
                binding.tvContentTranslate.setText((String) message.getLocalExtension().get("translate_content"));
                setVisibilityBoth(binding.tvContentTranslate, binding.line, View.VISIBLE);
                setVisibilities(binding.translateLoading, View.GONE, binding.translateBtn, View.GONE);
            } else {
                setVisibilityBoth(binding.tvContentTranslate, binding.line, View.GONE);
                setVisibilities(binding.translateLoading, View.GONE, binding.translateBtn, View.VISIBLE);
            }

        } else {
            //默认也需要加载数据
            setVisibilityBoth(binding.tvContentTranslate, binding.line, View.GONE);
            setVisibilities(binding.translateLoading, View.VISIBLE, binding.translateBtn, View.GONE);
            translateMessage(message);
        }

        // The button handler is set on every bind so a recycled row retries the message it now
        // shows.
        binding.translateBtn.setOnClickListener(view -> onTranslateClick(binding, message, view));

    }

    private void onTranslateClick(ItemMsgTextLeftBinding binding, IMMessage message, View view) {
        // Shows the spinner and hides the button before starting, so repeated taps during a
        // translation are not possible through the button.
        setVisibilities(binding.translateLoading, View.VISIBLE, binding.translateBtn, View.GONE);

        translateMessage(message);

    }

    /**
     * The first view gets the first visibility value and the second view the second value,
     * whatever the parameter names say.
     */
    public final void setVisibilities(View view, int gone, View binding1, int v) {
        view.setVisibility(gone);
        binding1.setVisibility(v);
    }

    public final void setVisibilityBoth(View line, View view2, int visible) {
        // Applies one visibility value to both views.
        setVisibilities(line, visible, view2, visible);
    }

    public final void translateMessage(IMMessage message) {
        new TranslateTask(message, new TranslateTask.TranslateCallback() {
            /**
             * 翻译失败回调
             *
             * @param message         消息
             * @param originalContent
             */
            @Override
            public void onTranslateFailed(IMMessage message, String originalContent) {
                // Reuses the existing local extension so keys such as readStatus or
                // privatePhotoUrl are kept, and creates a map only when none exists.
                Map<String, Object> localExtension;

                if (message.getLocalExtension() != null) {
                    localExtension = message.getLocalExtension();
                } else {

                    localExtension = new HashMap<>();
                }
                localExtension.put("translate_state", false);
                message.setLocalExtension(localExtension);
                // The failure state is saved through MsgService and announced with a
                // MessageUpdateEvent; a later bind then finds translate_state false and shows the
                // retry button.
                NIMClient.getService(MsgService.class).updateIMMessage(message);
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageUpdateEvent(message));

            }

            /**
             * 翻译成功回调
             *
             * @param message         消息
             * @param translatedContent
             */
            @Override
            public void onTranslateSuccess(IMMessage message, String translatedContent) {
                Map<String, Object> localExtension;
                if (message.getLocalExtension() != null) {
                    localExtension = message.getLocalExtension();
                } else {

                    localExtension = new HashMap<>();
                }
                // Success stores both the flag and the text, which the second branch of
                // bindTranslation needs together to show the translation.
                localExtension.put("translate_state", true);
                localExtension.put("translate_content", translatedContent);
                message.setLocalExtension(localExtension);
                NIMClient.getService(MsgService.class).updateIMMessage(message);
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageUpdateEvent(message));
            }
        }).start();
    }

    public final void updateSendingStatus(BaseViewHolder baseViewHolder, IMMessage message) {
        // Used only by voice rows; the attachment must be an AudioAttachment.
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        MsgStatusEnum msgStatus = message.getStatus();
        AttachStatusEnum attachStatus = message.getAttachStatus();
        ImageView imgAlert = baseViewHolder.getViewOrNull(R.id.iv_alert);
        ProgressBar pb_sending = baseViewHolder.getViewOrNull(R.id.pb_sending);

        // The alert is only changed when the clip has no local path, showing it for an attachment
        // or message failure and hiding it otherwise.
        if (imgAlert != null && TextUtils.isEmpty(attachment.getPath())) {
            if (attachStatus == AttachStatusEnum.fail || msgStatus == MsgStatusEnum.fail) {
                imgAlert.setVisibility(View.VISIBLE);
            } else {
                imgAlert.setVisibility(View.GONE);
            }
        }

        if (pb_sending != null) {
            // Unlike the image rows, voice rows show pb_sending for both sending and attachment
            // transfer.
            if (msgStatus == MsgStatusEnum.sending || attachStatus == AttachStatusEnum.transferring) {
                pb_sending.setVisibility(View.VISIBLE);
            } else {
                pb_sending.setVisibility(View.GONE);

            }
        }
    }


    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isVip() {
        return vip;
    }

    public void setMessageStateListener(MessageStateListener listener) {
        this.listener = listener;
    }

    public final void sendGift(GiftInfo data) {

        // The request carries the self userId and the chosen gift's giftId.
        GiftSendRequest request = new GiftSendRequest(selfInfo.userId, data.giftId);
        NetworkManager.ChatSdkInitializer.getInstance().getApi().giveGift(activity.toString(), request, new ResultCallback<GiftSendResult>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GiftSendResult giftSendResult) {
                // A null result counts as a failure and only shows a toast.
                if (giftSendResult == null) {
                    ToastUtils.showToast(R.string.send_failed);
                    return;
                }
                // The attachment is built from the server's reply, not from the tapped GiftInfo,
                // so the row shows what the server recorded.
                GiftAttachment attachment = new GiftAttachment(giftSendResult.orderId, giftSendResult.giftId, giftSendResult.fromAccount, giftSendResult.giftIcon, giftSendResult.toAccount, giftSendResult.giftName, giftSendResult.price, giftSendResult.count, giftSendResult.extra);

                // A P2P custom message with selfInfo.imAccount as session id is built and handed
                // to messageSender, which decides how it is sent.
                IMMessage message = MessageBuilder.createCustomMessage(selfInfo.imAccount, SessionTypeEnum.P2P, attachment);
                messageSender.onMessageResult(message);
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                // Code 9 opens the recharge screen (skipped when the adapter has no context) and
                // every other code shows a failure toast; both cases report the error with code
                // 3004.
                if (code == 9) {
                    Context context = getContext();
                    if (context == null) return;
                    AppBridge.Holder.getInstance().getNavigator().openRecharge(context);
                } else {
                    ToastUtils.showToast(R.string.send_failed);
                }
                NetworkManager.reportError(GiftDialog.class.getSimpleName(),
                        "giveGift",
                        3004,
                        code + ":" + errorMsg);
            }
        });
    }


    public final void updateMediaState(BaseViewHolder baseViewHolder, IMMessage message, int type) {
        // Video counterpart of updateTransferState: type 16 uses pb_downing for sending or
        // transferring, other types use pb_sending only while sending.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (type == 6) {
            if (TextUtils.isEmpty(attachment.getPath()) && TextUtils.isEmpty(attachment.getThumbPath())) {
                ImageView imgAlert = baseViewHolder.getView(R.id.iv_alert);
                // 接收失败或发送失败的消息，显示失败图片
                if (message.getAttachStatus() == AttachStatusEnum.fail || message.getStatus() == MsgStatusEnum.fail) {
                    imgAlert.setVisibility(View.VISIBLE);
                } else {
                    imgAlert.setVisibility(View.GONE);
                }
            }
        }

        // The play icon is hidden while a progress bar shows and shown again once the message is
        // neither sending nor downloading.
        ImageView iv_start = baseViewHolder.getView(R.id.iv_start);
        if (message.getStatus() == MsgStatusEnum.sending || (type == 16 && message.getAttachStatus() == AttachStatusEnum.transferring)) {
            // 发送中或接收中，显示进度条
            iv_start.setVisibility(View.GONE);
            if (type == 16) {
                ProgressBar pb_downing = baseViewHolder.getView(R.id.pb_downing);
                pb_downing.setVisibility(View.VISIBLE);
            } else {

                ProgressBar pb_sending = baseViewHolder.getView(R.id.pb_sending);
                pb_sending.setVisibility(View.VISIBLE);
            }
        } else {
            iv_start.setVisibility(View.VISIBLE);
            if (type == 16) {
                ProgressBar pb_downing = baseViewHolder.getView(R.id.pb_downing);
                pb_downing.setVisibility(View.GONE);
            } else {

                ProgressBar pb_sending = baseViewHolder.getView(R.id.pb_sending);
                pb_sending.setVisibility(View.GONE);
            }
        }
    }
}
