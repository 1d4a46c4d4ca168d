/*
 * Runs a swipe-card matching screen: the presenter first supplies filter tags and then pages of
 * Profile cards, the inner Adapter binds them into a SwipeFlingAdapterView, and each left or right
 * swipe goes back through presenter.updateDetail as "pass" or "like". The card at position 0 owns
 * the playing video, a countdown drawn on two progress bars and the drag overlays, and the card is
 * swiped left on its own when that countdown reaches zero. mainHandler keeps all view work on the
 * main thread, delays every match request by two seconds, and works with lifecycle observers to
 * hold actions until the fragment is RESUMED. A local camera preview, looping intro animations, a
 * filter popup gated on membership, and results that open a video call or a connect dialog
 * complete the screen. onCreateViewBinding must run before onViewReady, because it builds the
 * matchRequest that the click handlers later send.
 */
package com.renlera.me.android.base.base6.home.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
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

import app.base.BaseMvpFragment;
import app.popup.TextAppender;
import app.popup2.ReportPopup;
import app.ui.AnimationDialog;
import app.ui.FilterPopup;
import app.videolist.VideoCache;
import app.model.UserProfile;
import app.model2.CountryItem;
import app.model2.Item;
import app.model2.Profile;
import app.model2.Section;
import app.model2.Timestamp;
import app.model3.VipRechargeEvent;
import app.account2.UserSession;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;
import app.binding2.FragmentMatchBinding;
import app.call3.CallLauncher;
import callback.ApiCallback;
import permission.PermissionHelper;
import profile.DetailContract;
import profile.DetailPresenter;
import callkit.CallModule;
import mg.GlideImageLoader;
import logging.ErrorLogEntry;
import log.Logger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ErrorLogger;
import com.renlera.me.android.base.base1.home.fragment.ViewInflater;
import com.renlera.me.android.base.base6.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base6.mine.activity.VipActivity;
import com.renlera.me.android.base.base6.video.util.MiloVideoView;
import com.renlera.me.android.base.base6.video.util.VideoListItemController;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.swip.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the DetailView the presenter reports into and as the fling listener of the card
 * stack. The TimerTask bodies only post to mainHandler, so views and fields are changed on the
 * main thread.
 */
