/*
 * Runs a swipeable deck of profile cards: the top card plays a muted, looping video, and a
 * countdown bar swipes the card left by itself when it runs out. The presenter fills the deck
 * through showPage, one page at a time, built from matchQuery. Each card that leaves sends a
 * "pass" or "like" request to presenter.loadDetail, and showRecommend then reacts to a match by
 * opening a dialog or a video call. The main-looper handler, progressTimer, the animating flag and
 * the holders map hold the top card's state between these callbacks. Order matters: initBinding
 * creates matchQuery, initViews wires the views and the adapter, and loadData attaches the
 * presenter before the first request.
 */
package com.renlera.me.android.base.base7.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.renlera.me.android.base.base1.home.fragment.ViewInflater;
import com.renlera.me.android.base.base7.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base7.mine.activity.VipActivity;
import com.renlera.me.android.base.base7.video.util.MiloVideoView;
import com.renlera.me.android.base.base7.video.util.VideoListItemController;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.swip.SwipeFlingAdapterView;

import app.list.adapter.MatchVideoAdapter;

import annotation.NonNullArg;
import annotation.NullableArg;

import binding.BaseBinding;

import call.CallManager;

import app.binding2.FragmentMatchBinding;

import app.ui.dialog.FilterPopup;
import app.ui.dialog.MatchDialog;

import errorlog.ErrorLogEntry;

import events.EventHandler;
import events.EventHub;

import image.ImageHelper;

import app.call3.CallLauncher;

import logger.Logger;

import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.model2.Timestamp;

import app.base.BaseMvpFragment;
import mvp.Presenter;

import network.ApiCallback;

import permission.PermissionHelper;

import app.popup2.ReportPopup;

import profile2.RecommendContract;
import profile2.RecommendPresenter;

import app.request.ProfileDetails;
import app.request.TimestampedInfo;

import app.account2.UserSession;

import app.model.UserProfile;

import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.MembershipManager;
import app.core.ToastUtils;

import video2.VideoCacheManager;

import app.model3.VipRechargeEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

