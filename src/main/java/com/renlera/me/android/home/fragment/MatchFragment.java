/*
 * Runs a swipeable stack of match cards. The user starts matching, and a presenter fills the inner
 * adapter page by page. The top card plays a muted preview video while two progress bars count
 * down, and the card is swiped left automatically when the count reaches zero. Each pass or like
 * is sent to the presenter as a labelled entry. The presenter's showProfile callback either starts
 * a video call or pauses the stack behind a match dialog until an EventBus event restarts playback
 * and the countdown. State shared across methods: viewHolders holds only the top card's holder,
 * currentItem is the top profile, cardLocked blocks drags and like taps during an automatic swipe,
 * and timer drives the one live countdown.
 */
package com.renlera.me.android.home.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.account2.UserSession;
import app.home.adapter2.MatchListAdapter;
import analytics.AnalyticsTracker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.net3.ApiCallback;
import app.base.BaseMvpFragment;
import call.CallModule;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.MembershipManager;
import app.binding2.FragmentMatchBinding;
import app.dialog5.DismissListener;
import app.dialog5.MatchSuccessDialog;
import app.dialog5.RankFilterPopup;
import app.model3.UserLogoutEvent;
import app.model3.VipRechargeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import mg.GlideImageLoader;
import app.dto.ErrorLogEntry;
import app.common2.Logger;
import profile3.InfoContract;
import profile3.InfoPresenterImpl;
import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.model2.Timestamp;
import permission.PermissionHelper;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;
import app.popup.TextAppender;
import app.model.UserProfile;
import video.adapter.VideoPreloader;
import app.call3.CallLauncher;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ErrorLogger;
import com.renlera.me.android.base.base1.home.fragment.ViewInflater;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.home.activity.MatchSuccessActivity;
import com.renlera.me.android.home.activity.PersonalInfoActivity;
import com.renlera.me.android.mine.activity.VipActivity;
import com.renlera.me.android.video.activity.ReportActivity;
import com.renlera.me.android.video.util.MiloVideoView;
import com.renlera.me.android.video.util.VideoListItemController;
import com.renlera.me.android.view.BlinkGifView;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.swip.SwipeFlingAdapterView;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the presenter's view and as the fling and item-click listener of the swipe stack. The
 * stack's callbacks (onCardDrag, onPass, onLike, onRemoveFirstItem, onAboutToEmpty and
 * onCardExited) all land in this class and share the fields below.
 */
