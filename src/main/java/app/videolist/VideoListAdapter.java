/*
 * Binds a list of Thread items into video cards for a VideoFragment and turns taps on a card into
 * profile, chat, greeting and call actions. Greeting and call requests go through the
 * CallbackManager singleton: the fragment's loader is shown before each request and hidden first
 * in every callback. The result then picks navigation, a toast, a popup or a ChatLogger or
 * ChatForwarder report. The adapter keeps the caller's list and writes item.sender.muted after
 * greetings, so later binds of that item show the message button instead of the hi button.
 */
package app.videolist;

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
import com.renlera.me.android.base.base6.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base6.mine.activity.DiamondsActivity;
import com.renlera.me.android.base.base6.mine.activity.VipActivity;
import com.renlera.me.android.base.base6.video.fragment.VideoFragment;
import com.renlera.me.android.base.base6.video.util.VideoListItemView;
import com.renlera.me.android.chat.ChatLogger;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.RequestCallback;

import androidx.annotation.NonNull;

import java.util.List;

import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.ToastUtils;

import app.common.VipDiamondPopup;
import app.common2.ImMessageSender;
import app.call3.CallLauncher;
import app.model2.Conversation;
import app.model2.Flags;
import app.model2.SayHiResult;
import app.model2.Thread;
import app.model3.AuthToken;
import app.popup.ChatForwarder;
import app.request.ChatSession;

import mg.GlideImageLoader;

