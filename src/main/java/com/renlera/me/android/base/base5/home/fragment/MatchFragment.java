/*
 * Runs a swipe-card matching screen: a card stack of profiles with a looping muted video on the
 * top card, a local camera preview, and a countdown bar that passes the card on automatically when
 * it runs out. The presenter loads the filter tags and then pages of profiles into MatchAdapter.
 * Left and right card exits send "pass" or "like" to presenter.joinTeam, and showJoinInfo reacts
 * to the reply with a video call or a match dialog. Shared fields tie this together:
 * currentProfile, the top-card video view, the holder at key 0, timer, swipeLocked, emptyCount and
 * pendingRefresh. Every UI update from a background timer goes through the main-thread handler.
 */
package com.renlera.me.android.base.base5.home.fragment;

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

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ErrorLogger;
import com.renlera.me.android.base.base1.home.fragment.InflateHelper;
import com.renlera.me.android.base.base5.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base5.mine.activity.VipActivity;
import com.renlera.me.android.base.base5.video.util.MiloVideoView;
import com.renlera.me.android.base.base5.video.util.VideoListItemController;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.swip.SwipeFlingAdapterView;

import app.account2.UserSession;
import annotation.NonNull;
import annotation.Nullable;
import app.base.BaseMvpFragment;
import app.binding2.FragmentMatchBinding;
import app.call3.CallLauncher;
import callback.ApiCallback;
import calling.CallModule;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.dialog4.FilterPopup;
import app.dialog4.MatchSuccessDialog;
import app.model3.VipRechargeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import mg.GlideImageLoader;
import logging.Logger;
import app.model2.CountryItem;
import app.model2.Item;
import app.model2.Profile;
import app.model2.Section;
import app.model2.Timestamp;
import permission.PermissionHelper;
import personal.MatchVideoAdapter;
import app.popup2.ReportPopup;
import report.ErrorLogEntry;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;
import app.team.TeamJoinContract;
import app.team.TeamJoinPresenter;
import app.popup.TextAppender;
import app.model.UserProfile;
import app.video.adapter.VideoUrlHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 匹配
 */