public class MatchFragment extends BaseMvpFragment<FragmentMatchBinding, DetailContract.DetailPresenterApi>
        implements DetailContract.DetailView, SwipeFlingAdapterView.FlingListener<Profile>,
        SwipeFlingAdapterView.OnItemClickListener {
    /**
     * Controller attached to the standalone player built in setupVideo.
     */
    public VideoListItemController mVideoListItemController;
    /**
     * Starts as the player built in setupVideo; getView later replaces it with the top card's
     * player, so onShowVideo, onHideVideo, showUpdated and onDestroy act on the video currently on
     * screen.
     */
    public MiloVideoView videoView;
    /**
     * The single countdown timer; every start cancels the previous one, and swipes, card removal
     * and a connect also cancel it.
     */
    public Timer timer;
    /**
     * Video cache that getView uses to preload each card's video by profile.email and to turn that
     * address into the playback URL.
     */
    public VideoCache proxy;
    /**
     * Filter popup; its confirm callback writes into matchRequest only when the membership check
     * reports enabled.
     */
    public FilterPopup popup;
    public int page;
    /**
     * Main-looper handler that carries delayed requests, animation starts and timer ticks;
     * onDestroy clears all of its pending messages and runnables at once.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_CARD:
                    // Index 0 goes to runWhenResumed, which waits for RESUMED before calling
                    // onCardShown.
                    runWhenResumed(0);
                    break;
            }
        }
    };
    /**
     * Only key 0 is ever written (getView stores just the position-0 holder), so this map holds
     * the holder of the most recently bound top card, which the overlay and swipe methods read.
     */
    public HashMap<Integer, Holder> holderHashMap = new HashMap<>();
    public SurfaceHolder mSurfaceHolder;
    /**
     * 摄像头预览帮助类
     */
    public CameraPreview cameraPreview;
    /**
     * The only message code mainHandler reacts to; any other what value is ignored.
     */
    public static final int MSG_SHOW_CARD = 1;

    /**
     * No arguments are set; all state is built in onCreateViewBinding and onViewReady.
     */
    public static MatchFragment newInstance() {
        return new MatchFragment();
    }

    @Override
    public void onViewReady(Bundle saved, View rootView) {
        // Paired with the y call on the same object in onDestroy.
        EventBus.getDefault().register(this);
        setupCamera();
        setupVideo();
        proxy = VideoCache.getInstance(context);

        binding.swipeView.setIsNeedSwipe(true);
        binding.swipeView.setFlingListener(this);
        binding.swipeView.setOnItemClickListener(this);
        adapter = new Adapter();
        binding.swipeView.setAdapter(adapter);

        ((FragmentMatchBinding)binding).startLayout.setVisibility(View.VISIBLE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
        binding.noNetworkLayout.setVisibility(View.GONE);

        // The guide overlay appears until it is tapped once; the tap stores the flag in
        // UserSession so later visits skip it.
        if (UserSession.getInstance().isMatchGuide()){
            binding.guideLayout.setVisibility(View.GONE);
        }else {
            binding.guideLayout.setVisibility(View.VISIBLE);
            binding.guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.guideLayout.setVisibility(View.GONE);
                    UserSession.getInstance().setMatchGuide(true);
                }
            });
        }
        // Retry from the no-data screen: shows the loading layout, hides the other three, loops
        // the connecting animation and asks for a fresh list.
        binding.rematchDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                // An exception from play() is swallowed so the match request below is still sent.
                try {
                    binding.connectingView.play();
                } catch (Exception ex) {
                }
                requestMatches(true);
            }
        });
        // Same retry steps as the no-data button, reached from the no-network screen.
        binding.rematchDataNoNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);

                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.play();
                } catch (Exception ex) {
                }
                requestMatches(true);
            }
        });
        // Besides starting the first fresh request, sets pendingVipRefresh, which enables the
        // VIP-event refresh and paged loading in onAdapterAboutToEmpty.
        binding.startMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FragmentMatchBinding)binding).startLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.play();
                } catch (Exception ex) {
                }
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                pendingVipRefresh = true;
                requestMatches(true);
            }
        });


        // Does nothing until a card has been bound at position 0; the value 4 is passed through as
        // given.
        binding.reportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentCard != null) {
                    ReportPopup popup = new ReportPopup(getActivity(), currentCard.nickname, 4);
                    popup.showAtCenter(((FragmentMatchBinding)binding).rootLayout, true);
                }
            }
        });

        popup = new FilterPopup(getContext());
        popup.setCallback(new FilterPopup.FilterCallback() {
            @Override
            public void onConfirm(String tag, int ageMin, int ageMax, int sex) {
                // Membership is checked on every confirm, tagged with this.toString(), the same
                // string onDestroy passes to CallbackManager.clearCallbacks; on failure nothing is
                // applied and matchRequest keeps its old filters.
                MembershipManager.getInstance().fetchMembership(MatchFragment.this.toString(), new ApiCallback<Timestamp>() {
                    @Override
                    public void onFailure(int code, String message) {
                        popup.restoreState();
                        ToastUtils.showToast(R.string.net_error);
                    }

                    @Override
                    public void onSuccess(Timestamp info) {
                        // When enabled, the chosen age range, tag and gender replace the request's
                        // filters, the popup saves its state and a fresh list is requested;
                        // otherwise VipActivity opens with "6" and the popup returns to its saved
                        // state.
                        if (info.enabled) {
                            matchRequest.minAge = ageMin;
                            matchRequest.maxAge = ageMax;
                            matchRequest.tag = tag;
                            matchRequest.gender = sex;

                            popup.saveState();
                            requestMatches(true);
                        } else {
                            VipActivity.start(getContext(), "6");
                            popup.restoreState();
                        }
                    }
                });
            }

            @Override
            public void onClose() {
            }
        });

        binding.filterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.showAtLocation(((FragmentMatchBinding)binding).rootLayout, Gravity.TOP, 0, 0);
            }
        });

        // Opens the profile of currentCard, the card last bound at position 0.
        binding.swipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(MotionEvent event, View v, Object dataObject) {
                if (currentCard != null) PersonalInfoActivity.start(getContext(), currentCard.nickname);
            }
        });
    }

    /**
     * Sizes the preview at 94 by 127 dp, the same standard box getView uses for card videos; the
     * preview itself starts only in surfaceChanged.
     */
    public final void setupCamera() {
        // 初始化预览视图
        mSurfaceHolder = binding.meSurfaceView.getHolder();
        cameraPreview = new CameraPreview(mSurfaceHolder,binding.meSurfaceView, DensityUtil.dp2px(getContext(), 94), DensityUtil.dp2px(getContext(), 127));
        mSurfaceHolder.addCallback(cameraCallback);
    }

    /**
     * Looping player with 10 dp corners and scale type 5, the same corner and scale settings
     * getView gives card players.
     */
    public final void setupVideo() {
        videoView = new MiloVideoView(context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dp2px(context, 10));
        videoView.setScreenScaleType(5);
        mVideoListItemController = new VideoListItemController(context);
        videoView.setVideoController(mVideoListItemController);
    }

    /**
     * Preview starts in surfaceChanged rather than surfaceCreated, and each change asks for the
     * camera permission again before restarting; a denied permission leaves the surface without a
     * preview.
     */
    public final SurfaceHolder.Callback cameraCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            PermissionHelper.requestPermissionsFromFragment(MatchFragment.this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onDenied() {

                }

                @Override
                public void onGranted() {
                    // Stopping first means a preview already running is restarted on the changed
                    // surface instead of being started twice.
                    cameraPreview.stopPreview();
                    cameraPreview.startPreview();
                }
            }, Manifest.permission.CAMERA);


        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            cameraPreview.stopPreview();
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CallbackManager.getInstance().clearCallbacks(this.toString());
        resumed = false;
        if (timer != null) timer.cancel();
        mainHandler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.release();
        }
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN; it refreshes the list only after
     * the start button has set pendingVipRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        if (pendingVipRefresh == false) return;
        requestMatches(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startEntryAnimation();
                }
            }, 500);

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startHeadAnimation();
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startTailAnimation();
                        }
                    }, 1000);
                }
            }, 500);
        }
    }

    /**
     * Runs onCardShown at once when already RESUMED; otherwise a one-shot observer runs it at the
     * next ON_RESUME and removes itself, or removes itself without running on ON_DESTROY.
     */
    public final void runWhenResumed(int index) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            onCardShown(index);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment.this == null) return;
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment.this.getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        onCardShown(index);
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Same one-shot pattern as runWhenResumed, used so a top-card video bound while paused starts
     * muted only when the screen is resumed.
     */
    public final void playVideoWhenResumed(MiloVideoView video) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            video.start();
            video.setMute(true);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment.this == null) return;
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment.this.getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        video.start();
                        video.setMute(true);
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }


    }

    /**
     * True from the first onResume until onDestroy; gates the animation loops and the one-time
     * intro.
     */
    public boolean resumed;
    /**
     * Becomes true when the start button is pressed; gates the VIP-event refresh and the paged
     * requests in onAdapterAboutToEmpty.
     */
    public boolean pendingVipRefresh = false;

    /**
     * Empty body, so the calls from runWhenResumed and onCardDismissed have no further effect.
     */
    public final void onCardShown(int position) {

    }

    /**
     * Converts a millisecond timeout into 100 ms ticks and fills both bars: 8000 gives a max of
     * 80, one tick is removed every 100 ms, and after about 8 seconds the card is swiped left;
     * integer division drops the remainder, so 8350 also gives 83.
     */
    public final void startCountdown(long timeout) {
        int progressMax = (int) (timeout / 100);
        binding.leftProgress.setMax(progressMax);
        binding.rightProgress.setMax(progressMax);

        binding.leftProgress.setProgress(progressMax);
        binding.rightProgress.setProgress(progressMax);
        // The old timer is cancelled and the bars refilled before the isMatching check, so during
        // a match the bars sit full and no countdown runs.
        if (timer != null) timer.cancel();
        if (isMatching) return;
        TimerTask task = new TimerTask() {
            public void run() {
                // The Timer thread only posts here so progress bars are touched on the main
                // thread.
                mainHandler.post(new Runnable() {
                    public void run() {
                        int progress = binding.leftProgress.getProgress();
                        if (progress - 1 >= 0) {
                            progress = progress - 1;
                            binding.leftProgress.setProgress(progress);
                            binding.rightProgress.setProgress(progress);
                        } else {
                            binding.leftProgress.setProgress(0);
                            binding.rightProgress.setProgress(0);
                            // Reads the timer field at tick time, so it cancels whichever timer is
                            // current.
                            timer.cancel();
                            schedulePassOverlay();
                        }
                    }
                });
            }
        };

        timer = new Timer();
        // schedule uses a zero delay, so the first decrement happens immediately after the bars
        // are filled.
        timer.schedule(task, 0, 100);
    }

    /**
     * Set when a programmatic swipe starts and cleared in onCardDismissed; while set, drag alphas
     * and like clicks are ignored.
     */
    public boolean isAnimating = false;

    /**
     * Shows the pass overlay at 0.8 and swipes the top card left over 500 ms; does nothing when no
     * top holder has been bound yet.
     */
    public final void showPassOverlay() {
        Holder holder = holderHashMap.get(0);
        if (holder != null) {
            isAnimating = true;
            holder.passView.setAlpha(0.8f);
            holder.likeView.setAlpha(0f);
            binding.swipeView.swipeLeft(500);
        }
    }

    /**
     * Mirror of showPassOverlay: like overlay at 0.8 and a 500 ms swipe to the right.
     */
    public final void showLikeOverlay() {
        Holder holder = holderHashMap.get(0);
        if (holder != null) {
            isAnimating = true;
            holder.passView.setAlpha(0f);
            holder.likeView.setAlpha(0.8f);
            binding.swipeView.swipeRight(500);
        }
    }

    /**
     * Set when the connect dialog is shown; from then on startCountdown refuses to start new
     * timers.
     */
    public boolean isMatching;
    /**
     * Sent unchanged by every requestMatches; the filter popup overwrites its age range, tag and
     * gender.
     */
    public ProfileDetails matchRequest;
    /**
     * Profile bound at position 0 by getView; read by the report button and the card click.
     */
    public Profile currentCard;

    @Override
    public void onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMatchBinding.inflate(inflater, container, false);
        ProfileDetails details=new ProfileDetails();
        matchRequest =details;
        matchRequest.pageSize = 40;
        matchRequest.tag = "";
    }

    @Override
    public void showUpdated(Section section, Profile profile) {
        if (section.collapsed) {
            if (this.isConnecting) return;
            Item item = section.header;
            if (item.selected) {
                if (!CallModule.Companion.getInstance().isInCall()) {
                    UserProfile callProfile = new UserProfile();
                    callProfile.imAccount = item.title;
                    callProfile.city = item.url;
                    callProfile.country = item.host;
                    callProfile.bio = item.thumbnail;
                    CallLauncher.startVideoCall(getActivity(), callProfile);
                }
            } else {
                // Both flags are set before the dialog appears, so a second result arriving
                // meanwhile returns early and no new countdown can start.
                isMatching = true;
                isConnecting = true;
                if (timer != null) timer.cancel();
                videoView.pause();

                AnimationDialog dialog = new AnimationDialog();
                dialog.avatarUrl = section.header.mimeType;
                dialog.dismissListener =new MatchSuccessDialogListener(this,section);
                dialog.show(getChildFragmentManager(), "showMatchConnectDialog");
            }
        }
    }

    /**
     * Once true, showUpdated returns at its first check.
     */
    public boolean isConnecting;

    @Override
    public void showListResult(List<CountryItem> list, boolean isRefresh) {
        String country = UserSession.getInstance().getCountry();
        for (CountryItem item : list) {
            item.countryCode.equals(country);
        }
        popup.setTags(list);
        if (isRefresh) {
            requestMatches(false);
        }
    }

    @Override
    public void onPageEnter() {
        new DetailPresenter(this);
        presenter.loadAll(false);
    }



    @Override
    public void onCardDrag(float dx, float dy) {
        if (!isAnimating) {
            Holder holder = holderHashMap.get(0);
            if (holder != null) {
                float pass = dy < 0 ? ((Math.abs(dy) > 0.8) ? 0.8f : -dy) : 0f;
                holder.passView.setAlpha(pass);
                float like = dy > 0 ? (Math.abs(dy) > 0.8) ? 0.8f : dy : 0f;
                holder.likeView.setAlpha(like);
            }
        }
    }

    /**
     * Counts dismissed cards; it is only logged.
     */
    public int swipeCount = 0;
    /**
     * Number of consecutive empty fresh responses; a non-empty fresh response or
     * requestMatches(true) sets it back to 0, and paging stops once it passes 3.
     */
    public int emptyCount = 0;

    @Override
    public void onFirstCardRemoved() {
        adapter.removeItem(0);
        if (timer != null) timer.cancel();
        Logger.debug("-----removeFirstObjectInAdapter", "" + swipeCount);
    }

    @Override
    public void onUpdateFailed(int code, String message) {

    }

    @Override
    public void onListFailed(int code, String message) {
    }

    @Override
    public void onFetchFailed(int a, String b) {
        binding.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.startLayout.setVisibility(View.GONE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCardDismissed(View v) {
        swipeCount++;
        isAnimating = false;
        onCardShown(0);
    }

    @Override
    public void onSwipePass(Profile data) {

        resetProgress();
        Holder holder = holderHashMap.get(0);
        if (holder != null) {
            holder.videoView.release();
        }
        TimestampedInfo info = new TimestampedInfo();
        info.action = "pass";
        info.address = data.address;
        info.updatedAt = data.updatedAt;
        presenter.updateDetail(info, data);
    }

    @Override
    public void onSwipeLike(Profile data) {
        resetProgress();
        Holder holder = holderHashMap.get(0);
        if (holder != null) {
            holder.videoView.release();
        }
        TimestampedInfo info = new TimestampedInfo();
        info.action = "like";
        info.address = data.address;
        info.updatedAt = data.updatedAt;
        presenter.updateDetail(info, data);
    }

    /**
     * A max of 100 equals a 10-second countdown at 100 ms per tick.
     */
    public final void resetProgress() {
        binding.leftProgress.setMax(100);
        binding.rightProgress.setMax(100);
        binding.leftProgress.setProgress(100);
        binding.rightProgress.setProgress(100);
    }

    /**
     * Like startCountdown, but keeps the bars' current max and progress and ignores isMatching;
     * after resetProgress it runs 100 ticks, about 10 seconds.
     */
    public final void startProgressTimer() {
        if (timer != null) timer.cancel();
        TimerTask task = new TimerTask() {
            public void run() {
                mainHandler.post(new Runnable() {
                    public void run() {
                        int progress = binding.leftProgress.getProgress();
                        if (progress - 1 >= 0) {
                            progress = progress - 1;
                            binding.leftProgress.setProgress(progress);
                            binding.rightProgress.setProgress(progress);
                        } else {
                            binding.leftProgress.setProgress(0);
                            binding.rightProgress.setProgress(0);
                            timer.cancel();
                            schedulePassOverlay();
                        }
                    }
                });
            }
        };

        timer = new Timer();
        timer.schedule(task, 0, 100);
    }

    /**
     * Views of one card, kept in the card view's tag so recycled views skip findViewById.
     */
    public static class Holder {

        public int position;
        public View rootView;

        public TextView nicknameText;
        public ImageView nationalFlag;
        public TextView ageText;
        public ImageView headImage;
        public TextView infoText;
        public FrameLayout containerLayout;
        public MiloVideoView videoView;

        public View likeView;
        public View passView;

        public View likeMask;
        public View passMask;
        public ImageView headImage2;
        public TextView nationalText;
        public ImageView vipIcon;
        public FrameLayout vipLayout;
        public ImageView likeIcon;
        public FrameLayout likeLayout;
        public ImageView connectingIcon;

        public FrameLayout loadingLayout;
    }

    /**
     * Loops by loading a new AnimatorSet and starting it again each time the previous one ends, as
     * long as resumed stays true.
     */
    public final void startHeadAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        animatorSet.setTarget(binding.leftMatchImage);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                if (resumed) {
                    startHeadAnimation();
                }
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Same loop as startHeadAnimation with the same animator resource, on the right image.
     */
    public final void startTailAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        animatorSet.setTarget(binding.rightMatchImage);
        animatorSet.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
                if (resumed) {
                    startTailAnimation();
                }
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Plays once on the start button, without repeating.
     */
    public final void startEntryAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_start);
        animatorSet.setTarget(binding.startMatchLayout);
        animatorSet.start();
    }

    public Adapter adapter;

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showSubList(List<Profile> list, boolean isRefresh) {
        if (isRefresh) {

            if (list.size() == 0) {
                ((FragmentMatchBinding)binding).startLayout.setVisibility(View.GONE);
                binding.startLoadingLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);


                ErrorLogEntry entry = new ErrorLogEntry();
                entry.tag = "MatchFragment";
                entry.event = "getMatchingData";
                entry.code = 1021;
                entry.message ="MatchData getMatchingData is empty";
                ChatLogger.report(entry);

                emptyCount++;
            } else {
                emptyCount = 0;
            }
            List<Profile> newList = new ArrayList<>();
            boolean exist = false;
            if(adapter.items.size()>0) {
                Profile profile = this.adapter.items.get(0);
                if (profile != null) {
                    newList.add(profile);
                    exist = true;
                }
            }
            newList.addAll(list);
            this.adapter.clearItems();
            this.adapter.appendItems(newList);

            if (exist) {
                showPassOverlay();
            }
        } else {
            this.adapter.appendItems(list);
        }
        // The loading layout is hidden for every response, including an empty one.
        binding.startLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdapterAboutToEmpty(int position) {
        ErrorLogger.logWithCode("", position, "-----onAdapterAboutToEmpty1");
        if (pendingVipRefresh && position <= 3) {
            if (emptyCount <= 3) {
                requestMatches(false);
            }
        }
        if (emptyCount != 0) {
            if (position == 0) {
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.noNetworkLayout.setVisibility(View.GONE);
                        binding.startLayout.setVisibility(View.GONE);
                        binding.startLoadingLayout.setVisibility(View.GONE);
                        binding.noDataLayout.setVisibility(View.VISIBLE);

                        ErrorLogEntry entry = new ErrorLogEntry();
                        entry.tag = "MatchFragment";
                        entry.event = "swipeEmpty";
                        entry.code = 1021;
                        entry.message ="MatchData swipe to empty";
                        ChatLogger.report(entry);
                    }
                });
            }
        }
    }

    /**
     * Sends after a 2-second delay and reads matchRequest when it fires, so filters changed during
     * the delay are included; each call queues its own request, and a new request resets
     * emptyCount at send time.
     */
    public final void requestMatches(boolean isNew) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isNew) {
                    emptyCount = 0;
                }
                ((DetailContract.DetailPresenterApi) presenter).loadSub(matchRequest, isNew);
            }
        }, 2000);
    }

    /**
     * Called when the countdown reaches zero; swipes left now if RESUMED, otherwise once at the
     * next resume through a self-removing observer.
     */
    public final void schedulePassOverlay() {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            showPassOverlay();
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment.this == null) return;
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment.this.getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        showPassOverlay();
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    @Override
    public void onItemClicked(MotionEvent event, View v, Object dataObject) {
    }

    @Override
    public void onShowVideo() {
        if (videoView != null) {
            videoView.resume();
            videoView.setMute(true);
        }
    }

    @Override
    public void onHideVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Backs the card stack with an ArrayList of profiles; only the view bound at position 0 plays
     * video and is stored in holderHashMap.
     */
    public class Adapter extends BaseAdapter {
        /**
         * Width-to-height threshold that getView compares the video ratio against to decide which
         * side of the standard box stays fixed.
         */
        public float aspectRatio = 1.3510638F;
        public ArrayList<Profile> items = new ArrayList<>();

        @Override
        public boolean isEmpty() {
            return this.items.isEmpty();
        }

        /**
         * Notifies only when the list was empty; items appended to a non-empty list reach the
         * stack at the next notification, such as the one removeItem sends.
         */
        public void appendItems(Collection<Profile> appendingItems) {
            if (this.isEmpty()) {
                this.items.addAll(appendingItems);
                notifyDataSetChanged();
            } else {
                this.items.addAll(appendingItems);
            }
        }

        public void clearItems() {
            this.items.clear();
            notifyDataSetChanged();
        }

        @Override
        public Profile getItem(int position) {
            if(this.items == null || this.items.size() == 0) return null;
            return this.items.get(position);
        }

        /**
         * Out-of-range positions are ignored, so removing from an empty list does nothing.
         */
        public void removeItem(int pos) {
            if (pos > -1 && pos < items.size()) {
                items.remove(pos);
                notifyDataSetChanged();
            }
        }

        /**
         * Inserts without notifying the stack.
         */
        public void addFirstItem(Profile item) {
            this.items.add(0, item);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            Holder holder = null;
            if (view == null) {
                view = ViewInflater.inflate2(viewGroup, R.layout.item_match, viewGroup, false);
                holder = new Holder();
                holder.headImage = (ImageView) view.findViewById(R.id.iv_head_match);
                holder.nationalFlag = (ImageView) view.findViewById(R.id.iv_national);
                holder.nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
                holder.ageText = (TextView) view.findViewById(R.id.tv_age);
                holder.infoText = (TextView) view.findViewById(R.id.tv_info);
                holder.containerLayout = view.findViewById(R.id.container);
                holder.videoView = (MiloVideoView) view.findViewById(R.id.videoView);
                holder.passView = view.findViewById(R.id.rl_pass);
                holder.likeView = view.findViewById(R.id.rl_like);
                holder.passMask = view.findViewById(R.id.v_pass);
                holder.likeMask = view.findViewById(R.id.v_like);
                holder.videoView.setCornner(DensityUtil.dp2px(getContext(), 10f));
                holder.loadingLayout = view.findViewById(R.id.fl_loading);
                holder.connectingIcon = view.findViewById(R.id.iv_connectting);
                holder.headImage2 = (ImageView) view.findViewById(R.id.iv_head_match2);
                holder.likeIcon = view.findViewById(R.id.iv_like);
                holder.likeLayout = view.findViewById(R.id.fl_like);
                holder.vipIcon = view.findViewById(R.id.iv_vip);
                holder.vipLayout = view.findViewById(R.id.fl_vip);

                holder.nationalText = (TextView) view.findViewById(R.id.tv_national);
                holder.videoView.setScreenScaleType(5);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            holder.position = position;
            holder.likeIcon.setVisibility(View.VISIBLE);
            final Profile profile = this.items.get(position);
            // Preloading starts for every bound card, so videos of cards below the top one are
            // cached before they reach position 0.
            if (profile.email != null) {
                proxy.preload(profile.email, position);
            }
            GlideImageLoader.loadWithSize(MatchFragment.this,profile.region, holder.headImage, -1, -1);
            GlideImageLoader.load(MatchFragment.this,profile.bio, holder.nationalFlag);

            //头像
            GlideImageLoader.loadRounded(getActivity(),R.mipmap.bg_match_connect, holder.headImage2, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, DensityUtil.dp2px(getContext(), 10));
            //vip
            GlideImageLoader.loadRounded(getActivity(),R.mipmap.bg_match_connect, holder.vipIcon, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, DensityUtil.dp2px(getContext(), 10));


            // Standard box of 94 by 127 dp, the same size as the camera preview.
            int standard_width = DensityUtil.dp2px(getContext(), 94);
            int standard_height = DensityUtil.dp2px(getContext(), 127);

            // Missing sizes fall back to 1280 by 720. With the fallback the ratio is 1.778, above
            // 1.351, so the height becomes width × 1.778 (94 gives 167); a 720 by 1280 video has
            // ratio 0.5625, so the width becomes 127 ÷ 0.5625, giving 225.
            int video_height = profile.height <= 0 ? 720 : profile.height;
            int video_width = profile.width <= 0 ? 1280 : profile.width;
            float scale = video_width * 1.0f / video_height;
            // keep one side at the standard size and scale the other by the video ratio
            if (scale > aspectRatio) {
                standard_height = (int) (standard_width * scale);
            } else {
                standard_width = (int) (1.0f / scale * standard_height);
            }

            holder.videoView.displayWidth = standard_width;
            holder.videoView.displayHeight = standard_height;

            holder.nicknameText.setText(profile.avatarUrl);
            TextAppender.appendAndSet(new StringBuilder(), profile.score, "", holder.ageText);
            holder.infoText.setText(profile.code);
            holder.rootView = view;
            holder.videoView.setMute(true);
            holder.nationalText.setText(profile.tag);
            // Only the top card sets currentCard, which the report button and card click use.
            if (position == 0) currentCard = profile;
            final Holder finalHolder = holder;
            // The clicked flag belongs to this listener instance, so each rebind resets it. The
            // like animation plays once, and after its duration the layout hides and the card
            // swipes right; the like icon is hidden on the card right away.
            holder.likeIcon.setOnClickListener(new View.OnClickListener() {
                private boolean clicked;

                @Override
                public void onClick(View v) {
                    if (clicked || isAnimating) return;
                    clicked = true;
                    binding.likeLayout.setVisibility(View.VISIBLE);
                    binding.likeAnimView.setLoopCount(1);
                    try {
                        binding.likeAnimView.play();
                    } catch (Exception ex) {
                    }

                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.likeLayout.setVisibility(View.GONE);
                            showLikeOverlay();
                        }
                    }, binding.likeAnimView.getDuration());

                    binding.likeLayout.setVisibility(View.VISIBLE);
                    finalHolder.likeIcon.setVisibility(View.GONE);
                }
            });

            // Opens VipActivity with source "3".
            holder.vipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VipActivity.start(getContext(), "3");
                }
            });
            // A top card whose profile is not active plays its cached-proxy URL muted, refills the
            // bars, and starts playback only when resumed; every other card releases its player,
            // and an active profile shows the vip layout and, on the top card, starts an 8-second
            // countdown.
            if (position == 0 && !profile.active) {
                String pic = proxy.getProxyUrl(profile.email);
                holder.videoView.setScreenScaleType(5);
                holder.videoView.setUrl(pic);
                holder.videoView.setMute(true);
                resetProgress();

                playVideoWhenResumed(holder.videoView);

                holder.videoView.setOnStateChangeListener(new MiloVideoView.PlayStateListener() {
                    // Keeps the countdown to one start per listener, whichever state arrives
                    // first.
                    boolean started;

                    @Override
                    public void onPlayStateChanged(int state) {
                        ErrorLogger.logWithCode("", state, "getView-onPlayStateChanged");
                        // 3 starts the countdown with the video length; -1 and 4 fall back to 8 seconds
                        switch (state) {
                            case -1:
                            case 4:
                                if (!this.started) {
                                    ToastUtils.showToast(R.string.net_error);
                                    startCountdown(8000);
                                    this.started = true;
                                }
                                break;

                            case 3:
                                if (!this.started) {
                                    // The duration is divided into 100 ms ticks by startCountdown,
                                    // so 15000 gives 150 ticks.
                                    startCountdown(finalHolder.videoView.getDuration());
                                    this.started = true;
                                }
                                // The loading cover is removed on each state-3 report, once
                                // playback is under way.
                                finalHolder.containerLayout.removeView(finalHolder.loadingLayout);
                                break;
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        ErrorLogger.logWithCode("", playerState, "getView-onPlayerStateChanged");
                    }
                });
                // Makes this player the one onShowVideo, onHideVideo and onDestroy control.
                videoView = holder.videoView;
            } else {
                holder.videoView.release();

                if (profile.active) {
                    holder.vipLayout.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        startCountdown(8000);
                    }
                } else {
                    holder.vipLayout.setVisibility(View.GONE);
                }
            }

            // Recycled views can still carry overlay alpha from an earlier swipe, so both overlays
            // are cleared on every bind.
            holder.passView.setAlpha(0f);
            holder.likeView.setAlpha(0f);
            // Only the top card is stored, replacing the previous top holder under key 0.
            if (position == 0) {
                holderHashMap.put(position, holder);
            }
            return view;
        }
    }
}