import app.text.StringFormatter;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    /**
     * This is the caller's list itself, not a copy. getItemCount and onBindViewHolder read it
     * live, so its owner must notify the adapter after changing it.
     */
    public final List<Thread> items;
    public final VideoFragment fragment;
    /**
     * Taken once from the fragment in the constructor and used for inflation, the item tracker and
     * TalkActivity. It stays null if the fragment had no context at that moment.
     */
    public Context context=null;
    public VideoListAdapter(List<Thread> items,VideoFragment fragment) {
        this.items= items;
        this.fragment=fragment;
        this.context=fragment.getContext();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Asks CallbackManager whether a call of type allowStr to ownerId is allowed, then on success
     * opens the video or audio call screen from json. allowStr must not be null because equals is
     * called on it. A type that matches neither chat type only hides the loader.
     */
    public final void requestCall(String ownerId, String allowStr, Conversation json) {
        fragment.showLoading();
        CallbackManager.getInstance().login(fragment.toString(),ownerId, allowStr, new CallbackManager.LoginCallback() {
            @Override
            public void onSuccess(Flags data) {
                fragment.hideLoading();
                if (allowStr.equals(ChatSession.videoChatType)) {
                    CallLauncher.startVideoCallFromJson(fragment.getActivity(),json);
                } else if (allowStr.equals(ChatSession.voiceChatType)) {
                    CallLauncher.startAudioCallFromJson(fragment.getActivity(),json);
                }

            }

            @Override
            public void onError(int type, String message) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.check_allow_call_error);
                ChatLogger.report("VideoFragment", "onAllowCallError", 2006, "code:" + type + ", msg:" + message);
            }

            @Override
            public void onStatusCode(int code) {
                fragment.hideLoading();
                // CODE_MISSING opens the VIP page with source "3", and CODE_PARTIAL opens the
                // diamonds page. Every code, including these two, is then forwarded with 2007.
                if (code == CallbackManager.CODE_MISSING) {
                    VipActivity.start(fragment.getContext(), "3");
                } else if (code == CallbackManager.CODE_PARTIAL) {
                    DiamondsActivity.start(fragment.getContext());
                }
                ChatForwarder.sendChatMessage("type:",code,"VideoFragment","onAllowCallError",2007);
            }

        });
    }



    @Override
    @NonNull
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to RecyclerView. viewType is ignored, so every row uses
        // item_video_item.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_item, parent, false);
        VideoViewHolder viewHolder = new VideoViewHolder(view);
        return viewHolder;

    }

    public static VideoFragment getFragment(VideoListAdapter adapter) {
        return adapter.fragment;
    }



    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
            Thread item = items.get(position);
            // Tells VideoItemTracker which subject now sits at this position. This runs on every
            // bind, since a recycled holder moves between positions.
            VideoItemTracker.getInstance(context).bind(item.subject, position);
            // The corner radius here is 20dp converted to pixels, while the avatar loads below
            // pass a raw 15.
            GlideImageLoader.loadRoundedFragment(fragment, item.preview, holder.thumb, R.drawable.video_place_holder, R.drawable.video_error_holder, DensityUtil.dpToPx( fragment.getContext(),
                    20f));
            holder.anchorName.setText(item.sender.owner);
            // Label "1" picks meal_place_holder for both placeholder and error images. Any other
            // label, null included, falls back to female_place_holder.
            if(TextUtils.equals(item.sender.label,"1")){
                GlideImageLoader.loadRoundedFragment(fragment,item.sender.category,holder.headerImage,R.drawable.meal_place_holder,R.drawable.meal_place_holder,15);
            }else {
                GlideImageLoader.loadRoundedFragment(fragment,item.sender.category,holder.headerImage,R.drawable.female_place_holder, R.drawable.female_place_holder,15);
            }

            // Listeners are set on every bind so each one captures this item; otherwise a recycled
            // holder would act on the item it showed before.
            holder.headerImage.setOnClickListener(view -> openProfile(item, view));
            // Every branch sets visibility explicitly because a recycled holder keeps whatever the
            // previous item left. Pinned shows the icon, and archived then picks the busy image
            // over the online one.
            if(item.sender.pinned){
                holder.anchorStateIcon.setVisibility(View.VISIBLE);
                if(item.sender.archived){
                    holder.anchorStateIcon.setImageResource(R.drawable.video_busy_state);
                }else {
                    holder.anchorStateIcon.setImageResource(R.drawable.online_state_anchor_video_fg);
                }
            }else {
                holder.anchorStateIcon.setVisibility(View.GONE);
            }
            holder.countryName.setText(item.sender.lastSeen);
            GlideImageLoader.loadDefaultFragment(fragment, item.sender.summary, holder.countryIcon);
            // muted is set by sayHi after a greeting succeeds or fails with type 27, so such
            // senders get the message button in place of the hi button.
            if (item.sender.muted) {
                holder.hiButton.setVisibility(View.GONE);
                holder.messageButton.setVisibility(View.VISIBLE);
            } else {
                holder.hiButton.setVisibility(View.VISIBLE);
                holder.messageButton.setVisibility(View.GONE);
            }
            holder.hiButton.setOnClickListener(view -> onSayHiClicked(item, holder, view));
            holder.messageButton.setOnClickListener(view -> startChat(item, view));
            holder.callButton.setOnClickListener(view -> requestVideoCall(item, view));
            holder.videoButton.setOnClickListener(view -> requestAudioCall(item, view));

            // State "3" hides videoButton; any other value, null included, shows it.
            if(TextUtils.equals(item.sender.state,"3")){
                holder.videoButton.setVisibility(View.GONE);
            }else {
                holder.videoButton.setVisibility(View.VISIBLE);
            }
            holder.moreButton.setOnClickListener(this::showMoreOptions);

            // The level icon appears only for a contact whose ownerId is above zero. A null
            // contact, or an ownerId of 0 or below, hides it.
            if(item.contact!=null&&item.contact.ownerId>0){
                holder.levelIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.loadPlainFragment(fragment,item.contact.avatar,holder.levelIcon, R.drawable.level_icon_place_holder, R.drawable.level_icon_place_holder);
            }else {
                holder.levelIcon.setVisibility(View.GONE);
            }

    }



    private void openProfile(Thread item, View view) {
        // Uses sender.title as the profile id, the same value onSayHiClicked passes to sayHi as
        // ownerId.
        PersonalInfoActivity.start(fragment.getContext(),item.sender.title);
    }

    /**
     * Sends a greeting through CallbackManager and on success marks the sender muted and swaps the
     * row's buttons in place when the holder still shows this item.
     */
    public final void sayHi(String ownerId, VideoViewHolder holder,Thread item) {
        fragment.showLoading();
        CallbackManager.getInstance().sayHiNoop(fragment.toString(),ownerId, new CallbackManager.SayHiCallback() {
            @Override
            public void onSuccess(SayHiResult data) {
                fragment.hideLoading();
                ToastUtils.showToast(R.string.hi_suc);
                org.greenrobot.eventbus.EventBus.getDefault().post(new AuthToken(ownerId));
                // By the time this callback runs, the holder may have been recycled for another
                // row. Views therefore change only if it still sits at a valid position holding
                // this exact item, compared by reference.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && pos < items.size() && items.get(pos) == item) {
                    holder.messageButton.setVisibility(View.VISIBLE);
                    holder.hiButton.setVisibility(View.GONE);
                }
                // Set whether or not the view check passed, so the next bind of this item shows
                // the message button.
                item.sender.muted=true;
                // Sends the greeting text as an IM to sender.topic. Its outcome only feeds error
                // reports and never undoes the muted flag.
                ImMessageSender.sendGreeting(item.sender.topic, fragment.getString(R.string.hi), item.sender.lastSeen, false,new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {

                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Falls back to "no message" when the exception is null or its message is
                        // null or empty.
                        ChatLogger.report("VideoFragment", "sendHiIM", 2005, exception!=null&&!TextUtils.isEmpty(exception.getMessage())?exception.getMessage():"no message");
                    }

                    @Override
                    public void onFailed(int code) {
                        ChatForwarder.sendChatMessage("im response code:",code,"VideoFragment","sendHiIM",2005);

                    }
                });


            }

            @Override
            public void onError(int type, String message) {
                fragment.hideLoading();
                // Type 14 opens the VIP popup. Type 27 is handled like a success for the row,
                // swapping buttons and setting muted without a toast. Any other type shows the
                // failure toast, and every type is reported with 2003.
                if(type==14){
                    fragment.loadingDialog.showPopup(VipDiamondPopup.TYPE_VIP);
                }else if (type==27){
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && pos < items.size() && items.get(pos) == item) {
                        holder.messageButton.setVisibility(View.VISIBLE);
                        holder.hiButton.setVisibility(View.GONE);
                    }
                    item.sender.muted=true;
                }else {
                    ToastUtils.showToast(R.string.hi_failed);
                }
                ChatLogger.report("VideoFragment", "onSayHiError", 2003, StringFormatter.concat("code:",type,",msg:",message));
            }
        });

    }

    private void onSayHiClicked(Thread item, VideoViewHolder holder,View view) {
        sayHi(item.sender.title,holder,item);
    }

    private void startChat(Thread item, View view) {
        TalkActivity.startTalkActivity(context,item.sender);

    }

    private void requestVideoCall(Thread item, View view) {
        // Passes voiceChatType, so requestCall's success path starts an audio call through
        // startAudioCallFromJson; requestAudioCall below passes videoChatType.
        requestCall(item.sender.topic, ChatSession.voiceChatType,item.sender);

    }

    private void requestAudioCall(Thread item, View view) {
        requestCall(item.sender.topic, ChatSession.videoChatType,item.sender);

    }

    private void showMoreOptions(View view) {
        fragment.showMoreMenu();
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter. It caches every
     * child view once so binds skip findViewById.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoListItemView videoItemView;
        public TextView title;
        public ImageView thumb;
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
        public int position;
        public VideoViewHolder(View itemView) {
            super(itemView);
            videoItemView = itemView.findViewById(R.id.video_item_view);
            // title and thumb are looked up inside videoItemView rather than itemView, so they
            // must be descendants of video_item_view in the layout or they come back null.
            title = videoItemView.findViewById(R.id.tv_title);
            thumb = videoItemView.findViewById(R.id.iv_thumb);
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