public class MatchFragment extends BaseMvpFragment<FragmentMatchBinding, TeamJoinContract.TeamJoinCallbacks> implements
        TeamJoinContract.TeamJoinView, SwipeFlingAdapterView.FlingListener<Profile>,
        SwipeFlingAdapterView.OnItemClickListener {
    /**
     * The message code the handler treats as a request to run the swipe step on the card at
     * position 0.
     */
    public static final int MSG_SWIPE = 1;

    @Override
    public void createBinding(@NonNull LayoutInflater inflater,
                              @Nullable ViewGroup container) {
        // matchQuery is created here, before onViewCreated, so the filter popup and loadMatches
        // always have a query to fill in. It asks for 40 profiles per page with an empty keyword
        // until the filter sets one.
        binding = FragmentMatchBinding.inflate(inflater, container, false);
        matchQuery = new ProfileDetails();
        matchQuery.limit = 40;
        matchQuery.keyword = "";
    }

    /**
     * Starts as the player built in initVideoPlayer. getView replaces it with the top card's
     * player, so pause, resume and release always act on whichever video is on top.
     */
    public MiloVideoView videoView;// 视频控件
    /**
     * Set on the first onResume and cleared in onDestroy. The head and foot animations restart
     * themselves only while it is true.
     */
    public boolean isActive;
    public CameraPreview cameraPreview; //自己摄像头的预览控件
    public VideoListItemController videoController;

    /**
     * Bound to the main looper so that the Timer thread's countdown ticks and the delayed loads
     * and animations all touch views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SWIPE) {
                swipeWhenResumed(0);
            }
        }
    };

    public SurfaceHolder surfaceHolder; // 控制摄像头的画面展示视图，类似于view管理surfaceView
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            // Runs on each surface change. After the CAMERA permission is granted, the preview is
            // released before it is opened, so a repeated size change reopens the camera instead
            // of opening it twice. A denied request leaves the preview closed.
            PermissionHelper.requestPermissionsFromFragment(MatchFragment.this,
                    new PermissionHelper.PermissionCallback() {

                        @Override
                        public void onGranted() {
                            cameraPreview.release();
                            cameraPreview.open();
                        }

                        @Override
                        public void onDenied() {
                        }
                    },
                    Manifest.permission.CAMERA
            );
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            // Frees the camera whenever the surface goes away, which pairs with the open in
            // surfaceChanged.
            cameraPreview.release();
        }
    };

    /**
     * These filter fields are written only after the membership check in the filter popup
     * succeeds. loadMatches sends the whole object each time.
     */
    public ProfileDetails matchQuery; // 查询匹配的条件
    public MatchVideoAdapter videoAdapter;
    public VideoUrlHelper videoUrlHelper;

    @Override
    public void initPresenter() {
        new TeamJoinPresenter(this);
        // Asks for the team (country) list. showTeamList receives it, fills the filter tags and
        // may start the first profile load.
        presenter.loadTeams(false);
    }

    public MatchAdapter matchAdapter;

    @Override
    public void onViewCreated(Bundle savedInstanceState, View view) {
        // Registered here and unregistered in onDestroy, so getVipEvent fires only while the view
        // exists.
        EventBus.getDefault().register(this);

        // The camera and the player are set up before the adapter, and videoUrlHelper is created
        // before it too, because getView uses videoUrlHelper to prefetch and to resolve each
        // card's video URL.
        initCamera();
        // 初始化播放器
        initVideoPlayer();

        videoUrlHelper = VideoUrlHelper.create(chatContext);

        binding.swipeView.setIsNeedSwipe(true);
        binding.swipeView.setFlingListener(this);
        binding.swipeView.setOnItemClickListener(this);
        matchAdapter = new MatchAdapter();
        binding.swipeView.setAdapter(matchAdapter);

        // Starts in the idle state: only the start button is visible, while the loading,
        // no-network and no-data layouts stay hidden until a load begins or fails.
        binding.startLayout.setVisibility(View.VISIBLE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noNetworkLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);

        boolean isMatchGuide = UserSession.getInstance().isMatchGuide();
        // The guide overlay appears until the user taps it once. The flag is saved in UserSession,
        // so the guide stays hidden on later visits.
        if (!isMatchGuide) {
            binding.guideLayout.setVisibility(View.VISIBLE);
            binding.guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.guideLayout.setVisibility(View.GONE);
                    UserSession.getInstance().setMatchGuide(true);
                }
            });
        } else {
            binding.guideLayout.setVisibility(View.GONE);
        }

        binding.rematchDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the no-data state shows the looping connecting animation and asks
                // for a fresh first page. Errors from play() are ignored, so the load still goes
                // ahead if the animation fails.
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);

                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.play();
                } catch (Exception e) {
                }

                loadMatches(true);
            }
        });

        binding.rematchDataNoNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as the no-data retry, but from the no-network state that
                // onListFailed shows.
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);

                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.play();
                } catch (Exception e) {
                }

                loadMatches(true);
            }
        });

        binding.startMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.play();
                } catch (Exception e) {
                }
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                // Only this start button sets pendingRefresh. That turns on automatic paging in
                // onAdapterAboutToEmpty and the reload after a VIP recharge event.
                pendingRefresh = true;
                loadMatches(true);
            }
        });

        binding.reportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the card last bound at position 0, and does nothing before any card has
                // been shown.
                if (currentProfile == null) {
                    return;
                }
                ReportPopup about = new ReportPopup(getActivity(), currentProfile.nickname, 4);
                about.showAtCenter(binding.rootLayout, true);
            }
        });

        filterPopup = new FilterPopup(getContext());
        filterPopup.setListener(new FilterPopup.FilterListener() {
            @Override
            public void onConfirm(String keyword, int minPrice, int maxPrice, int type) {
                // The fragment's toString() is the callback tag, which onDestroy later passes to
                // clearCallbacks. When membership is enabled, all four filter values are copied
                // into matchQuery, the popup keeps them, and the list reloads. Otherwise the VIP
                // page opens and the popup goes back to its last saved state. Errors are ignored.
                MembershipManager.getInstance().fetchMembership(MatchFragment.this.toString(), new ApiCallback<Timestamp>() {
                    @Override
                    public void onSuccess(Timestamp response) {
                        if (response.enabled) {
                            matchQuery.minPrice = minPrice;
                            matchQuery.maxPrice = maxPrice;
                            matchQuery.keyword = keyword;
                            matchQuery.type = type;
                            filterPopup.saveState();

                            loadMatches(true);
                        } else {
                            VipActivity.start(MatchFragment.this.getContext(), "6");
                            filterPopup.restoreState();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {

                    }
                });
            }

            @Override
            public void onClose() {

            }
        });

        binding.filterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.showAtLocation(binding.rootLayout, Gravity.TOP, 0, 0);
            }
        });

        // This listener is set after setOnItemClickListener(this) above. A tap on a card opens the
        // personal info page for currentProfile.
        binding.swipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(MotionEvent event, View v, Object dataObject) {
                if (currentProfile == null) {
                    return;
                }
                PersonalInfoActivity.start(getContext(), currentProfile.nickname);
            }
        });

    }

    /**
     * Only key 0 is ever stored, holding the holder of the top card. The overlay, swipe-hint and
     * release code all read holders.get(0).
     */
    public HashMap<Integer, MatchViewHolder> holders = new HashMap<>();
    /**
     * The countdown timer. At most one runs at a time, because every start cancels the previous
     * one. Card removal, a match, and onDestroy also cancel it.
     */
    public Timer timer; // 进度条
    /**
     * Set when the match-success dialog is shown; showJoinInfo returns early while it is true.
     */
    public boolean matchDialogShown; // 是否显示匹配成功的弹窗
    public boolean pendingRefresh = false;
    /**
     * Set when a match is shown. Once it is true, startProgressWithDuration still resets the bars
     * but no longer schedules a countdown.
     */
    public boolean matched;
    public int pageIndex;
    public Profile currentProfile; // 滑到顶部的模型
    public FilterPopup filterPopup;


    /**
     * Incremented by each retry click and printed in the removal log.
     */
    public int removedCount = 0;
    /**
     * Counts refresh results that came back empty. It goes back to 0 on a non-empty refresh and
     * when a delayed refresh request starts. onAdapterAboutToEmpty uses it to choose between
     * loading more and showing the no-data screen.
     */
    public int emptyCount = 0;

    @Override
    public void showMemberList(List<Profile> profiles, boolean refresh) {
        if (refresh) {
            // An empty refresh shows the no-data layout and logs the event, but still rebuilds the
            // adapter below, which keeps the current top card.
            if (profiles.size() == 0) {
                binding.startLayout.setVisibility(View.GONE);
                binding.startLoadingLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);

                ErrorLogEntry errorLog = new ErrorLogEntry();
                errorLog.tag = "MatchFragment";
                errorLog.event = "getMatchingData";
                errorLog.code = 1021;
                errorLog.message = "MatchData getMatchingData is empty";
                ChatLogger.log(errorLog);

                emptyCount++;
            } else {
                emptyCount = 0;
            }

            ArrayList<Profile> tmp = new ArrayList<>();
            boolean isRemove = false;
            // On refresh the card on top is kept at index 0 and the new page goes after it. For
            // example, a top card A plus a new page [B, C] gives [A, B, C]. showPassHint then
            // swipes A away left, which brings B to the top.
            if (matchAdapter.items.size() > 0) {
                Profile current = matchAdapter.items.get(0);
                if (current != null) {
                    tmp.add(current);
                    isRemove = true;
                }

            }
            tmp.addAll(profiles);

            matchAdapter.clear();
            matchAdapter.addItems(tmp);
            if (isRemove) {
                showPassHint();
            }
        } else {
            // Paged results are appended. addItems only notifies the view when the list was empty
            // before the call.
            matchAdapter.addItems(profiles);
        }

        binding.startLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Runs the step at once if the fragment is resumed. Otherwise it adds a one-shot observer that
     * runs the step at the next ON_RESUME, or simply removes itself on ON_DESTROY.
     */
    public final void swipeWhenResumed(int position) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            onSwipeStep(position);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        getLifecycle().removeObserver(this);
                    } else if (event == Lifecycle.Event.ON_RESUME) {
                        onSwipeStep(position);
                        getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    public final void onSwipeStep(int position) {
    }

    /**
     * Starts the muted top-card video now if the fragment is resumed, or else on the next resume.
     * The one-shot observer removes itself after it runs, or when the fragment is destroyed.
     */
    public final void startVideoWhenResumed(MiloVideoView v) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            v.start();
            v.setMute(true);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        getLifecycle().removeObserver(this);
                    } else if (event == Lifecycle.Event.ON_RESUME) {
                        v.start();
                        v.setMute(true);
                        getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        // After a VIP recharge, the list reloads only if the user has already pressed start.
        if (pendingRefresh) {
            loadMatches(true);
        }
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // removeItem notifies the adapter. The countdown is cancelled so that the old card's timer
        // cannot fire a pass on the card that moves up to the top.
        matchAdapter.removeItem(0);
        if (timer != null) {
            timer.cancel();
        }
        Logger.debug("-----removeFirstObjectInAdapter", "" + removedCount);
    }


    @Override
    public void showJoinInfo(Section section, Profile profile) {
        // section.collapsed marks a like. header.selected starts a video call with the header's
        // details, unless a call is already in progress. Otherwise the countdown stops, the video
        // pauses, and one match dialog is shown.
        if (section.collapsed) {
            // 已喜欢
            if (matchDialogShown) {
                return;
            }

            if (section.header.selected) {
                if (!CallModule.CallManager.getInstance().isInCall()) {
                    UserProfile serviceInfo = new UserProfile();
                    Item header = section.header;
                    serviceInfo.userId = header.userId;
                    serviceInfo.nickname = header.nickname;
                    serviceInfo.avatar = header.avatar;
                    serviceInfo.price = header.price;
                    CallLauncher.startVideoCall(getActivity(), serviceInfo);
                }
            } else {
                matched = true;
                matchDialogShown = true;
                if (timer != null) {
                    timer.cancel();
                }
                // 匹配成功
                videoView.pause();
                MatchSuccessDialog matchSuccessDialog = new MatchSuccessDialog();
                // The dialog's avatar comes from header.mimeType. MatchSuccess receives this
                // fragment and the section.
                matchSuccessDialog.avatarUrl = section.header.mimeType;
                matchSuccessDialog.listener = new MatchSuccess(this, section);
                matchSuccessDialog.show(getChildFragmentManager(), "showMatchConnectDialog");
            }
        }
    }


    @Override
    public void onListFailed(int errorCode, String message) {
        // Any list failure swaps the current state for the no-network layout, whose retry button
        // reloads from the first page.
        binding.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.startLayout.setVisibility(View.GONE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSendFailed(int errorCode, String message) {

    }

    // 向左滑
    @Override
    public void onLeftCardExit(Profile profile) {
        // Both exits refill the bars to 100 of 100 and free the video of the holder at key 0, the
        // card that was just swiped away. They then report the profile's address and updatedAt to
        // the presenter, tagged "pass" here and "like" on the right.
        resetProgress();
        MatchViewHolder holder = holders.get(0);
        if (holder != null) {
            holder.videoView.release();
        }

        TimestampedInfo timestampedInfo = new TimestampedInfo();
        timestampedInfo.event = "pass";
        timestampedInfo.address = profile.address;
        timestampedInfo.updatedAt = profile.updatedAt;
        presenter.joinTeam(timestampedInfo, profile);
    }

    // 向右滑
    @Override
    public void onRightCardExit(Profile profile) {
        resetProgress();
        MatchViewHolder holder = holders.get(0);
        if (holder != null) {
            holder.videoView.release();
        }

        TimestampedInfo timestampedInfo = new TimestampedInfo();
        timestampedInfo.event = "like";
        timestampedInfo.address = profile.address;
        timestampedInfo.updatedAt = profile.updatedAt;
        presenter.joinTeam(timestampedInfo, profile);
    }


    public final void resetProgress() {
        // The max is set before the progress so the full value is not clipped by a smaller max
        // left by an earlier duration-based countdown.
        binding.leftProgress.setMax(100);
        binding.rightProgress.setMax(100);
        binding.leftProgress.setProgress(100);
        binding.rightProgress.setProgress(100);
    }

    /**
     * Counts down from whatever progress the bars hold, by one every 100 ms, with no change to the
     * max. After resetProgress that means 100 ticks, or 10 seconds. At zero it stops the timer and
     * passes the card once the fragment is resumed.
     */
    public final void startProgress() {
        if (timer != null) {
            timer.cancel();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, so each tick is posted to the
                // main-thread handler before it reads or writes the progress bars.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int progress = binding.leftProgress.getProgress();
                        int value = progress - 1;
                        if (value >= 0) {
                            binding.leftProgress.setProgress(value);
                            binding.rightProgress.setProgress(value);
                        } else {
                            binding.leftProgress.setProgress(0);
                            binding.rightProgress.setProgress(0);
                            timer.cancel();

                            showPassHintWhenResumed();
                        }
                    }
                });
            }
        };
        timer = new Timer();
        timer.schedule(task, 0, 100);
    }

    public final void startProgressWithDuration(long duration) {
        // 进度条更新的频率为100毫秒一次
        int freq = (int) (duration / 100);
        binding.leftProgress.setMax(freq);
        binding.rightProgress.setMax(freq);
        binding.leftProgress.setProgress(freq);
        binding.rightProgress.setProgress(freq);
        if (timer != null) {
            timer.cancel();
        }
        // The bars are refilled even after a match, but no new countdown is scheduled, so a
        // matched card is never passed automatically.
        if (matched) {
            return;
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int progress = binding.leftProgress.getProgress();
                        int value = progress - 1;
                        if (value >= 0) {
                            binding.leftProgress.setProgress(value);
                            binding.rightProgress.setProgress(value);
                        } else {
                            binding.leftProgress.setProgress(0);
                            binding.rightProgress.setProgress(0);
                            timer.cancel();

                            showPassHintWhenResumed();
                        }
                    }
                });
            }
        };
        timer = new Timer();
        timer.schedule(task, 0, 100);
    }

    public final void initVideoPlayer() {
        // This player only stands in until getView binds the first top card and replaces the
        // videoView field. Looping keeps the clip playing for as long as the countdown runs.
        videoView = new MiloVideoView<>(chatContext);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dpToPx(chatContext, 10));
        videoView.setScreenScaleType(5);
        videoController = new VideoListItemController(chatContext);
        videoView.setVideoController(videoController);
    }

    public final void showPassHint() {
        // Does nothing until a top card has been bound. Otherwise it locks manual swiping (so
        // onScroll stops changing the overlays and the like button is ignored), shows the pass
        // overlay at 0.8 alpha, and asks the swipe view to swipe left.
        MatchFragment.MatchViewHolder holder = holders.get(0);
        if (holder != null) {
            swipeLocked = true;
            holder.passLayout.setAlpha(0.8f);
            holder.likeLayout.setAlpha(0);
            binding.swipeView.swipeLeft(500);
        }
    }

    public final void showLikeHint() {
        // The mirror of showPassHint: it locks swiping, shows the like overlay and swipes right.
        // It runs after the like button's animation ends.
        MatchFragment.MatchViewHolder holder = holders.get(0);
        if (holder != null) {
            swipeLocked = true;
            holder.passLayout.setAlpha(0);
            holder.likeLayout.setAlpha(0.8f);
            binding.swipeView.swipeRight(500);
        }
    }

    /**
     * The countdown can reach zero while the fragment is paused. In that case the pass swipe is
     * put off until the next ON_RESUME, and the observer removes itself after it runs once or on
     * destroy.
     */
    public final void showPassHintWhenResumed() {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            showPassHint();
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        getLifecycle().removeObserver(this);
                    } else if (event == Lifecycle.Event.ON_RESUME) {
                        showPassHint();
                        getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Each run reloads the animator and restarts itself from onAnimationEnd while isActive is
     * true, so the head image pulses until onDestroy clears the flag. startFootAnimation does the
     * same on the right image with the same animator resource.
     */
    public final void startHeadAnimation() {
        AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        animator.setTarget(binding.leftMatchImage);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isActive) {
                    startHeadAnimation();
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

    public final void startFootAnimation() {
        AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        animator.setTarget(binding.rightMatchImage);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isActive) {
                    startFootAnimation();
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

    public final void startStartAnimation() {
        // Plays the start-button animation once. onResume schedules it 500 ms after the first
        // resume.
        AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_start);
        animator.setTarget(binding.startMatchLayout);
        animator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This undoes onViewCreated's EventBus registration and drops the membership callbacks
        // tagged with toString(). Clearing isActive ends the animation loops. Removing all handler
        // callbacks also drops pending delayed loads, queued countdown ticks and delayed like
        // hints.
        EventBus.getDefault().unregister(this);
        CallbackManager.getInstance().clearCallbacks(toString());
        isActive = false;
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // isActive is cleared only in onDestroy, so the animations are scheduled on the first
        // resume alone. At +500 ms the start button and head animations begin, and the foot
        // animation follows 1000 ms later, at +1500 ms.
        if (!isActive) {
            isActive = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startStartAnimation();
                }
            }, 500);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startHeadAnimation();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startFootAnimation();
                        }
                    }, 1000);
                }
            }, 500);
        }
    }

    @Override
    public void showTeamList(List<CountryItem> items, boolean needRefresh) {
        String cCode = UserSession.getInstance().getCountry();
        for (int i = 0, s = items.size(); i < s; i++) {
            CountryItem item = items.get(i);
            if (item.code.equals(cCode)) {

            }
        }
        // The filter popup gets the full item list as its tags. When needRefresh is true, the
        // first page of profiles is requested without resetting emptyCount.
        filterPopup.setTags(items);

        // 刚打开加载数据
        if (needRefresh) {
            loadMatches(false);
        }
    }

    public boolean swipeLocked = false;

    @Override
    public void onRetryClick(View v) {
        // Unlocks swiping, which showPassHint and showLikeHint had locked, and runs the swipe step
        // for the top card.
        removedCount++;
        swipeLocked = false;
        onSwipeStep(0);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {

    }

    public final void loadMatches(boolean isRefresh) {
        // Every load waits 2000 ms before it reaches the presenter, and emptyCount is reset only
        // at that point, and only for refreshes. onDestroy's removeCallbacksAndMessages cancels a
        // load that is still waiting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    emptyCount = 0;
                }
                presenter.loadGroupMembers(matchQuery, isRefresh);
            }
        }, 2000);
    }

    public final void initCamera() {
        surfaceHolder = binding.meSurfaceView.getHolder();
        // The preview size of 94 x 127 dp matches the fixed card size that the adapter's aspect
        // threshold is based on. The surface callback is added after cameraPreview exists, so
        // surfaceChanged and surfaceDestroyed can use it.
        cameraPreview = new CameraPreview(surfaceHolder, binding.meSurfaceView, DensityUtil.dpToPx(getContext(), 94), DensityUtil.dpToPx(getContext(), 127));
        surfaceHolder.addCallback(surfaceCallback);
    }

    @Override
    public void onVisibleToUser() {
        // Showing the screen resumes the top-card video and mutes it again. Hiding the screen
        // pauses it.
        if (videoView != null) {
            videoView.resume();
            videoView.setMute(true);
        }
    }

    @Override
    public void onHiddenFromUser() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public static MatchFragment newInstance() {
        MatchFragment fragment = new MatchFragment();
        return fragment;
    }

    @Override
    public void onRequestFailed(int errorCode, String message) {

    }

    @Override
    public void onAdapterAboutToEmpty(int i) {
        // i is the number of cards the swipe view reports as remaining. Once the user has pressed
        // start, a further (non-refresh) page is requested when three or fewer cards remain and
        // emptyCount is at most 3.
        ErrorLogger.logWithCode("", i, "-----onAdapterAboutToEmpty1");
        if (pendingRefresh) {
            if (i <= 3) {
                if (emptyCount <= 3) {
                    loadMatches(false);
                }
            }
        }

        // If the last refresh came back empty and the stack is now empty (i == 0), the no-data
        // layout is shown and logged. The update is posted to the handler so it runs on the main
        // thread.
        if (emptyCount != 0) {
            if (i == 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.noNetworkLayout.setVisibility(View.GONE);
                        binding.startLayout.setVisibility(View.GONE);
                        binding.startLoadingLayout.setVisibility(View.GONE);
                        binding.noDataLayout.setVisibility(View.VISIBLE);

                        ErrorLogEntry errorLog = new ErrorLogEntry();
                        errorLog.tag = "MatchFragment";
                        errorLog.event = "swipeEmpty";
                        errorLog.code = 1021;
                        errorLog.message = "MatchData swipe to empty";
                        ChatLogger.log(errorLog);
                    }
                });
            }
        }
    }

    @Override
    public void onItemClicked(MotionEvent event, View v, Object dataObject) {

    }

    @Override
    public void onScroll(float progress, float direction) {
        if (swipeLocked) { // 被禁止滑动
            return;
        }

        MatchFragment.MatchViewHolder holder = holders.get(0);
        if (holder != null) {
            // Overlay alpha follows the drag direction and is capped at 0.8. For example,
            // direction -0.5 gives pass 0.5 and like 0, direction 0.9 gives like 0.8 and pass 0,
            // and direction 0 hides both.
            holder.passLayout.setAlpha(direction < 0 ? (Math.abs(direction) > 0.8 ? 0.8f : -direction) : 0);
            holder.likeLayout.setAlpha(direction > 0 ? (Math.abs(direction) > 0.8 ? 0.8f : direction) : 0);
        }
    }

    /**
     * Caches one card's child views. It is stored as the row view's tag so recycled views skip the
     * findViewById calls. position is the adapter index it was last bound to.
     */
    public static class MatchViewHolder {
        public ImageView headImage;
        public TextView nicknameText;
        public ImageView nationalImage;
        public TextView ageText;
        public TextView infoText;
        public FrameLayout containerLayout;
        public MiloVideoView videoView;
        public View passLayout;
        public View passView;
        public View likeLayout;
        public View likeView;
        public ImageView headImage2;
        public ImageView likeImage;
        public FrameLayout likeContainer;
        public FrameLayout vipLayout;
        public ImageView vipImage;
        public TextView nationalText;
        public FrameLayout loadingLayout;
        public ImageView connectingImage;
        public View itemView;
        public int position;
    }

    public class MatchAdapter extends BaseAdapter {
        /**
         * Index 0 is always the top card. The fragment reads and removes from this list directly.
         */
        public ArrayList<Profile> items = new ArrayList<>();
        // 固定尺寸 127dp / 94dp 的高宽比
        public float aspectThreshold = 1.3510638f;

        @Override
        public boolean isEmpty() {
            return items.isEmpty();
        }

        /**
         * The adapter is notified only when it was empty before the add. Items appended to a
         * non-empty list show up at the next notifyDataSetChanged, such as the one in removeItem
         * or clear.
         */
        public void addItems(Collection<Profile> items) {
            if (isEmpty()) {
                this.items.addAll(items);
                notifyDataSetChanged();
            } else {
                this.items.addAll(items);
            }
        }

        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public Profile getItem(int position) {
            // Returns null for an empty list. For a non-empty list, an index out of range still
            // throws from ArrayList.get.
            if (items != null && items.size() != 0) {
                return items.get(position);
            } else {
                return null;
            }
        }

        public void removeItem(int index) {
            // Indexes out of range are ignored, so removing from an empty list does nothing.
            if (index > -1 && index < items.size()) {
                items.remove(index);
                notifyDataSetChanged();
            }
        }

        /**
         * Adds the item without notifying the adapter, so the swipe view picks it up at the next
         * notifyDataSetChanged.
         */
        public void insertFirst(Profile item) {
            items.add(0, item);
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            MatchFragment.MatchViewHolder holder = null;
            // A new row is inflated and its views are cached in a holder only when there is no
            // view to recycle. A recycled view brings its holder back from the tag.
            if (v == null) {
                v = InflateHelper.inflate(parent, R.layout.item_match, parent, false);
                holder = new MatchFragment.MatchViewHolder();
                holder.headImage = v.findViewById(R.id.iv_head_match);
                holder.nationalImage = v.findViewById(R.id.iv_national);
                holder.nicknameText = v.findViewById(R.id.tv_nickname);
                holder.ageText = v.findViewById(R.id.tv_age);
                holder.infoText = v.findViewById(R.id.tv_info);
                holder.containerLayout = v.findViewById(R.id.container);
                holder.videoView = v.findViewById(R.id.videoView);
                holder.passLayout = v.findViewById(R.id.rl_pass);
                holder.likeLayout = v.findViewById(R.id.rl_like);
                holder.passView = v.findViewById(R.id.v_pass);
                holder.likeView = v.findViewById(R.id.v_like);
                holder.videoView.setCornner(DensityUtil.dpToPx(getContext(), 10));
                holder.loadingLayout = v.findViewById(R.id.fl_loading);
                holder.connectingImage = v.findViewById(R.id.iv_connectting);
                holder.headImage2 = v.findViewById(R.id.iv_head_match2);
                holder.likeImage = v.findViewById(R.id.iv_like);
                holder.likeContainer = v.findViewById(R.id.fl_like);
                holder.vipImage = v.findViewById(R.id.iv_vip);
                holder.vipLayout = v.findViewById(R.id.fl_vip);
                holder.nationalText = v.findViewById(R.id.tv_national);
                holder.videoView.setScreenScaleType(5);
                v.setTag(holder);

            } else {
                holder = (MatchFragment.MatchViewHolder) v.getTag();
            }
            holder.position = position;
            Profile profile = this.items.get(position);

            // profile.email is the key both for prefetching and, on the top card, for getUrl.
            // Cards without it skip the prefetch.
            if (profile.email != null) {
                videoUrlHelper.prefetch(profile.email, position);
            }
            GlideImageLoader.loadPlainFragment(MatchFragment.this, profile.region, holder.headImage, -1, -1);
            GlideImageLoader.loadDefaultFragment(MatchFragment.this, profile.bio, holder.nationalImage);
            GlideImageLoader.loadResourceRoundedActivity(getActivity(), R.mipmap.bg_match_connect, holder.headImage2, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, DensityUtil.dpToPx(getContext(), 10)); // 匹配头像
            GlideImageLoader.loadResourceRoundedActivity(getActivity(), R.mipmap.bg_match_connect, holder.vipImage, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, DensityUtil.dpToPx(getContext(), 10)); // VIP图

            int ivWidth = DensityUtil.dpToPx(getContext(), 94); // 固定宽度
            int ivHeight = DensityUtil.dpToPx(getContext(), 127); // 固定高度
            // Missing sizes count as 720 x 1280. For example, 1280 / 720 = 1.78 is taller than
            // 1.351, so the height grows to width x 1.78 (94 dp wide gives about 167 dp). A square
            // 1000 x 1000 gives 1.0, so the width grows to height / 1.0, about 127 dp, and the
            // video fills the card by overflowing one side.
            int pictureHeight = profile.height <= 0 ? 1280 : profile.height;
            int pictureWidth = profile.width <= 0 ? 720 : profile.width;
            float videoAspect = pictureHeight * 1f / pictureWidth;
            if (videoAspect > aspectThreshold) {
                ivHeight = (int) (ivWidth * videoAspect);
            } else {
                ivWidth = (int) (ivHeight * (1 / videoAspect));
            }
            holder.videoView.videoHeight = ivHeight;
            holder.videoView.videoWidth = ivWidth;

            holder.nicknameText.setText(profile.avatarUrl); // 昵称
            TextAppender.appendAndSet(new StringBuilder(), profile.score, "", holder.ageText);
            holder.infoText.setText(profile.code); // 其他信息 code
            holder.itemView = v;
            holder.videoView.setMute(true);
            holder.nationalText.setText(profile.tag);
            // The card bound at position 0 becomes currentProfile, which the report button and
            // card taps use.
            if (position == 0) {
                currentProfile = profile;
            }
            final MatchFragment.MatchViewHolder itemHolder = holder;
            holder.likeImage.setOnClickListener(new View.OnClickListener() {
                boolean clicked;

                @Override
                public void onClick(View v) {
                    // clicked is per listener, and getView sets a new listener on each bind, so
                    // each bound card accepts one like tap, and none at all while swiping is
                    // locked.
                    if (clicked) {
                        return;
                    }
                    if (swipeLocked) {
                        return;
                    }
                    clicked = true;
                    binding.likeLayout.setVisibility(View.VISIBLE);
                    binding.likeAnimView.setLoopCount(1);
                    try {
                        binding.likeAnimView.play();
                    } catch (Exception e) {
                    }
                    // The like animation plays once. After its duration, the overlay is hidden and
                    // showLikeHint swipes the card right, which ends in onRightCardExit.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.likeLayout.setVisibility(View.GONE);
                            showLikeHint();
                        }
                    }, binding.likeAnimView.getDuration());
                    binding.likeLayout.setVisibility(View.VISIBLE);
                    itemHolder.likeContainer.removeView(itemHolder.likeImage); // 只点击喜欢一次
                }
            });

            holder.vipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipActivity.start(getContext(), "3");
                }
            });
            // Only a top card that is not active plays video. It sets the URL, refills the bars
            // and starts playback once resumed. Other cards release their player. Active cards
            // show the VIP overlay instead.
            if (position == 0 && !profile.active) {
                String playUrl = videoUrlHelper.getUrl(profile.email);
                holder.videoView.setScreenScaleType(5);
                holder.videoView.setUrl(playUrl);
                holder.videoView.setMute(true);
                resetProgress();
                startVideoWhenResumed(holder.videoView);
                holder.videoView.setOnStateChangeListener(new MiloVideoView.OnStateChangeListener() {
                    boolean handled;

                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        ErrorLogger.logWithCode("", playerState, "getView-onPlayerStateChanged");
                    }

                    @Override
                    public void onPlayStateChanged(int playState) {
                        ErrorLogger.logWithCode("", playState, "getView-onPlayStateChanged");
                        // handled makes the countdown start once per bound card. Play state 3
                        // starts it with the video's own duration and removes the loading layer.
                        // States -1 and 4 show a network-error toast and fall back to an 8-second
                        // countdown.
                        if (playState == 3) {
                            if (!handled) { // 防止重复开始
                                startProgressWithDuration(itemHolder.videoView.getDuration());
                                handled = true;
                            }
                            itemHolder.containerLayout.removeView(itemHolder.loadingLayout);
                        } else if (playState == -1 || playState == 4) {
                            if (!handled) {
                                ToastUtils.showToast(R.string.net_error);
                                startProgressWithDuration(8000);
                                handled = true;
                            }
                        }
                    }
                });
                // From this point on, the fragment's pause, resume, match and destroy handling act
                // on this card's player.
                videoView = holder.videoView;
            } else {
                holder.videoView.release();
                if (profile.active) { // VIP
                    holder.vipLayout.setVisibility(View.VISIBLE);
                    // VIP cards show the upgrade overlay instead of video; on top they still get an
                    // 8-second countdown.
                    if (position == 0) {
                        startProgressWithDuration(8000);
                    }
                } else {
                    holder.vipLayout.setVisibility(View.GONE);
                }
            }
            // Both overlays are cleared on each bind so a recycled view does not keep the alpha
            // from a previous drag.
            holder.passLayout.setAlpha(0);
            holder.likeLayout.setAlpha(0);

            // Only the top card's holder is stored, so the overlay and release code always find
            // the card on top at key 0.
            if (position == 0) {
                holders.put(position, holder);
            }
            return v;
        }
    }
}