public class MatchFragment extends BaseMvpFragment<FragmentMatchBinding, RecommendContract.Presenter>
        implements RecommendContract.View2, SwipeFlingAdapterView.FlingListener<Profile>, SwipeFlingAdapterView.OnItemClickListener {
    /**
     * Holder of meSurfaceView, taken in initCamera. The camera preview draws on it, and
     * surfaceCallback is registered on it.
     */
    public SurfaceHolder surfaceHolder;
    /**
     * Message code that the handler below turns into swipeWhenResumed(0).
     */
    public static final int MSG_RESET_SWIPE = 1;
    /**
     * Maps a card position to its holder. getView only stores position 0, so key 0 is the only key
     * ever put. It is overwritten each time the top card is bound, and showPassHint, showLikeHint,
     * onScroll and both exit callbacks read it.
     */
    public HashMap<Integer, CardHolder> holders = new HashMap<>();
    /**
     * All work coming from timer threads and delayed tasks is posted here, so it runs on the main
     * thread. onDestroy clears every pending message and runnable from it.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNullArg Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RESET_SWIPE) {
                swipeWhenResumed(0);
            }
        }
    };
    /**
     * Created in initViews. Its country list is filled in showRecommendList, and its confirm
     * callback rewrites matchQuery.
     */
    public FilterPopup filterPopup;
    /**
     * Starts as the standalone player from initVideoView, so it is non-null before any card is
     * bound. getView then points it at the top card's player. Visibility changes pause and resume
     * it, a match pauses it, and onDestroy releases it.
     */
    public MiloVideoView videoView;
    /**
     * Set in initViews before the adapter is attached. getView depends on it to preload each
     * card's video by profile.email and to get the top card's proxy URL.
     */
    public VideoCacheManager cacheManager;
    /**
     * Query sent with every page load. initBinding sets it to 40 per page with an empty content
     * string. A confirmed filter that passes the membership check overwrites the price, content
     * and duration fields.
     */
    public ProfileDetails matchQuery;
    public CameraPreview cameraSurface;
    /**
     * surfaceChanged asks for the CAMERA permission each time the surface changes and restarts the
     * preview once it is granted. On denial nothing happens, so the preview stays off.
     * surfaceDestroyed stops the preview whether or not it ever started.
     */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNullArg SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(@NonNullArg SurfaceHolder holder, int format, int width, int height) {

            PermissionHelper.requestPermissionsFromFragment(MatchFragment.this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    // Stop comes before start, so a preview that is already running is restarted
                    // on the changed surface.
                    cameraSurface.stopPreview();
                    cameraSurface.startPreview();
                }

                @Override
                public void onPermissionDenied() {

                }
            }, "android.permission.CAMERA");
        }

        @Override
        public void surfaceDestroyed(@NonNullArg SurfaceHolder holder) {
            cameraSurface.stopPreview();
        }
    };
    public CardAdapter cardAdapter;
    /**
     * Only incremented in onRetry and printed in removeFirstObjectInAdapter's debug log.
     */
    public int swipeCount = 0;
    public MatchVideoAdapter matchAdapter;
    /**
     * At most one countdown runs at a time. Each start cancels the previous Timer before creating
     * a new one, and the timer ticks every 100 ms.
     */
    public Timer progressTimer;
    public VideoListItemController videoController;
    /**
     * Set true when showRecommend takes the match branch. From then on, startProgressWithDuration
     * refills the bars but returns before starting a countdown.
     */
    public boolean matched;
    /**
     * Keeps showRecommend from opening a second match dialog or starting a call while one dialog
     * is up.
     */
    public boolean matchDialogShowing;
    /**
     * getView writes the profile bound at position 0 here. The report button and the card tap read
     * it and do nothing while it is null.
     */
    public Profile currentProfile;
    /**
     * Set by the start button. While true, onAdapterAboutToEmpty refills the deck and a
     * VipRechargeEvent reloads it from the start.
     */
    public boolean awaitingVip = false;
    /**
     * Counts reset loads in a row that came back empty. A non-empty reset page, or any
     * loadMatch(true) when it runs, sets it back to 0.
     */
    public int emptyCount = 0;
    public int pageSize;

    public static MatchFragment newInstance() {
        return new MatchFragment();
    }

    /**
     * matchQuery is built here, before initViews and loadData, so every later loadMatch finds it
     * ready.
     */
    @Override
    public void initBinding(@NonNullArg LayoutInflater inflater, @NullableArg ViewGroup container) {
        binding = FragmentMatchBinding.inflate(inflater, container, false);
        matchQuery = new ProfileDetails();
        matchQuery.pageSize = 40;
        matchQuery.content = "";
    }

    /**
     * Each numbered getViewBinding accessor here and below returns the same binding object; they
     * differ only in name.
     */
    public static BaseBinding getViewBinding1(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding2(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding3(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding4(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding5(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding6(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding7(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding8(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding9(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding10(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding11(MatchFragment fragment) {
        return fragment.binding;
    }

    public static Presenter getPresenter(MatchFragment fragment) {
        return fragment.presenter;
    }

    public static BaseBinding getViewBinding12(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding13(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding14(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding15(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding16(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding17(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding18(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding19(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding20(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding21(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding22(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding23(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding24(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding25(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding26(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding27(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding28(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding29(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding30(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding31(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding32(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding33(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding34(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding35(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding36(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding37(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding38(MatchFragment fragment) {
        return fragment.binding;
    }

    public static BaseBinding getViewBinding39(MatchFragment fragment) {
        return fragment.binding;
    }


    /**
     * Static accessors for the fragment's fields. The setters write the field directly, with no
     * checks.
     */
    public static CameraPreview getCameraSurface(MatchFragment fragment) {
        return fragment.cameraSurface;
    }

    public static Handler getHandler(MatchFragment fragment) {
        return fragment.handler;
    }

    public static HashMap getHolders(MatchFragment fragment) {
        return fragment.holders;
    }

    public static VideoCacheManager getCacheManager(MatchFragment fragment) {
        return fragment.cacheManager;
    }

    public static MiloVideoView getVideoView(MatchFragment fragment) {
        return fragment.videoView;
    }

    public static void setVideoView(MatchFragment fragment, MiloVideoView view) {
        fragment.videoView = view;
    }

    public static FilterPopup getFilterPopup(MatchFragment fragment) {
        return fragment.filterPopup;
    }

    public static ProfileDetails getMatchQuery(MatchFragment fragment) {
        return fragment.matchQuery;
    }

    public static Profile getCurrentProfile(MatchFragment fragment) {
        return fragment.currentProfile;
    }

    public static void setCurrentProfile(MatchFragment fragment, Profile profile) {
        fragment.currentProfile = profile;
    }

    public static Timer getProgressTimer(MatchFragment fragment) {
        return fragment.progressTimer;
    }

    public static void setAwaitingVip(MatchFragment fragment, boolean awaiting) {
        fragment.awaitingVip = awaiting;
    }

    /**
     * Runs onSwipeStep now when the fragment is resumed. Otherwise it registers a one-shot
     * observer that runs the step at the next ON_RESUME. If the fragment is destroyed first, the
     * observer is removed without running.
     */
    public final void swipeWhenResumed(final int step) {
        if (this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            this.onSwipeStep(step);
        } else {
            this.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNullArg LifecycleOwner source, @NonNullArg Lifecycle.Event event) {
                    if (MatchFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    } else if (event == Lifecycle.Event.ON_RESUME) {
                        // The observer removes itself after its single run, so later resumes do
                        // not repeat the step.
                        MatchFragment.this.onSwipeStep(step);
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Same deferral as swipeWhenResumed: the video starts at once if the fragment is resumed, or
     * at the next ON_RESUME otherwise. Mute is set right after start on both paths, so a card
     * never plays with sound from here.
     */
    public final void playWhenResumed(final MiloVideoView view) {
        if (this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            view.start();
            view.setMute(true);
        } else {
            this.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNullArg LifecycleOwner source, @NonNullArg Lifecycle.Event event) {
                    if (MatchFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    } else if (event == Lifecycle.Event.ON_RESUME) {
                        view.start();
                        view.setMute(true);
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Shared end point of the handler's MSG_RESET_SWIPE message, swipeWhenResumed and onRetry.
     * Every shown caller passes 0 as step.
     */
    public final void onSwipeStep(int step) {
    }

    /**
     * Turns a duration in milliseconds into 100 ms ticks. For 8000 ms, progressMax is 80: the
     * first tick runs at once and leaves 79, the bars reach 0 after 80 ticks, and the 81st tick,
     * at about 8000 ms, goes below 0 and passes the card. A duration under 100 gives a max of 0,
     * so the first tick passes the card right away.
     */
    public final void startProgressWithDuration(long duration) {
        final int progressMax = (int) (duration / 100);
        this.binding.leftProgress.setMax(progressMax);
        this.binding.rightProgress.setMax(progressMax);
        this.binding.leftProgress.setProgress(progressMax);
        this.binding.rightProgress.setProgress(progressMax);
        // The old timer is cancelled before the matched check, so a match also stops a countdown
        // that was already running, while the bars are left full.
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
        }

        if (matched) {
            return;
        }

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so each tick is posted to the
                // main-looper handler before it touches the progress bars.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int current = MatchFragment.this.binding.leftProgress.getProgress() - 1;
                        if (current >= 0) {
                            MatchFragment.this.binding.leftProgress.setProgress(current);
                            MatchFragment.this.binding.rightProgress.setProgress(current);
                        } else {
                            MatchFragment.this.binding.leftProgress.setProgress(0);
                            MatchFragment.this.binding.rightProgress.setProgress(0);
                            MatchFragment.this.progressTimer.cancel();
                            // When the countdown runs out, the card is swiped left. If the
                            // fragment is not resumed, this waits for the next resume.
                            MatchFragment.this.showPassHintWhenResumed();
                        }
                    }
                });
            }
        };

        this.progressTimer = new Timer();
        this.progressTimer.schedule(task, 0, 100);
    }

    /**
     * Same deferral as swipeWhenResumed, so a countdown that ends while the fragment is paused
     * passes the card only when the user comes back.
     */
    public final void showPassHintWhenResumed() {
        if (this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            this.showPassHint();
        } else {
            this.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNullArg LifecycleOwner source, @NonNullArg Lifecycle.Event event) {
                    if (MatchFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    } else if (event == Lifecycle.Event.ON_RESUME) {
                        MatchFragment.this.showPassHint();
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Set while a programmatic swipe from showPassHint or showLikeHint is running. It stops
     * onScroll from overwriting the 0.8 badge alpha and blocks the like button. onRetry clears it.
     */
    public boolean animating = false;

    /**
     * Does nothing when no top holder is stored. Otherwise it shows the pass badge at 0.8, hides
     * the like badge and swipes the top card left.
     */
    public final void showPassHint() {
        CardHolder holder = holders.get(0);
        if (holder != null) {
            this.animating = true;
            holder.passLayout.setAlpha(0.8F);
            holder.likeLayout.setAlpha(0.0F);
            this.binding.swipeView.swipeLeft(500);
        }

    }

    /**
     * Mirror of showPassHint: it shows the like badge and swipes the top card right.
     */
    public final void showLikeHint() {
        CardHolder holder = holders.get(0);
        if (holder != null) {
            this.animating = true;
            holder.passLayout.setAlpha(0.0F);
            holder.likeLayout.setAlpha(0.8F);
            this.binding.swipeView.swipeRight(500);
        }

    }

    @Override
    public void removeFirstObjectInAdapter() {
        // removeItem notifies the adapter, so the card that was second is now at index 0. The
        // timer is cancelled next so the old countdown cannot pass that card.
        cardAdapter.removeItem(0);
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        Logger.debug("-----removeFirstObjectInAdapter", swipeCount + "");
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Refills the bars to 100, releases the leaving card's player and sends a "pass" request
     * carrying the profile's address and updatedAt, together with the profile itself.
     */
    @Override
    public void onLeftCardExit(Profile data) {
        this.resetProgress();
        CardHolder holder = holders.get(0);
        if (holder != null) {
            holder.videoView.release();
        }
        TimestampedInfo request = new TimestampedInfo();
        request.action = "pass";
        request.address = data.address;
        request.updatedAt = data.updatedAt;
        presenter.loadDetail(request, data);
    }

    /**
     * Same steps as onLeftCardExit, with the action set to "like".
     */
    @Override
    public void onRightCardExit(Profile data) {
        this.resetProgress();
        CardHolder holder = holders.get(0);
        if (holder != null) {
            holder.videoView.release();
        }
        TimestampedInfo request = new TimestampedInfo();
        request.action = "like";
        request.address = data.address;
        request.updatedAt = data.updatedAt;
        presenter.loadDetail(request, data);
    }

    @Override
    public void onScroll(float progress, float scrollXProgress) {
        // Badges only follow the finger during a manual drag. For example, scrollXProgress -0.5
        // sets pass to 0.5 and like to 0, -0.95 caps pass at 0.8, and 0.3 sets like to 0.3 and
        // pass to 0.
        if (!animating) {
            CardHolder holder = holders.get(0);
            if (holder != null) {
                // Left drag fades in the pass badge, right drag the like badge, both capped at 0.8
                holder.passLayout.setAlpha(scrollXProgress < 0.0F ? Math.abs(scrollXProgress) > 0.8 ? 0.8F : -scrollXProgress : 0.0F);
                View likeLayout = holder.likeLayout;
                if (scrollXProgress > 0.0F) {
                    if (Math.abs(scrollXProgress) > 0.8) {
                        scrollXProgress = 0.8F;
                    }
                } else {
                    scrollXProgress = 0.0F;
                }
                likeLayout.setAlpha(scrollXProgress);
            }
        }
    }

    /**
     * Fills both bars to 100 out of 100 and leaves the timer as it is. startProgressWithDuration
     * later sets the real maximum.
     */
    public final void resetProgress() {
        this.binding.leftProgress.setMax(100);
        this.binding.rightProgress.setMax(100);
        this.binding.leftProgress.setProgress(100);
        this.binding.rightProgress.setProgress(100);
    }

    /**
     * itemsInAdapter is the number of cards left. With the start button pressed and 3 or fewer
     * cards left, another page is appended as long as emptyCount is at most 3. Once four reset
     * loads in a row have come back empty, the refill stops.
     */
    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        ErrorLogger.logWithCode("", itemsInAdapter, "-----onAdapterAboutToEmpty1");
        if (awaitingVip && itemsInAdapter <= 3) {
            if (emptyCount <= 3) {
                loadMatch(false);
            }
        }
        // The no-data screen only appears after at least one empty reset load. With emptyCount at
        // 0, running out of cards shows nothing. The view change is posted, so it runs on the main
        // looper after the current callback returns.
        if (emptyCount != 0 && itemsInAdapter == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MatchFragment.this.binding.noNetworkLayout.setVisibility(View.GONE);
                    MatchFragment.this.binding.startLayout.setVisibility(View.GONE);
                    MatchFragment.this.binding.startLoadingLayout.setVisibility(View.GONE);
                    MatchFragment.this.binding.noDataLayout.setVisibility(View.VISIBLE);
                    ErrorLogEntry entry = new ErrorLogEntry();
                    entry.tag = "MatchFragment";
                    entry.event = "swipeEmpty";
                    entry.code = 1021;
                    entry.message = "MatchData swipe to empty";
                    ChatLogger.report(entry);
                }
            });
        }
    }

    @Override
    public void onItemClicked(MotionEvent event, View view, Object item) {
    }

    /**
     * Inflates a new AnimatorSet for the head view on each pass and starts the next pass when one
     * ends. The loop keeps going until isActive is false, which onDestroy sets.
     */
    public final void startHeadAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this.getContext(), R.animator.animator_match_head_start);
        animatorSet.setTarget(this.binding.headView);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (MatchFragment.this.isActive) {
                    MatchFragment.this.startHeadAnimation();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Set true on the first onResume and false in onDestroy. It is not cleared on pause, so the
     * head and foot loops keep running while paused, and later resumes do not start them again.
     */
    public boolean isActive;

    @Override
    public void initViews(Bundle savedInstanceState, View rootView) {
        // Registration comes first, so getVipEvent can receive VIP recharge events from here on.
        // onDestroy unregisters.
        EventHub.getDefault().register(this);
        initCamera();
        initVideoView();
        // Must be set before the adapter is attached, because getView uses it for every card.
        cacheManager = VideoCacheManager.getInstance(context);
        this.binding.swipeView.setIsNeedSwipe(true);
        this.binding.swipeView.setFlingListener(this);
        this.binding.swipeView.setOnItemClickListener(this);
        cardAdapter = new CardAdapter();
        this.binding.swipeView.setAdapter(cardAdapter);
        // Initial screen: the start layout is shown, and the loading, no-network and no-data
        // layouts are hidden.
        this.binding.startLayout.setVisibility(View.VISIBLE);
        this.binding.startLoadingLayout.setVisibility(View.GONE);
        this.binding.noNetworkLayout.setVisibility(View.GONE);
        this.binding.noDataLayout.setVisibility(View.GONE);

        // The guide overlay is shown until it is tapped once. The tap stores the flag in
        // UserSession, so the guide stays hidden on later launches.
        boolean matchGuide = UserSession.getInstance().isMatchGuide();
        if (matchGuide) {
            this.binding.guideLayout.setVisibility(View.GONE);
        } else {
            this.binding.guideLayout.setVisibility(View.VISIBLE);
            this.binding.guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MatchFragment.this.binding.guideLayout.setVisibility(View.GONE);
                    UserSession.getInstance().setMatchGuide(true);
                }
            });
        }
        // Retry from the no-data screen: it shows the loading layout and runs the connecting
        // animation on a loop. A failure to start the animation is ignored so the load still goes
        // out, and loadMatch(true) zeroes emptyCount when it runs, 2 s later.
        this.binding.rematchDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchFragment.this.binding.startLoadingLayout.setVisibility(View.VISIBLE);
                MatchFragment.this.binding.startLayout.setVisibility(View.GONE);
                MatchFragment.this.binding.noNetworkLayout.setVisibility(View.GONE);
                MatchFragment.this.binding.noDataLayout.setVisibility(View.GONE);
                MatchFragment.this.binding.connectingView.setLoop(true);

                try {
                    MatchFragment.this.binding.connectingView.startAnimation();
                } catch (Exception ignored) {
                }
                loadMatch(true);
            }
        });
        // Retry from the no-network screen, with the same steps as the no-data retry.
        this.binding.rematchDataNoNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchFragment.this.binding.startLoadingLayout.setVisibility(View.VISIBLE);
                MatchFragment.this.binding.startLayout.setVisibility(View.GONE);
                MatchFragment.this.binding.noNetworkLayout.setVisibility(View.GONE);
                MatchFragment.this.binding.noDataLayout.setVisibility(View.GONE);
                MatchFragment.this.binding.connectingView.setLoop(true);

                try {
                    MatchFragment.this.binding.connectingView.startAnimation();
                } catch (Exception ignored) {
                }
                loadMatch(true);
            }
        });
        // The start button does the same as the retries and also sets awaitingVip. That turns on
        // automatic refills and reloads after a VIP recharge.
        this.binding.startMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchFragment.this.binding.startLayout.setVisibility(View.GONE);
                MatchFragment.this.binding.connectingView.setLoop(true);

                try {
                    MatchFragment.this.binding.connectingView.startAnimation();
                } catch (Exception ignored) {
                }

                MatchFragment.this.binding.startLoadingLayout.setVisibility(View.VISIBLE);
                MatchFragment.this.awaitingVip = true;
                loadMatch(true);
            }
        });
        // Opens the report popup for the current top card's profile, passing its nickname and 4.
        // It does nothing before any card has been bound.
        this.binding.reportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MatchFragment.this.currentProfile != null) {
                    ReportPopup popup = new ReportPopup(MatchFragment.this.getActivity(), MatchFragment.this.currentProfile.nickname, 4);
                    popup.showAtCenter(MatchFragment.this.binding.rootLayout, true);
                }
            }
        });
        filterPopup = new FilterPopup(getContext());//过滤菜单
        // A confirmed filter is applied only when the membership check returns enabled. In that
        // case the query fields are copied, the popup saves its state and the deck reloads from
        // the start. Otherwise VipActivity opens with "6" and the popup goes back to its last
        // saved state. On an error neither happens.
        filterPopup.setListener(new FilterPopup.FilterListener() {
            @Override
            public void onConfirm(String content, int minPrice, int maxPrice, int duration) {
                // The key is this.toString(), the same string onDestroy passes to
                // CallbackManager.clearCallbacks.
                MembershipManager.getInstance().fetchMembership(MatchFragment.this.toString(), new ApiCallback<Timestamp>() {
                    @Override
                    public void onSuccess(Timestamp data) {
                        if (data.enabled) {
                            MatchFragment.this.matchQuery.minPrice = minPrice;
                            MatchFragment.this.matchQuery.maxPrice = maxPrice;
                            MatchFragment.this.matchQuery.content = content;
                            MatchFragment.this.matchQuery.duration = duration;
                            filterPopup.saveState();
                            loadMatch(true);
                        } else {
                            VipActivity.startWithFromType(MatchFragment.this.getContext(), "6");
                            MatchFragment.this.filterPopup.restoreState();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
            }

            @Override
            public void onClose() {

            }
        });
        this.binding.filterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 48 is Gravity.TOP, so the popup is placed at the top of rootLayout with no
                // offset.
                MatchFragment.this.filterPopup.showAtLocation(MatchFragment.this.binding.rootLayout, 48, 0, 0);
            }
        });
        // Tapping a card opens PersonalInfoActivity for currentProfile, which getView sets to the
        // profile at position 0. Nothing opens while it is still null.
        this.binding.swipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(MotionEvent event, View view, Object item) {
                if (currentProfile != null) {
                    PersonalInfoActivity.start(MatchFragment.this.getContext(), currentProfile.nickname);
                }

            }
        });
    }

    /**
     * Delivered on the main thread. It reloads the deck from the start only after the start button
     * has been pressed.
     */
    @EventHandler(
            threadMode = ThreadMode.MAIN
    )
    public void getVipEvent(VipRechargeEvent event) {
        if (awaitingVip) {
            loadMatch(true);
        }
    }

    /**
     * Every call posts its own runnable 2000 ms later, so calls in quick succession queue separate
     * loads. emptyCount is zeroed when the runnable runs, not when loadMatch is called. onDestroy
     * drops loads that are still pending.
     */
    public final void loadMatch(final boolean reset) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (reset) {
                    emptyCount = 0;
                }
                MatchFragment.this.presenter.loadPage(matchQuery, reset);
            }
        }, 2000);
    }

    /**
     * Builds a looping player with 10 dp corners and its own controller. videoView is therefore
     * usable by onFragmentVisible and showRecommend before getView replaces it.
     */
    public final void initVideoView() {
        videoView = new MiloVideoView<>(this.context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dp2px(context, 10.0F));
        videoView.setScreenScaleType(5);
        videoController = new VideoListItemController(context);
        videoView.setVideoController(videoController);
    }


    /**
     * The preview is given a 94 by 127 dp box, the same base size getView uses for card videos.
     * The callback has to be added here, because the preview is only started from surfaceChanged.
     */
    public final void initCamera() {
        surfaceHolder = this.binding.meSurfaceView.getHolder();
        cameraSurface = new CameraPreview(surfaceHolder, this.binding.meSurfaceView, DensityUtil.dp2px(getContext(), 94.0F), DensityUtil.dp2px(getContext(), 127.0F));
        surfaceHolder.addCallback(surfaceCallback);
    }

    @Override
    public void loadData() {
        // The new presenter is not stored here; the next line reads the presenter field, so that
        // field must already be set when this runs.
        new RecommendPresenter(this);
        presenter.loadRecommend(false);

    }

    /**
     * Views of one item_match card, found once and kept in the convertView tag for reuse. position
     * holds the last position the view was bound to.
     */
    public static class CardHolder {
        public View passLayout;
        public View likeView;
        public View passView;
        public View likeLayout;
        public MiloVideoView videoView;
        public ImageView headImage;
        public ImageView nationalImage;
        public ImageView headImage2;
        public ImageView vipImage;
        public TextView nicknameText;
        public ImageView connectingImage;
        public ImageView likeImage;
        public TextView ageText;
        public TextView infoText;
        public FrameLayout likeContainer;
        public FrameLayout vipLayout;
        public FrameLayout loadingLayout;
        public FrameLayout containerLayout;
        public int position;
        public View itemView;
        public TextView nationalText;
    }

    /**
     * Inner adapter over the deck's profiles. Index 0 is the top card, and getView writes
     * currentProfile, videoView and holders back into the fragment.
     */
    public class CardAdapter extends BaseAdapter {

        /**
         * Equals 127 / 94, the height-to-width ratio of the 94 by 127 dp video box that getView
         * compares each video's width/height ratio against.
         */
        public float aspectRatio = 1.3510638F;

        public ArrayList<Profile> items = new ArrayList<>();

        /**
         * Notifies only when the list was empty before the add. Otherwise the appended items
         * become visible at the next notify, such as the one removeItem sends.
         */
        public void addItems(Collection<Profile> items) {
            if (isEmpty()) {
                this.items.addAll(items);
                notifyDataSetChanged();
            } else {
                this.items.addAll(items);
            }
        }

        public void clearItems() {
            this.items.clear();
            notifyDataSetChanged();
        }

        /**
         * Returns null for an empty list. An index past the end of a non-empty list still throws.
         */
        @Override
        public Profile getItem(int index) {
            if (items == null || items.size() == 0) {
                return null;
            }
            return items.get(index);
        }

        /**
         * Positions outside 0..size-1 are ignored, so removing from an empty deck does nothing.
         */
        public void removeItem(int position) {
            if (position > -1 && position < items.size()) {
                items.remove(position);
                notifyDataSetChanged();

            }

        }

        /**
         * Inserts at the top without notifying, so the new card is shown only at the next notify.
         */
        public void addFirst(Profile profile) {
            this.items.add(0, profile);
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the current position, so ids move down by one after each removal.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardHolder holder;
            if (convertView == null) {
                // A new view is inflated only when there is none to reuse. Otherwise the holder
                // cached in the tag is reused, which is why every field below is rewritten on each
                // bind.
                convertView = ViewInflater.inflate(parent, R.layout.item_match, parent, false);
                holder = new CardHolder();
                holder.headImage = convertView.findViewById(R.id.iv_head_match);
                holder.nationalImage = convertView.findViewById(R.id.iv_national);
                holder.nicknameText = convertView.findViewById(R.id.tv_nickname);
                holder.ageText = convertView.findViewById(R.id.tv_age);
                holder.infoText = convertView.findViewById(R.id.tv_info);
                holder.containerLayout = convertView.findViewById(R.id.container);
                holder.videoView = convertView.findViewById(R.id.videoView);
                holder.passLayout = convertView.findViewById(R.id.rl_pass);
                holder.likeLayout = convertView.findViewById(R.id.rl_like);
                holder.passView = convertView.findViewById(R.id.v_pass);
                holder.likeView = convertView.findViewById(R.id.v_like);
                holder.videoView.setCornner(DensityUtil.dp2px(MatchFragment.this.getContext(), 10.0F));
                holder.loadingLayout = convertView.findViewById(R.id.fl_loading);
                holder.connectingImage = convertView.findViewById(R.id.iv_connectting);
                holder.headImage2 = convertView.findViewById(R.id.iv_head_match2);
                holder.likeImage = convertView.findViewById(R.id.iv_like);
                holder.likeContainer = convertView.findViewById(R.id.fl_like);
                holder.vipImage = convertView.findViewById(R.id.iv_vip);
                holder.vipLayout = convertView.findViewById(R.id.fl_vip);
                holder.nationalText = convertView.findViewById(R.id.tv_national);
                holder.videoView.setScreenScaleType(5);
                convertView.setTag(holder);

            } else {
                holder = (CardHolder) convertView.getTag();
            }
            holder.position = position;
            Profile profile = items.get(position);

            // Starts caching the video for this position ahead of time, so a card is prepared
            // before it reaches the top.
            if (profile.email != null) {
                cacheManager.preload(profile.email, position);
            }
            ImageHelper.loadPlainFragment(MatchFragment.this, profile.region, holder.headImage, -1, -1);
            ImageHelper.loadDefaultFragment(MatchFragment.this, profile.bio, holder.nationalImage);
            ImageHelper.loadResourceRoundedActivity(MatchFragment.this.getActivity(), R.mipmap.bg_match_connect, holder.headImage2, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, DensityUtil.dp2px(MatchFragment.this.getContext(), 10.0F));
            ImageHelper.loadResourceRoundedActivity(MatchFragment.this.getActivity(), R.mipmap.bg_match_connect, holder.vipImage, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, DensityUtil.dp2px(MatchFragment.this.getContext(), 10.0F));
            // The box starts at 94 by 127 dp and one side grows to fit the video. At density 1, a
            // 1280 by 720 video gives a ratio of 1.778, which is above 1.351, so the height
            // becomes 167. A 720 by 1280 video gives 0.5625, so the width becomes 1.778 * 127 =
            // 225. A missing size falls back to 1280 by 720.
            int videoWidth = DensityUtil.dp2px(MatchFragment.this.getContext(), 94.0F);
            int videoHeight = DensityUtil.dp2px(MatchFragment.this.getContext(), 127.0F);
            int height = profile.height <= 0 ? 720 : profile.height;
            int width = profile.width <= 0 ? 1280 : profile.width;
            float ratio = (float) width * 1.0F / (float) height;
            if (ratio > this.aspectRatio) {
                videoHeight = (int) ((float) videoWidth * ratio);
            } else {
                videoWidth = (int) (1.0F / ratio * (float) videoHeight);
            }
            holder.videoView.targetWidth = videoWidth;
            holder.videoView.targetHeight = videoHeight;
            holder.nicknameText.setText(profile.avatarUrl);
            holder.ageText.setText(new StringBuilder().append(profile.score).append("").toString());
            holder.infoText.setText(profile.code);
            holder.itemView = convertView;
            holder.videoView.setMute(true);
            holder.nationalText.setText(profile.tag);
            // Only the top card sets currentProfile, so the report button and card taps act on the
            // card that is showing.
            if (position == 0) {
                MatchFragment.this.currentProfile = profile;
            }
            final CardHolder finalHolder = holder;
            // Runs once per bound listener and not during a programmatic swipe. It plays the like
            // animation one time and, after that animation's duration, hides the overlay and
            // swipes the card right. It also takes the like button out of its container so it
            // cannot be tapped again on this view.
            holder.likeImage.setOnClickListener(new View.OnClickListener() {

                public boolean started;

                @Override
                public void onClick(View v) {
                    if (!started && !MatchFragment.this.animating) {
                        this.started = true;
                        MatchFragment.this.binding.likeLayout.setVisibility(View.VISIBLE);
                        MatchFragment.this.binding.likeAnimView.setLoopCount(1);
                        try {
                            MatchFragment.this.binding.likeAnimView.startAnimation();
                        } catch (Exception ignored) {
                        }

                        MatchFragment.this.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MatchFragment.this.binding.likeLayout.setVisibility(View.GONE);
                                MatchFragment.this.showLikeHint();
                            }
                        }, MatchFragment.this.binding.likeAnimView.getDuration());
                        MatchFragment.this.binding.likeLayout.setVisibility(View.VISIBLE);
                        finalHolder.likeContainer.removeView(finalHolder.likeImage);
                    }
                }
            });
            // Tapping the VIP overlay opens VipActivity with "3".
            holder.vipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipActivity.startWithFromType(MatchFragment.this.getContext(), "3");
                }
            });
            // Only the top card that is not active plays its video. Any other card releases its
            // player. An active card shows the VIP overlay, and starts the 8 second countdown only
            // when it is the top card.
            if (position != 0 || profile.active) {
                finalHolder.videoView.release();
                if (profile.active) {
                    holder.vipLayout.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        // An active top card gets a fixed 8000 ms countdown, which is 80 ticks,
                        // because its video is released and never starts playing.
                        startProgressWithDuration(8000);
                    }
                } else {
                    holder.vipLayout.setVisibility(View.GONE);
                }
            } else {
                // The top card plays through the cache manager's proxy URL for its video, which is
                // the same key preload used.
                String url = cacheManager.getProxyUrl(profile.email);
                holder.videoView.setScreenScaleType(5);
                holder.videoView.setUrl(url);
                holder.videoView.setMute(true);
                // Bars are filled to 100 until the player reports a state that starts the real
                // countdown.
                resetProgress();
                playWhenResumed(holder.videoView);
                // started makes sure each bind starts at most one countdown. State 3 uses the
                // player's own duration, for example 15000 ms gives 150 ticks, and removes the
                // loading overlay. States -1 and 4 show a network-error toast and fall back to
                // 8000 ms.
                holder.videoView.setOnStateChangeListener(new MiloVideoView.OnStateChangeListener() {

                    public boolean started;

                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        ErrorLogger.logWithCode("", playerState, "getView-onPlayerStateChanged");
                    }

                    @Override
                    public void onPlayStateChanged(int playState) {
                        ErrorLogger.logWithCode("", playState, "getView-onPlayStateChanged");
                        switch (playState) {
                            case -1:
                            case 4:
                                if (!this.started) {
                                    ToastUtils.showToast(R.string.net_error);
                                    MatchFragment.this.startProgressWithDuration(8000);
                                    this.started = true;
                                }
                                break;
                            case 3:
                                if (!this.started) {
                                    MatchFragment.this.startProgressWithDuration(finalHolder.videoView.getDuration());
                                    this.started = true;
                                }
                                finalHolder.containerLayout.removeView(finalHolder.loadingLayout);
                        }
                    }
                });
                // From here on, pause, resume, the match dialog and onDestroy act on the top
                // card's player.
                MatchFragment.this.videoView = holder.videoView;
            }
            // Both badges are cleared on every bind, so a reused view does not keep the alpha left
            // over from the last drag.
            holder.passLayout.setAlpha(0.0F);
            holder.likeLayout.setAlpha(0.0F);
            if (position == 0) {
                holders.put(position, holder);
            }
            return convertView;
        }

        @Override
        public boolean isEmpty() {
            return this.items.isEmpty();
        }
    }

    @Override
    public void showPage(List<Profile> data, boolean reset) {
        if (reset) {
            int size = data.size();
            // An empty reset page shows the no-data screen, reports code 1021 and counts toward
            // the refill limit in onAdapterAboutToEmpty. The merge below still runs.
            if (size == 0) {
                this.binding.startLayout.setVisibility(View.GONE);
                this.binding.startLoadingLayout.setVisibility(View.GONE);
                this.binding.noNetworkLayout.setVisibility(View.GONE);
                this.binding.noDataLayout.setVisibility(View.VISIBLE);
                ErrorLogEntry entry = new ErrorLogEntry();
                entry.tag = "MatchFragment";
                entry.event = "getMatchingData";
                entry.code = 1021;
                entry.message = "MatchData getMatchingData is empty";
                ChatLogger.report(entry);
                emptyCount++;//计算空的次数
            } else {
                emptyCount = 0;
            }

            ArrayList<Profile> merged = new ArrayList<>();
            boolean hasFirst = false;
            //大于0就有一条数据
            if (cardAdapter.items.size() > 0) {
                Profile first = cardAdapter.items.get(0);
                if (first != null) {
                    hasFirst = true;
                    merged.add(first);
                }
            }
            merged.addAll(data);
            cardAdapter.clearItems();
            cardAdapter.addItems(merged);
            if (hasFirst) {
                this.showPassHint();
            }
        } else {
            cardAdapter.addItems(data);
        }
        this.binding.startLoadingLayout.setVisibility(View.GONE);
    }


    @Override
    public void showRecommend(Section section, Profile profile) {
        if (!section.collapsed) {
            return;
        }

        if (matchDialogShowing) {
            return;
        }

        if (section.header.selected) {
            if (!CallManager.Companion.getInstance().isInCall()) {
                UserProfile userProfile = new UserProfile();
                userProfile.imAccount = section.header.title;
                userProfile.city = section.header.url;
                userProfile.country = section.header.host;
                userProfile.bio = section.header.thumbnail;
                CallLauncher.startVideoCall(getActivity(), userProfile);
            }
        } else {
            // For a match, matched blocks any later countdown, the running timer is cancelled and
            // the player is paused before the dialog opens. MatchSuccessHandler gets this fragment
            // and the section to handle the dismissal.
            matched = true;
            matchDialogShowing = true;

            if(progressTimer!=null){
                progressTimer.cancel();
            }

            videoView.pause();
            MatchDialog matchDialog = new MatchDialog();
            matchDialog.avatarUrl = section.header.mimeType;
            matchDialog.dismissListener = new MatchSuccessHandler(this, section);
            matchDialog.show(getChildFragmentManager(), "showMatchConnectDialog");
        }
    }

    @Override
    public void showRecommendList(List<CountryItem> list, boolean cache) {
        String country = UserSession.getInstance().getCountry();
        for (CountryItem item : list) {
            item.code.equals(country);
        }
        // The country list fills the filter popup. Only a cached list triggers a load, as an
        // append 2 s later.
        filterPopup.setupList(list);
        if (cache) {
            loadMatch(false);
        }
    }

    @Override
    public void onSearchFailed(int code, String msg) {
    }

    /**
     * A failed page load switches to the no-network screen and hides the start, loading and
     * no-data layouts.
     */
    @Override
    public void onListFailed(int code, String msg) {
        this.binding.noNetworkLayout.setVisibility(View.VISIBLE);
        this.binding.startLayout.setVisibility(View.GONE);
        this.binding.startLoadingLayout.setVisibility(View.GONE);
        this.binding.noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailed(int code, String msg) {

    }

    @Override
    public void onRetry(View second) {
        swipeCount++;
        animating = false;
        onSwipeStep(0);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onFragmentVisible() {
        if (videoView != null) {
            videoView.resume();
            videoView.setMute(true);
        }

    }

    @Override
    public void onFragmentHidden() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventHub.getDefault().unregister(this);
        CallbackManager.getInstance().clearCallbacks(this.toString());
        this.isActive = false;
        // Stops the countdown timer and drops pending loads, deferred swipes and timer ticks, so
        // none of them touch the binding after destroy.
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
        }
        this.handler.removeCallbacksAndMessages(null);
        // Releases whichever player videoView points to at this moment, which is the top card's
        // player once one has been bound.
        if (videoView != null) {
            videoView.release();
        }
    }

    /**
     * Same 100 ms tick loop as startProgressWithDuration, but it neither refills the bars nor
     * checks matched. It counts down from the current bar value, so after resetProgress, 101 ticks
     * pass the card after about 10 s.
     */
    public final void startProgressTimer() {
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                MatchFragment.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int current = MatchFragment.this.binding.leftProgress.getProgress() - 1;
                        if (current >= 0) {
                            MatchFragment.this.binding.leftProgress.setProgress(current);
                            MatchFragment.this.binding.rightProgress.setProgress(current);
                        } else {
                            MatchFragment.this.binding.leftProgress.setProgress(0);
                            MatchFragment.this.binding.rightProgress.setProgress(0);
                            MatchFragment.this.progressTimer.cancel();
                            MatchFragment.this.showPassHintWhenResumed();
                        }
                    }
                });
            }
        };
        this.progressTimer = new Timer();
        this.progressTimer.schedule(task, 0, 100);
    }

    /**
     * Same loop as startHeadAnimation, running the head animator resource on footView until
     * isActive is false.
     */
    public final void startFootAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this.getContext(), R.animator.animator_match_head_start);
        animatorSet.setTarget(this.binding.footView);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (MatchFragment.this.isActive) {
                    MatchFragment.this.startFootAnimation();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Plays the start animator once on the start button, with no listener and no repeat.
     */
    public final void startStartAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(this.getContext(), R.animator.animator_match_start);
        animatorSet.setTarget(this.binding.startMatchLayout);
        animatorSet.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.isActive) {
            this.isActive = true;
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MatchFragment.this.startStartAnimation();
                }
            }, 500);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MatchFragment.this.startHeadAnimation();
                    MatchFragment.this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MatchFragment.this.startFootAnimation();
                        }
                    }, 1000);
                }
            }, 500);
        }

    }

    /**
     * Static wrappers that forward to the instance methods of the same name with the same
     * arguments; each one only delegates.
     */
    public static void showPassHintWhenResumed2(MatchFragment fragment) {
        fragment.showPassHintWhenResumed();
    }

    public static void showPassHint2(MatchFragment fragment) {
        fragment.showPassHint();
    }

    public static void showLikeHint2(MatchFragment fragment) {
        fragment.showLikeHint();
    }

    public static void loadMatch2(MatchFragment fragment, boolean reset) {
        fragment.loadMatch(reset);
    }

    public static void resetProgress2(MatchFragment fragment) {
        fragment.resetProgress();
    }

    public static void startProgressTimer2(MatchFragment fragment) {
        fragment.startProgressTimer();
    }

    public static void startHeadAnimation(MatchFragment fragment) {
        fragment.startHeadAnimation();
    }

    public static void startFootAnimation(MatchFragment fragment) {
        fragment.startFootAnimation();
    }

    public static void startStartAnimation(MatchFragment fragment) {
        fragment.startStartAnimation();
    }

    public static void swipeWhenResumed2(MatchFragment fragment, int step) {
        fragment.swipeWhenResumed(step);
    }

    public static void playWhenResumed2(MatchFragment fragment, MiloVideoView view) {
        fragment.playWhenResumed(view);
    }

    public static void onSwipeStep2(MatchFragment fragment, int step) {
        fragment.onSwipeStep(step);
    }

    public static void startProgressWithDuration2(MatchFragment fragment, long duration) {
        fragment.startProgressWithDuration(duration);
    }

}