public class MatchFragment extends BaseMvpFragment<FragmentMatchBinding, InfoContract.InfoPresenter> implements
        InfoContract.InfoView, SwipeFlingAdapterView.FlingListener<Profile>, SwipeFlingAdapterView.OnItemClickListener {
    /**
     * Message code that makes the handler swipe the top card once the fragment is resumed.
     */
    public static final int C = 1;

    public SurfaceHolder surfaceHolder;
    /**
     * Created by initSurface. Its preview is restarted after each surface change once permissions
     * are granted, and stopped when the surface is destroyed.
     */
    public CameraPreview surfaceController;
    /**
     * Starts as the standalone looping player built in initVideoView. It is replaced by the top
     * card's own player whenever getView binds position 0 with a non-active profile. Pause, resume
     * and the match-end restart act on whichever player it holds at that moment.
     */
    public MiloVideoView videoView;
    public VideoListItemController videoController;
    /**
     * Preloader keyed by a profile's email: getView preloads each bound item and asks it for the
     * top card's play URL.
     */
    public VideoPreloader imageLoader;
    public MatchListAdapter sliderHelper;

    /**
     * Only one countdown runs at a time, because startProgress and startCountdown both cancel the
     * previous Timer before scheduling a new one.
     */
    public Timer timer;
    /**
     * Set on the first resume and cleared in onDestroy. The head and hint animations keep
     * restarting themselves while it is true.
     */
    public boolean started;

    /**
     * Filter sent with every loadFollowers request. The popup's confirm overwrites its fields only
     * after the membership check reports enabled.
     */
    public ProfileDetails matchParams;

    /**
     * Creates the binding and a fresh filter (weight 40, empty name) on every inflation, so a
     * filter confirmed earlier is dropped when the view is recreated.
     */
    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMatchBinding.inflate(inflater, container, false);
        matchParams = new ProfileDetails();
        matchParams.weight = 40;
        matchParams.name = "";
    }

    /**
     * Backs the swipe stack, where position 0 is the top card. Only that position gets video
     * playback, the countdown, the currentItem update and an entry in viewHolders.
     */
    public class MatchAdapter extends BaseAdapter {
        /**
         * Height-to-width ratio that decides which side of the 94x127dp card stays fixed when a
         * video is fitted into it. 127/94 ≈ 1.351, so this matches the card's own shape.
         */
        public float aspectRatio = 1.3510638F;
        public ArrayList<Profile> items = new ArrayList<>();

        /**
         * Calls notifyDataSetChanged only when the list was empty before the add. Appending to a
         * non-empty list does not notify the stack from here.
         */
        public void addItems(Collection<Profile> itemList) {
            if (isEmpty()) {
                items.addAll(itemList);
                notifyDataSetChanged();
            } else {
                items.addAll(itemList);
            }
        }

        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Out-of-range indexes, including any index on an empty list, are ignored and no
         * notification is sent.
         */
        public void removeItem(int index) {
            if (index > -1 && index < items.size()) {
                items.remove(index);
                notifyDataSetChanged();
            }
        }

        /**
         * Inserts without notifying, so the caller must trigger a refresh before the new top card
         * shows.
         */
        public void addFirst(Profile item) {
            items.add(0, item);
        }

        @Override
        public boolean isEmpty() {
            return items.isEmpty();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Returns null for an empty list instead of throwing. On a non-empty list an out-of-range
         * index still throws from ArrayList.get.
         */
        @Override
        public Profile getItem(int index) {
            return items != null && items.size() != 0 ? items.get(index) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the holder stored in the view's tag when the stack passes back a recycled view.
         * Every per-item value below must therefore be set on each bind, not only when the view is
         * created.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = ViewInflater.inflate2(parent, R.layout.item_match, parent, false);
                holder = new ViewHolder();
                holder.headImage = convertView.findViewById(R.id.iv_head_match);
                holder.nationalImage = convertView.findViewById(R.id.iv_national);
                holder.nicknameText = convertView.findViewById(R.id.tv_nickname);
                holder.ageText = convertView.findViewById(R.id.tv_age);
                holder.infoText = convertView.findViewById(R.id.tv_info);
                holder.videoContainer = convertView.findViewById(R.id.container);
                holder.videoPlayer = convertView.findViewById(R.id.videoView);
                holder.passView = convertView.findViewById(R.id.rl_pass);
                holder.likeView = convertView.findViewById(R.id.rl_like);
                holder.passHint = convertView.findViewById(R.id.v_pass);
                holder.likeHint = convertView.findViewById(R.id.v_like);
                // Rounds the player's corners by 10dp, the same radius used for the card's
                // background images below.
                holder.videoPlayer.setCornner(DensityUtil.dp2px(getContext(), 10.0F));
                holder.loadingContainer = convertView.findViewById(R.id.fl_loading);
                holder.connectingImage = convertView.findViewById(R.id.iv_connectting);
                holder.headImage2 = convertView.findViewById(R.id.iv_head_match2);
                holder.likeGif = convertView.findViewById(R.id.iv_like);
                holder.likeContainer = convertView.findViewById(R.id.fl_like);
                holder.vipImage = convertView.findViewById(R.id.iv_vip);
                holder.vipContainer = convertView.findViewById(R.id.fl_vip);
                holder.nationalText = convertView.findViewById(R.id.tv_national);
                holder.videoPlayer.setScreenScaleType(5);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.position = position;
            Profile item = items.get(position);
            // Preloading is skipped for profiles without an email, since the preloader is keyed by
            // it.
            if (item.email != null) {
                imageLoader.preload(item.email, position);
            }
            GlideImageLoader.loadPlainFragment(MatchFragment.this, item.region, holder.headImage, -1, -1);
            GlideImageLoader.loadDefaultFragment(MatchFragment.this, item.bio, holder.nationalImage);
            // The connecting and VIP backgrounds are the same local images on every card, each
            // rounded by 10dp.
            GlideImageLoader.loadResourceRoundedActivity(getActivity(), R.mipmap.bg_match_connect, holder.headImage2,
                    R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, DensityUtil.dp2px(getContext(), 10.0F));
            GlideImageLoader.loadResourceRoundedActivity(getActivity(), R.mipmap.bg_match_no_vip, holder.vipImage,
                    R.mipmap.bg_match_no_vip, R.mipmap.bg_match_no_vip, DensityUtil.dp2px(getContext(), 10.0F));

            // Starts from the 94x127dp card size. One side is then rescaled from the video's own
            // shape.
            int width = DensityUtil.dp2px(getContext(), 94.0F);
            int height = DensityUtil.dp2px(getContext(), 127.0F);
            int videoHeight;
            int videoWidth;
            // A size of zero or less counts as unknown and takes the default.
            if (item.height > 0) {
                videoHeight = item.height;
            } else {
                videoHeight = 720;
            }

            if (item.width > 0) {
                videoWidth = item.width;
            } else {
                videoWidth = 1280;
            }

            // Derived size keeps the item's video aspect, with missing dimensions falling back to
            // 1280x720. Example: 720/1280 = 0.5625 < 1.351, so the 127dp height is kept and width
            // becomes height / 0.5625. A portrait 720x1280 (≈ 1.78) keeps the 94dp width and
            // height becomes about 1.78 × width.
            float videoAspect = (float) videoHeight * 1.0f / (float) videoWidth;
            if (videoAspect > aspectRatio) {
                height = (int) (videoAspect * width);
            } else {
                width = (int) (1.0f / videoAspect * height);
            }
            // The sizes go to the player's target fields, not to layout params. Worked example: on
            // a 3x screen the card is 381px tall, and a 1280x720 video gives width (int)(381 /
            // 0.5625) = 677px.
            holder.videoPlayer.targetWidth = width;
            holder.videoPlayer.targetHeight = height;
            holder.nicknameText.setText(item.avatarUrl);
            TextAppender.appendAndSet(new StringBuilder(), item.score, "", holder.ageText);
            holder.infoText.setText(item.code);
            holder.itemView = convertView;
            holder.videoPlayer.setMute(true);
            holder.nationalText.setText(item.tag);
            // currentItem is whichever profile was last bound at position 0. The report button and
            // card taps act on it.
            if (position == 0) {
                currentItem = item;
            }

            holder.likeGif.setLifecycleOwner(MatchFragment.this);
            // The clicked flag belongs to this listener instance, which getView replaces on every
            // bind. Together with cardLocked it stops a second like while the animation or an
            // automatic swipe is running.
            holder.likeGif.setOnClickListener(new View.OnClickListener() {
                boolean clicked = false;

                @Override
                public void onClick(View v) {
                    if (!clicked && !cardLocked) {
                        clicked = true;
                        // Shows the full-screen like animation once. After its duration the
                        // animation is hidden and the card swipes right through highlightLike.
                        binding.likeLayout.setVisibility(View.VISIBLE);
                        binding.likeAnimView.setLoopCount(1);
                        // An exception from resume is swallowed here, so it does not escape the
                        // click handler and the delayed swipe is still scheduled.
                        try {
                            binding.likeAnimView.resume();
                        } catch (Exception ignore) {
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.likeLayout.setVisibility(View.GONE);
                                highlightLike();
                            }
                        }, binding.likeAnimView.getDuration());
                        // Detaches the gif so it cannot be tapped again while the card animates
                        // out.
                        holder.likeContainer.removeView(holder.likeGif);
                    }
                }
            });

            holder.vipContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.Holder.INSTANCE.setPendingSource("match_video_play");
                    VipActivity.startVip(getContext(), "3");
                }
            });

            // Only the top, non-active card plays video. Other cards release their player; active
            // ones show the VIP overlay, and the top one gets an 8 s countdown instead.
            if (position == 0 && !item.active) {
                // The play URL comes from the preloader, using the same email key as the preload
                // call above.
                String filePath = imageLoader.getPlayUrl(item.email);
                holder.videoPlayer.setScreenScaleType(5);
                holder.videoPlayer.setUrl(filePath);
                holder.videoPlayer.setMute(true);
                // The bars go back to full until the player reports a state, at which point
                // startProgress sets the real length.
                resetProgress();
                playWhenResumed(holder.videoPlayer);
                // The handled flag makes the countdown start only once per bind. State -1 starts a
                // fixed 8 s countdown. State 3 starts one as long as the video and records the
                // first play. A later state 3 only removes the loading overlay.
                holder.videoPlayer.setOnStateChangeListener(new MiloVideoView.OnStateChangeListener() {
                    boolean handled = false;

                    @Override
                    public void onPlayStateChanged(int playState) {
                        ErrorLogger.logWithCode("", playState, "getView-onPlayStateChanged");
                        switch (playState) {
                            case -1:
                                if (!handled) {
                                    handled = true;
                                    startProgress(8000);
                                }
                                break;
                            case 3:
                                if (!handled) {
                                    handled = true;
                                    startProgress(holder.videoPlayer.getDuration());
                                    holder.videoPlayer.onFirstPlay();
                                }
                                holder.videoContainer.removeView(holder.loadingContainer);
                                break;
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        ErrorLogger.logWithCode("", playerState, "getView-onPlayerStateChanged");
                    }
                });

                // From here on, this card's player is the one that pause, resume and the match-end
                // event act on.
                videoView = holder.videoPlayer;
            } else {
                // Releases any player left over from an earlier bind of this recycled view before
                // the card is shown without video.
                holder.videoPlayer.release();
                if (item.active) {
                    holder.vipContainer.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        // A top card that is active still gets the 8 s countdown, so it is passed
                        // automatically like any other.
                        startProgress(8000);
                    }
                } else {
                    holder.vipContainer.setVisibility(View.GONE);
                }
            }

            // Clears drag hints left over from an earlier bind of this view.
            holder.passView.setAlpha(0f);
            holder.likeView.setAlpha(0f);

            // Only the top card's holder is kept. Drag hints, highlightPass and highlightLike all
            // look it up under key 0.
            if (position == 0) {
                viewHolders.put(position, holder);
            }

            return convertView;
        }
    }

    /**
     * Cached child views of one card, plus the position last bound to it. The holder is stored in
     * the card view's tag.
     */
    public static class ViewHolder {
        public int position;
        public View itemView;
        public ImageView headImage;
        public ImageView nationalImage;
        public TextView nicknameText;
        public TextView ageText;
        public TextView infoText;
        public TextView nationalText;
        public FrameLayout videoContainer;
        public FrameLayout loadingContainer;
        public MiloVideoView videoPlayer;

        public View passView;
        public View likeView;
        public View passHint;
        public View likeHint;
        public ImageView connectingImage;
        public ImageView headImage2;
        public ImageView vipImage;
        public BlinkGifView likeGif;
        public FrameLayout likeContainer;
        public FrameLayout vipContainer;
    }

    /**
     * Ties the camera preview to the surface. Each surfaceChanged asks for storage, audio, camera
     * and notification permissions and restarts the preview when they are granted.
     * surfaceDestroyed stops the preview.
     */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            PermissionHelper.requestPermissionsFromFragment(MatchFragment.this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onDenied() {
                }

                @Override
                public void onGranted() {
                    // Stopping before starting restarts a preview left running from an earlier
                    // surface change instead of starting it a second time.
                    surfaceController.stopPreview();
                    surfaceController.startPreview();
                }
            }, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.POST_NOTIFICATIONS);

            // A second request is made with no callback: Bluetooth connect on Android 12 and
            // later, and coarse location on 6.0 through 11.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PermissionHelper.requestPermissionsFromFragment(MatchFragment.this, null, Manifest.permission.BLUETOOTH_CONNECT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionHelper.requestPermissionsFromFragment(MatchFragment.this, null, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
            surfaceController.stopPreview();
        }
    };

    /**
     * Filter popup. Its saveState and restoreState calls keep the choices it shows in step with
     * matchParams.
     */
    public RankFilterPopup matchDialog;
    /**
     * Counts cards that have left the stack. It is only written to the debug log.
     */
    public int swipeCount = 0;
    /**
     * Consecutive empty results. A reset request or any non-empty page sets it back to zero.
     * onAboutToEmpty stops paging once it passes 3, and shows the no-data view when it is non-zero
     * and the stack is empty.
     */
    public int emptyCount = 0;
    public int pendingCount;
    public Profile currentItem;
    public MatchAdapter adapter;
    /**
     * Set when highlightPass or highlightLike starts an automatic swipe, and cleared in
     * onCardExited. While it is set, drags change no hints and the like gif ignores taps.
     */
    public boolean cardLocked = false;
    /**
     * Set while a match dialog is open. startProgress then sets the bars but schedules no timer.
     */
    public boolean matchPaused;
    /**
     * While set, showProfile ignores further results. The match-end event clears it.
     */
    public boolean matchConnecting;
    public HashMap<Integer, ViewHolder> viewHolders = new HashMap<>();

    /**
     * Registers for EventBus first, sets up the camera surface and the standalone player, wires
     * the stack to this fragment and shows only the start layout. Nothing is requested here.
     * Matches load from the start, retry and filter actions below, from a VIP event, or from
     * showVideos.
     */
    @Override
    public void initViews(Bundle savedInstanceState, View rootView) {

        EventBus.getDefault().register(this);

        initSurface();
        initVideoView();

        imageLoader = VideoPreloader.getInstance(context);
        binding.swipeView.setIsNeedSwipe(true);
        binding.swipeView.setFlingListener(this);
        binding.swipeView.setOnItemClickListener(this);
        adapter = new MatchAdapter();
        binding.swipeView.setAdapter(adapter);

        binding.startLayout.setVisibility(View.VISIBLE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noNetworkLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);

        binding.connectingView.setLifecycleOwner(this);
        binding.likeAnimView.setLifecycleOwner(this);

        // The guide overlay shows until the user taps it once. The flag is kept in UserSession, so
        // it stays hidden on later visits.
        if (UserSession.getInstance().isMatchGuide()) {
            binding.guideLayout.setVisibility(View.GONE);
        } else {
            binding.guideLayout.setVisibility(View.VISIBLE);
            binding.guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.guideLayout.setVisibility(View.GONE);
                    UserSession.getInstance().setMatchGuide(true);
                }
            });
        }

        // Both retry layouts switch to the looping connecting animation and request a fresh first
        // page with reset true.
        binding.rematchDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.resume();
                } catch (Exception ignore) {
                }
                requestMatches(true);
            }
        });

        binding.rematchDataNoNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.resume();
                } catch (Exception ignore) {
                }
                requestMatches(true);
            }
        });

        // vipPending marks that matching has started. Once it is true, onAboutToEmpty can page and
        // a VIP purchase event triggers a reload.
        binding.startMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.resume();
                } catch (Exception ignore) {
                }

                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                vipPending = true;
                requestMatches(true);
            }
        });

        binding.reportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the profile last bound at position 0.
                if (currentItem != null) {
                    ReportActivity.start(getActivity(), currentItem.nickname, 1);
                }
            }
        });

        // Filter choices are applied only when the membership check reports enabled. When it is
        // not enabled, fails, or the popup is closed, the popup's previous state is restored so it
        // keeps matching matchParams.
        matchDialog = new RankFilterPopup(getContext());
        matchDialog.setListener(new RankFilterPopup.FilterListener() {
            @Override
            public void onConfirm(String address, int gender, int region, int school) {
                // The key is this fragment's toString, the same string onDestroy passes to
                // clearCallbacks.
                MembershipManager.getInstance().fetchMembership(MatchFragment.this.toString(),
                        new ApiCallback<Timestamp>() {
                            @Override
                            public void onFailure(int errorCode, String message) {
                                matchDialog.restoreState();
                                matchDialog.dismiss();
                            }

                            @Override
                            public void onSuccess(Timestamp timestamp) {
                                if (timestamp.enabled) {
                                    // Popup values map to differently named filter fields: region
                                    // goes to age, address to name and school to height.
                                    matchParams.gender = gender;
                                    matchParams.age = region;
                                    matchParams.name = address;
                                    matchParams.height = school;
                                    matchDialog.saveState();
                                    // The confirmed filter starts over from a fresh first page,
                                    // which also clears emptyCount when the request is sent.
                                    requestMatches(true);
                                } else {
                                    AnalyticsTracker.Holder.INSTANCE.setPendingSource("match_pickup");
                                    VipActivity.startVip(getContext(), "6");
                                    matchDialog.restoreState();
                                }
                                matchDialog.dismiss();
                            }
                        });
            }

            @Override
            public void onClose() {
                matchDialog.restoreState();
                matchDialog.dismiss();
            }
        });

        binding.filterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                matchDialog.showAtLocation(binding.rootLayout, Gravity.TOP, 0, 0);
            }
        });

        // A tap on a card opens the details page for currentItem, passing its nickname and
        // updatedAt.
        binding.swipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(MotionEvent event, View view, Object dataObject) {
                if (currentItem != null) {
                    PersonalInfoActivity.start(getContext(), currentItem.nickname, currentItem.updatedAt);
                }
            }
        });
    }

    /**
     * The preview is sized to 94x127dp, the same size as a match card.
     */
    public final void initSurface() {
        surfaceHolder = binding.meSurfaceView.getHolder();
        surfaceController = new CameraPreview(surfaceHolder, binding.meSurfaceView, DensityUtil.dp2px(getContext(), 94.0F), DensityUtil.dp2px(getContext(), 127.0F));
        surfaceHolder.addCallback(surfaceCallback);
    }

    /**
     * Builds the standalone looping player with a list-item controller. getView later moves
     * videoView to the top card's own player.
     */
    public final void initVideoView() {
        videoView = new MiloVideoView<>(context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dp2px(context, 10.0F));
        videoView.setScreenScaleType(5);
        videoController = new VideoListItemController(context);
        videoView.setVideoController(videoController);
    }

    /**
     * Tears down in this order: stop event delivery and pending callbacks, clear started so the
     * self-restarting animations stop, cancel the countdown and every queued handler message
     * (including delayed match requests), then release the current player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CallbackManager.getInstance().clearCallbacks(toString());

        started = false;
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);

        if (videoView != null) {
            videoView.release();
        }
    }

    /**
     * Runs once a card has left the screen. Clearing cardLocked here lets the new top card take
     * drags and taps again.
     */
    @Override
    public void onCardExited(View view) {
        swipeCount++;
        cardLocked = false;
        swipeCard(0);
    }

    /**
     * The start-screen animations run only on the first resume. After 500 ms the start button
     * animates and the left head starts looping; 1 s after that the right hint starts its own
     * loop.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!started) {
            started = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateStart();
                }
            }, 500);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateHeadStart();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateMatchHint();
                        }
                    }, 1000);
                }
            }, 500);
        }
    }

    public boolean vipPending = false;

    /**
     * After a VIP purchase, fetches the first page again, but only if matching has been started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        if (vipPending) {
            requestMatches(true);
        }
    }

    /**
     * Maps the y value to hint alpha, capped at 0.8. For example, y = -0.5 gives pass 0.5 and like
     * 0, while y = 1.2 gives like 0.8 and pass 0. Only the top holder is touched.
     */
    @Override
    public void onCardDrag(float x, float y) {
        if (!cardLocked) {
            ViewHolder holder = viewHolders.get(0);
            if (holder != null) {
                holder.passView.setAlpha(y < 0 ? ((Math.abs(y) > 0.8 ? 0.8f : -y)) : 0);
                holder.likeView.setAlpha(y > 0 ? ((Math.abs(y) > 0.8 ? 0.8f : y)) : 0);
            }
        }
    }

    /**
     * Constructs InfoPresenterImpl with this view and then calls loadVideos on the presenter
     * field, which must already be set by that point.
     */
    @Override
    public void onReadyToLoad() {
        new InfoPresenterImpl(this);
        presenter.loadVideos(false);
    }

    /**
     * Resets the bars to full and releases the top player, so the leaving card stops playing
     * before the pass entry is sent. onLike does the same with the label like.
     */
    @Override
    public void onPass(Profile moment) {
        resetProgress();
        ViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            holder.videoPlayer.release();
        }
        TimestampedInfo mood = new TimestampedInfo();
        mood.label = "pass";
        mood.subtitle = moment.address;
        mood.timestamp = moment.updatedAt;
        presenter.updateProfile(mood, moment);
    }

    @Override
    public void onLike(Profile profile) {
        resetProgress();
        ViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            holder.videoPlayer.release();
        }
        TimestampedInfo mood = new TimestampedInfo();
        mood.label = "like";
        mood.subtitle = profile.address;
        mood.timestamp = profile.updatedAt;
        presenter.updateProfile(mood, profile);
    }

    /**
     * Main-thread handler shared by all delayed work in this fragment; onDestroy clears every
     * message and runnable on it. A message whose what equals C swipes the top card once the
     * fragment is resumed.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == C) {
                swipeWhenResumed(0);
            }
        }
    };

    /**
     * Paging runs only after matching has started, and requests the next page when i is 3 or less
     * and emptyCount is at most 3. For example, i = 2 with emptyCount = 4 requests nothing. Each
     * call queues its own delayed request, so repeated calls within 2 s each load a page.
     */
    @Override
    public void onAboutToEmpty(int i) {
        String trackingId = "";
        ErrorLogger.logWithCode(trackingId, i, "-----onAdapterAboutToEmpty1");
        if (vipPending) {
            if (i <= 3 && emptyCount <= 3) {
                requestMatches(false);
            }
        }

        // Once an empty result has been counted and i is 0, the no-data layout replaces the others
        // and the empty swipe is reported.
        if (emptyCount != 0 && i == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    binding.noNetworkLayout.setVisibility(View.GONE);
                    binding.startLayout.setVisibility(View.GONE);
                    binding.startLoadingLayout.setVisibility(View.GONE);
                    binding.noDataLayout.setVisibility(View.VISIBLE);

                    ErrorLogEntry log = new ErrorLogEntry();
                    log.source = "MatchFragment";
                    log.action = "swipeEmpty";
                    log.code = 1021;
                    log.message = "MatchData swipe to empty";
                    ChatLogger.report(log);
                }
            });
        }
    }

    @Override
    public void onVideosFailed(int errorCode, String message) {
    }

    /**
     * Passes the tags to the filter popup. When reload is true, the next page is requested without
     * a reset.
     */
    @Override
    public void showVideos(List<CountryItem> tags, boolean reload) {
        String selfCountry = UserSession.getInstance().getCountry();
        for (CountryItem tag : tags) {
            tag.countryCode.equals(selfCountry);
        }
        matchDialog.loadTags(tags);
        if (reload) {
            requestMatches(false);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNoVideos() {
    }

    @Override
    public void onUpdateFailed(int errorCode, String message) {
    }

    /**
     * Any presenter error replaces whatever layout is showing with the no-network retry layout.
     */
    @Override
    public void showError(int errorCode, String message) {
        binding.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.startLayout.setVisibility(View.GONE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
    }

    /**
     * The automatic pass waits until the fragment is resumed. If it is not resumed now, a one-shot
     * observer runs highlightPass on the next ON_RESUME and removes itself. On ON_DESTROY the
     * observer removes itself without acting.
     */
    public final void highlightPassWhenResumed() {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            highlightPass();
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment.this == null) {
                        return;
                    }
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        highlightPass();
                        getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Sets both bars to a full 100 of 100. A later startProgress replaces the max with the real
     * length.
     */
    public final void resetProgress() {
        binding.leftProgress.setMax(100);
        binding.rightProgress.setMax(100);
        binding.leftProgress.setProgress(100);
        binding.rightProgress.setProgress(100);
    }

    /**
     * Loads after a fixed 2 s delay on the handler. emptyCount is reset when the request is sent,
     * not when it is scheduled. onDestroy drops any request still waiting.
     */
    public final void requestMatches(boolean reset) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (reset) {
                    emptyCount = 0;
                }
                presenter.loadFollowers(matchParams, reset);
            }
        }, 2000);
    }

    /**
     * A reset rebuilds the list as the current top card, if there is one, followed by the new
     * page, then auto-passes the kept card through highlightPass. Example: items [A, B] and a
     * reset page [C, D] become [A, C, D], and A is swiped left. A non-reset page is appended.
     */
    @Override
    public void showFollowers(List<Profile> followers, boolean reset) {
        if (reset) {
            boolean hasFirst = false;
            List<Profile> temp = new ArrayList<>();
            // An empty reset page shows the no-data view and counts toward emptyCount; a non-empty
            // page sets it back to zero. The kept top card may still be re-added below.
            if (followers.size() == 0) {
                binding.startLayout.setVisibility(View.GONE);
                binding.startLoadingLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);

                ErrorLogEntry log = new ErrorLogEntry();
                log.source = "MatchFragment";
                log.action = "getMatchingData";
                log.code = 1021;
                log.message = "MatchData getMatchingData is empty";
                ChatLogger.report(log);

                emptyCount++;
            } else {
                emptyCount = 0;
            }

            if (adapter.items.size() > 0) {
                Profile item = adapter.items.get(0);
                if (item != null) {
                    temp.add(item);
                    hasFirst = true;
                }
            }
            temp.addAll(followers);
            adapter.clearItems();
            adapter.addItems(temp);

            if (hasFirst) {
                highlightPass();
            }
        } else {
            adapter.addItems(followers);

            // The empty case counts only when the list is still empty after appending.
            if (adapter.items.size() == 0) {
                binding.startLayout.setVisibility(View.GONE);
                binding.startLoadingLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);

                emptyCount++;
            }

            if (followers.size() > 0) {
                emptyCount = 0;
            }
        }
        // The loading layout is hidden after any result, whatever branch was taken.
        binding.startLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Resumes after a match flow ends. It clears both match flags, restarts the current player
     * muted, and continues the countdown from where the bars stand.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchEndEvent(UserLogoutEvent event) {
        matchConnecting = false;
        matchPaused = false;
        videoView.start();
        videoView.setMute(true);
        startCountdown();
    }

    /**
     * Unlike startProgress, this leaves max and progress as they are, so a countdown that was
     * interrupted continues from its current value. Each 100 ms tick steps down by one; at zero
     * the timer stops and the card is auto-passed.
     */
    public final void startCountdown() {
        if (timer != null) {
            timer.cancel();
        }

        TimerTask task = new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's own thread, so each tick is posted to the main
                // thread before it reads or writes the bars.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int countDown = binding.leftProgress.getProgress() - 1;
                        if (countDown >= 0) {
                            binding.leftProgress.setProgress(countDown);
                            binding.rightProgress.setProgress(countDown);
                        } else {
                            binding.leftProgress.setProgress(0);
                            binding.rightProgress.setProgress(0);
                            timer.cancel();
                            highlightPassWhenResumed();
                        }
                    }
                });
            }
        };

        timer = new Timer();
        timer.schedule(task, 0, 100);
    }

    @Override
    public void onItemClick(MotionEvent event, View view, Object dataObject) {
    }

    /**
     * Drops the top card from the list and stops its countdown. The next card becomes position 0
     * and gets its own countdown when it is bound there.
     */
    @Override
    public void onRemoveFirstItem() {
        adapter.removeItem(0);
        if (timer != null) {
            timer.cancel();
        }

        Logger.debug("-----removeFirstObjectInAdapter", swipeCount + "");
    }

    /**
     * Converts a duration in ms into 100 ms steps. For example, 8000 gives max 80, so the bars
     * empty in about 8 s and the auto-pass follows on the next tick. A duration under 100 gives
     * max 0, and the pass fires on the first tick.
     */
    public final void startProgress(long duration) {
        final int max = (int) (duration / 100);
        binding.leftProgress.setMax(max);
        binding.rightProgress.setMax(max);

        binding.leftProgress.setProgress(max);
        binding.rightProgress.setProgress(max);

        if (timer != null) {
            timer.cancel();
        }

        // While a match dialog has paused matching, the bars are set but no timer runs.
        // matchEndEvent later resumes them through startCountdown.
        if (matchPaused) {
            return;
        }

        TimerTask task = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int countDown = binding.leftProgress.getProgress() - 1;
                        if (countDown >= 0) {
                            binding.leftProgress.setProgress(countDown);
                            binding.rightProgress.setProgress(countDown);
                        } else {
                            binding.leftProgress.setProgress(0);
                            binding.rightProgress.setProgress(0);

                            timer.cancel();
                            highlightPassWhenResumed();
                        }
                    }
                });
            }
        };

        timer = new Timer();
        timer.schedule(task, 0, 100);
    }

    /**
     * Loads a fresh animator each round and restarts itself when it ends, until started is cleared
     * in onDestroy.
     */
    public final void animateHeadStart() {
        AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),
                R.animator.animator_match_head_start);
        animator.setTarget(binding.leftMatchImage);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (started) {
                    animateHeadStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Same self-restarting loop as animateHeadStart, using the same animator resource on the right
     * image.
     */
    public final void animateMatchHint() {
        AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),
                R.animator.animator_match_head_start);
        animator.setTarget(binding.rightMatchImage);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (started) {
                    animateMatchHint();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * One-shot animation of the start button, run once after the first resume.
     */
    public final void animateStart() {
        AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(),
                R.animator.animator_match_start);
        animator.setTarget(binding.startMatchLayout);
        animator.start();
    }

    /**
     * Defers swipeCard until the fragment is resumed, using the same one-shot observer pattern as
     * highlightPassWhenResumed.
     */
    public final void swipeWhenResumed(int param) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            swipeCard(param);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment.this == null) {
                        return;
                    }
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        swipeCard(param);
                        getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    public final void swipeCard(int param) {
    }

    /**
     * Starts the given player muted now if the fragment is resumed, otherwise on the next
     * ON_RESUME. The parameter shadows the field, so the observer starts the player it was given
     * even if videoView has moved on by then.
     */
    public final void playWhenResumed(MiloVideoView videoView) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            videoView.start();
            videoView.setMute(true);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment.this == null) {
                        return;
                    }
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        videoView.start();
                        videoView.setMute(true);
                        getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Locks the card, shows the full pass hint and swipes left over 500 ms. With no top holder yet
     * it does nothing and leaves cardLocked unchanged.
     */
    public final void highlightPass() {
        ViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            cardLocked = true;
            holder.passView.setAlpha(0.8f);
            holder.likeView.setAlpha(0f);
            binding.swipeView.swipeLeft(500);
        }
    }

    /**
     * Mirror of highlightPass for a like: a right swipe with the like hint shown.
     */
    public final void highlightLike() {
        ViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            cardLocked = true;
            holder.passView.setAlpha(0f);
            holder.likeView.setAlpha(0.8f);
            binding.swipeView.swipeRight(500);
        }
    }

    @Override
    public void onPauseVideo() {
        // Acts on whichever player videoView holds at the time of the call.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onStopVideo() {
        if (videoView != null) {
            videoView.resume();
            videoView.setMute(true);
        }
    }

    public static MatchFragment newInstance() {
        return new MatchFragment();
    }

    /**
     * Results are ignored unless section.collapsed is set and no match dialog is already open.
     */
    @Override
    public void showProfile(Section section, Profile data) {
        if (!section.collapsed) {
            return;
        }

        if (matchConnecting) {
            return;
        }

        // When header.selected is set and no call is running, a video call starts. The profile's
        // address, the header title and the index are passed only when header.pinned is set.
        if (section.header.selected) {
            if (!CallModule.CallManager.getInstance().isCalling()) {
                UserProfile userProfile = new UserProfile();
                userProfile.imAccount = section.header.title;
                userProfile.city = section.header.url;
                userProfile.country = section.header.host;
                userProfile.bio = section.header.thumbnail;

                if (section.header.pinned) {
                    CallLauncher.startVideoCallWithIds(getActivity(), userProfile, data.address, section.header.title, section.header.index);
                } else {
                    CallLauncher.startVideoCallWithIds(getActivity(), userProfile, null, null, 0L);
                }
            }
        } else {
            // Otherwise matching pauses. The two flags block further results and future countdown
            // timers, the current timer and player stop, and a dialog shows header.mimeType as the
            // avatar. The dialog opens the success screen when it is dismissed.
            matchPaused = true;
            matchConnecting = true;

            if (timer != null) {
                timer.cancel();
            }

            videoView.pause();
            MatchSuccessDialog dialog = new MatchSuccessDialog();
            dialog.avatarUrl = section.header.mimeType;
            dialog.dismissListener = new DismissListener() {
                @Override
                public void onDismiss() {
                    MatchSuccessActivity.start(getContext(), section.header);
                }
            };
            dialog.show(getChildFragmentManager(), "showMatchConnectDialog");
        }
    }

}
