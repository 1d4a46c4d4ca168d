/*
 * Runs a swipe-card video matching screen: a start button asks the presenter for pages of
 * profiles, which the inner MatchAdapter shows as cards in the swipe view. The top card, at
 * adapter position 0, plays its cached video muted and starts a countdown on two progress bars;
 * when the countdown runs out the card is swiped left by itself. Each swipe sends a "pass" or
 * "like" review through the presenter, and a successful review either starts a call or shows a
 * connect dialog. One Timer, a main-looper Handler, the viewHolders map and the isUnableTuch flag
 * are shared by these paths. Deferred work waits for the RESUMED lifecycle state.
 */
package com.renlera.me.android.base.base2.home.fragment;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ErrorLogger;
import com.renlera.me.android.base.base1.home.fragment.ViewInflater;
import com.renlera.me.android.base.base2.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base2.mine.activity.VipActivity;
import com.renlera.me.android.base.base2.video.util.MiloVideoView;
import com.renlera.me.android.base.base2.video.util.VideoListItemController;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.swip.SwipeFlingAdapterView;

import app.adapter2.MatchVideoAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.base.BaseMvpFragment;
import app.cache.VideoCacheManager;
import app.call.CallManager;
import app.callinfo.CallInfo;
import app.dialog.FilterPopup;
import app.dialog.MatchConnectDialog;
import mg.GlideImageLoader;
import app.log.Logger;
import app.net.ApiCallback;
import app.presenter4.ApplyContract;
import app.presenter4.ApplyPresenter;
import app.report.ErrorLogEntry;
import app.router.CallRouter;
import app.account2.UserSession;
import app.popup.TextAppender;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.MembershipManager;
import app.core.ToastUtils;

import permission.PermissionHelper;

import app.popup2.ReportPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.request.ProfileDetails;
import app.request.TimestampedInfo;

import app.binding2.FragmentMatchBinding;

import app.model2.Profile;
import app.model2.Section;
import app.model2.Item;
import app.model2.Timestamp;
import app.model2.CountryItem;

import app.model3.VipRechargeEvent;

/**
 * 匹配视频
 */
public class MatchFragment extends BaseMvpFragment<FragmentMatchBinding, ApplyContract.MatchPresenter>
        implements ApplyContract.MatchView, SwipeFlingAdapterView.FlingListener<Profile>, SwipeFlingAdapterView.OnItemClickListener {
    /**
     * Message code that makes the handler refresh the top card, deferred until the fragment is
     * resumed.
     */
    public static final int MSG_REFRESH_CARD = 1;
    /**
     * Request object reused for every match fetch. onCreateView sets a page size of 40, and a
     * confirmed filter overwrites type, keyword and the progress range, so later pages keep the
     * filter.
     */
    public ProfileDetails matchRequest;

    /**
     * Holder of the self-view surface; initCameraPreview registers callback on it, so the camera
     * follows the surface's lifecycle.
     */
    public SurfaceHolder surfaceHolder;
    public CameraPreview cameraPreview;

    /**
     * Starts as the standalone player built in initVideoPlayer and is replaced in getView by the
     * top card's player, so onVideoPause, onVideoResume and onDestroy act on whichever card is
     * current.
     */
    public MiloVideoView videoView;
    public MatchAdapter cardAdapter;
    public VideoCacheManager cacheManager;
    public VideoListItemController controller;
    public MatchVideoAdapter videoAdapter;
    public int currentIndex;
    /**
     * Single countdown timer shared by startCountdown and startProgressTimer. Each start cancels
     * the previous one and creates a new Timer, because a cancelled java.util.Timer cannot
     * schedule again.
     */
    public Timer timer;
    public FilterPopup filterPopup;
    /**
     * Starts false and is set true only in onResume, so the intro animations are set up once.
     * Setting it false in onDestroy ends the self-restarting head animations after their current
     * run.
     */
    public boolean isActive;
    /**
     * Main-thread handler. Timer ticks, delayed fetches and animation starts are posted here so
     * views are touched on the UI thread, and onDestroy drops every pending post at once.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_CARD) {
                MatchFragment.this.refreshCardWhenResumed(0);
            }
        }
    };
    /**
     * Drives the camera preview from surface events. The preview starts only after the CAMERA
     * permission is granted and stops when the surface goes away.
     */
    public final SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            // Permission is requested on every surface change. Stopping before starting keeps an
            // already running preview from being started twice. On denial the preview stays off.
            PermissionHelper.requestPermissionsFromFragment(MatchFragment.this,
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            cameraPreview.stop();
                            cameraPreview.start();
                        }

                        @Override
                        public void onDenied() {
                        }
                    }, Manifest.permission.CAMERA);
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            cameraPreview.stop();
        }
    };

    /**
     * Counts removed cards; onRemoveFirstObject writes the count to the debug log.
     */
    public int count = 0;//记录remove
    /**
     * Number of consecutive refresh fetches that came back empty. It is reset by a non-empty
     * refresh and by every refresh request when it runs. onAdapterAboutToEmpty uses it to stop
     * paging after more than 3 and to show the no-data layout.
     */
    public int emptyNum = 0;//记录滑动空的集合的次数
    /**
     * True while an automatic swipe animation runs. It blocks drag-driven overlay alpha and the
     * like button, and onCardRemoved clears it.
     */
    public boolean isUnableTuch = false;
    /**
     * This class writes only key 0, holding the holder of the card currently bound at position 0.
     * It is used to release that card's video and set its overlays.
     */
    public HashMap<Integer, ViewHolder> viewHolders = new HashMap<>();
    /**
     * Set when the connect dialog is shown; while it is true, further successful review results
     * are ignored.
     */
    public boolean isDialogShow;
    /**
     * Once a match is connecting, startCountdown still resets the bars but no longer starts a
     * timer.
     */
    public boolean isConnecting;
    /**
     * Profile bound at adapter position 0. The report button and card taps read its nickname.
     */
    public Profile item;

    public static MatchFragment newInstance() {
        return new MatchFragment();
    }

    /**
     * Static accessors that let outside code reach the current top-card player and restart ticking
     * from the bars' current progress.
     */
    public static MiloVideoView videoViewOf(MatchFragment fragment) {
        return fragment.videoView;
    }

    public static void startProgressTimerOf(MatchFragment fragment) {
        fragment.startProgressTimer();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMatchBinding.inflate(inflater, container, false);
        // The request is built here, before any view callback can call requestMatches.
        matchRequest = new ProfileDetails();
        matchRequest.pageSize = 40;
        matchRequest.keyword = "";
    }

    @Override
    public void onAttachedToView() {
        new ApplyPresenter(this);
        // The country list is requested with isRefresh false, so onFilterListLoaded only fills the
        // filter popup and does not also fetch matches.
        presenter.requestCountryList(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent point) {
        // After a VIP recharge event, matches are refetched from the first page, but only once the
        // user has pressed start.
        if(vipRigNeedReresh) {
            requestMatches(true);
        }
    }
    /**
     * Stays false until the start button is tapped. It gates the VIP refresh and automatic paging
     * in onAdapterAboutToEmpty.
     */
    public boolean vipRigNeedReresh = false;

    @Override
    public void onViewCreated(Bundle savedInstanceState, View view) {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initCameraPreview();
        initVideoPlayer();
        cacheManager = VideoCacheManager.getInstance(context);
        binding.swipeView.setIsNeedSwipe(true);
        binding.swipeView.setFlingListener(this);
        binding.swipeView.setOnItemClickListener(this);
        cardAdapter = new MatchAdapter();
        binding.swipeView.setAdapter(cardAdapter);
        binding.startLayout.setVisibility(View.VISIBLE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noNetworkLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
        // The guide overlay shows until it is tapped once, and the flag kept in UserSession hides
        // it on later visits.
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
        // Both retry buttons (no data and no network) switch to the loading state and refetch from
        // the first page. Animation failures are caught so they cannot stop the fetch.
        binding.rematchDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.playAnimation();

                } catch (Exception e) {

                }
                requestMatches(true);
            }
        });
        binding.rematchDataNoNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.playAnimation();

                } catch (Exception e) {

                }
                requestMatches(true);
            }
        });
        // Starting enables VIP refresh and paging before the first refresh fetch, which runs 2
        // seconds later.
        binding.startMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.startLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.playAnimation();

                } catch (Exception e) {

                }
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                vipRigNeedReresh = true;
                requestMatches(true);// 从头开始
            }
        });

        binding.reportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null) {
                    // Report type 4 is passed with the top profile's nickname. Nothing happens
                    // before a card has been bound.
                    new ReportPopup(getActivity(), item.nickname, 4).showAtCenter(binding.rootLayout, true);
                }
            }
        });
        filterPopup = new FilterPopup(getContext());
        // A filter takes effect only if the membership check reports enabled. Otherwise the VIP
        // page opens with source "6", and the popup goes back to its last saved state. A network
        // error also restores it.
        filterPopup.setCallback(new FilterPopup.FilterListener() {
            @Override
            public void onConfirm(String type, int code, int left, int right) {
                MembershipManager.getInstance().fetchMembership(MatchFragment.this.toString(), new ApiCallback<Timestamp>() {
                    @Override
                    public void onSuccess(Timestamp data) {
                        if (data.enabled) {
                            // The filter values go into the shared request and the popup state is
                            // saved before the refresh, so the next page request uses them too.
                            matchRequest.type = code;
                            matchRequest.minProgress = left;
                            matchRequest.keyword = type;
                            matchRequest.maxProgress = right;
                            filterPopup.saveState();
                            requestMatches(true);
                        } else {
                            VipActivity.start(getContext(), "6");
                            filterPopup.restoreState();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        ToastUtils.showToast(R.string.net_error);
                        filterPopup.restoreState();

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
        // Opens the profile page of the top card's profile, since item tracks whatever was last
        // bound at position 0.
        binding.swipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(MotionEvent event, View v, Object dataObject) {
                if (item != null) {
                    PersonalInfoActivity.start(getContext(), item.nickname);
                }

            }
        });
    }


    private void initVideoPlayer() {
        // Standalone looping player with 10 dp corners and scale type 5. getView later replaces
        // the videoView field with a card's own player.
        videoView = new MiloVideoView(context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dp2px(context, 10));
        videoView.setScreenScaleType(5);
        controller = new VideoListItemController(context);
        videoView.setVideoController(controller);
    }

    /**
     * Starts the player muted right away if the fragment is resumed. Otherwise a one-shot observer
     * waits for ON_RESUME and then removes itself. ON_DESTROY removes the observer without
     * playing, so it does not stay registered on a dead lifecycle.
     */
    private void playVideoWhenResumed(MiloVideoView videoView) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            videoView.start();
            videoView.setMute(true);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment.this.getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        videoView.start();
                        videoView.setMute(true);
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    private void initCameraPreview() {
        surfaceHolder = binding.meSurfaceView.getHolder();
        // The preview is sized 94 x 127 dp, the same box getView uses for card videos.
        cameraPreview = new CameraPreview(surfaceHolder, binding.meSurfaceView, DensityUtil.dp2px(getContext(), 94),
                DensityUtil.dp2px(getContext(), 127));
        surfaceHolder.addCallback(callback);

    }

    /**
     * Same deferral pattern as playVideoWhenResumed: refresh now if resumed, or once at the next
     * ON_RESUME, and drop the observer on ON_DESTROY.
     */
    private void refreshCardWhenResumed(int index) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            refreshCard(index);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment.this.getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        refreshCard(index);
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    private void refreshCard(int index) {
    }

    @Override
    public void onMatchesLoaded(List<Profile> result, boolean isRefresh) {
        if (isRefresh) {
            // An empty refresh shows the no-data layout, logs event 1021 and counts toward
            // emptyNum. Any top card is still kept and swiped away below.
            if (result.size() == 0) {
                binding.startLayout.setVisibility(View.GONE);
                binding.startLoadingLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
                ErrorLogEntry entry = new ErrorLogEntry();
                entry.tag = "MatchFragment";
                entry.event = "getMatchingData";
                entry.code = 1021;
                entry.message = "MatchData getMatchingData is empty";
                ChatLogger.log(entry);
                emptyNum++;
            } else {
                emptyNum = 0;
            }
            boolean needAnim = false;
            ArrayList<Profile> temp = new ArrayList<>();
            if (cardAdapter.items.size() > 0) {

                Profile t = cardAdapter.items.get(0);
                if (t != null) {
                    temp.add(t);
                    needAnim = true;
                }
            }
            temp.addAll(result);
            cardAdapter.clearItems();
            cardAdapter.addItems(temp);
            if (needAnim) {
                animateSwipeLeft();
            }
        } else {
            cardAdapter.addItems(result);
        }
        // The loading layout is hidden after every load, refresh or not.
        binding.startLoadingLayout.setVisibility(View.GONE);

    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {

    }


    @Override
    public void showNoNetwork(int errorCode, String errorMessage) {
        binding.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.startLayout.setVisibility(View.GONE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReviewResult(Section result, Profile data) {
        if (result.success) {
            if (isDialogShow) {
                return;
            }
            if (result.item.directCall) {
                if (!CallManager.Companion.getInstance().isCalling()) {
                    CallInfo info = new CallInfo();
                    Item target = result.item;
                    info.userId = target.userId;
                    info.nickname = target.nickname;
                    info.avatar = target.avatar;
                    info.roomId = target.roomId;
                    CallRouter.startCall(getActivity(), info);
                }
                return;
            }
            isConnecting = true;
            isDialogShow = true;
            // The countdown is cancelled and the video paused so the card behind the dialog is not
            // swiped away automatically.
            if (timer != null) {
                timer.cancel();
            }
            videoView.pause();
            MatchConnectDialog dialog = new MatchConnectDialog();
            dialog.avatarUrl = result.item.avatarUrl;
            // The dialog's listener receives both this fragment and the review result.
            dialog.listener = new MatchSuccessListener(this, result);
            dialog.show(getChildFragmentManager(), "showMatchConnectDialog");
        }
    }

    /**
     * 拒绝接口
     *
     */
    @Override
    public void onCardPassed(Profile data) {
        // Resets the bars to full, releases the top card's player, then sends a "pass" review. The
        // profile's address is the user id and updatedAt the timestamp; the same profile comes
        // back in onReviewResult.
        resetProgressBar();
      ViewHolder holder =  viewHolders.get(0);
      if(holder!=null){
          holder.videoView.release();
      }
        TimestampedInfo info = new TimestampedInfo();
        info.action = "pass";
        info.userId = data.address;
        info.timestamp = data.updatedAt;

        presenter.submitReview(info, data);
    }

    /**
     * 申请好友
     *
     */
    @Override
    public void onCardLiked(Profile data) {
        // Same steps as onCardPassed, but the review action is "like".
        resetProgressBar();
        ViewHolder holder =   viewHolders.get(0);
        if(holder!=null){
            holder.videoView.release();
        }
        TimestampedInfo info = new TimestampedInfo();
        info.action = "like";
        info.userId = data.address;
        info.timestamp = data.updatedAt;
        presenter.submitReview(info, data);
    }

    private void resetProgressBar() {
        // Fills both bars at a max of 100. startCountdown later rescales the max to the video
        // length.
        binding.leftProgress.setMax(100);
        binding.rightProgress.setMax(100);
        binding.leftProgress.setProgress(100);
        binding.rightProgress.setProgress(100);
    }

    private void requestMatches(boolean isRefresh) {
        // Every fetch waits 2 seconds on the main handler, and onDestroy drops it if the fragment
        // is destroyed first. emptyNum is reset when a refresh actually runs, not when it is
        // requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    emptyNum = 0;
                }
                presenter.submitApply(matchRequest, isRefresh);
            }
        }, 2000);
    }


    @Override
    public void onDataLoaded() {

    }

    private void startCountdown(long time) {
        // Counts in 100 ms ticks: max = time / 100. For example, 8000 ms gives 80 ticks and a
        // 15300 ms video gives 153. Below 100 ms, max is 0 and the first tick swipes at once.
        int max = (int) (time / 100);
        binding.leftProgress.setMax(max);
        binding.rightProgress.setMax(max);
        binding.leftProgress.setProgress(max);
        binding.rightProgress.setProgress(max);
        // The old timer is cancelled and the bars refilled before the isConnecting check, so while
        // connecting the bars reset but no new countdown starts.
        if (timer != null) {
            timer.cancel();
        }
        if (isConnecting) {
            return;
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The Timer thread only posts, and the handler decrements both bars on the main
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int progress = binding.leftProgress.getProgress() - 1;
                        if (progress >= 0) {
                            binding.leftProgress.setProgress(progress);
                            binding.rightProgress.setProgress(progress);
                        } else {
                            binding.leftProgress.setProgress(0);
                            binding.rightProgress.setProgress(0);
                            timer.cancel();
                            deferSwipeLeft();
                        }
                    }
                });

            }
        };
        timer = new Timer();
        timer.schedule(task, 0, 100);
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {

        ErrorLogger.logWithCode("",itemsInAdapter,"-----onAdapterAboutToEmpty1");
        if(vipRigNeedReresh) {
            if(itemsInAdapter<=3 && emptyNum <=3){
                requestMatches(false);
            }
        }
		// Reaching zero cards after at least one empty refresh switches to the no-data layout. The
		// switch is posted, so it runs after the current swipe callback returns.
		if(emptyNum !=0 && itemsInAdapter == 0){
            handler.post(new Runnable() {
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
                    entry.message = "MatchData swipe to empty";
                    ChatLogger.log(entry);
                }
            });

		}
    }


    @Override
    public void onScrollProgress(float scrollProgressPercent, float dx) {
        if (isUnableTuch == false) {
            ViewHolder holder = viewHolders.get(0);
            if (holder != null) {
                holder.passLayout.setAlpha(dx < 0 ? Math.abs(dx) > 0.8 ? 0.8f : -dx : 0);
                holder.likeLayout.setAlpha(dx > 0 ? Math.abs(dx) > 0.8 ? 0.8f : dx : 0);
            }
        }
    }

    @Override
    public void onRemoveFirstObject() {
        // The top item is removed and the countdown stopped, so the expired timer cannot swipe the
        // next card.
        cardAdapter.removeItem(0);
        if (timer != null) {
            timer.cancel();
        }
        Logger.debug("-----removeFirstObjectInAdapter", count + "");
    }

    @Override
    public void onCardRemoved(View removeView) {
        // Touch is unlocked only after the removal animation ends.
        count++;
        isUnableTuch = false;
        refreshCard(0);
    }

    @Override
    public void onItemClick(MotionEvent event, View view, Object data) {

    }


    /**
     * Called when the countdown expires. In the background the automatic swipe waits until the
     * fragment is resumed again, or is dropped on destroy.
     */
    private void deferSwipeLeft() {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            animateSwipeLeft();
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment.this.getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        animateSwipeLeft();
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    private void animateSwipeLeft() {
        // Works only after a card has been bound at position 0. It locks touch, shows the pass
        // overlay at 0.8 and runs the swipe view's left animation with 500.
        ViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            isUnableTuch = true;
            holder.passLayout.setAlpha(0.8f);
            holder.likeLayout.setAlpha(0);
            binding.swipeView.swipeLeft(500);
        }
    }

    private void animateSwipeRight() {
        // Counterpart for a like, used by the like button: it shows the like overlay and swipes
        // right.
        ViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            isUnableTuch = true;
            holder.passLayout.setAlpha(0);
            holder.likeLayout.setAlpha(0.8f);
            binding.swipeView.swipeRight(500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CallbackManager.getInstance().clearCallbacks(toString());
        isActive =false;
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if(videoView!=null){
            videoView.release();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isActive == false) {
            isActive = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playStartAnimation();
                }
            }, 500);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startHeadAnimation();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startJoinAnimation();
                        }
                    }, 1000);

                }
            }, 500);
        }

    }

    @Override
    public void onVideoResume() {

        if (videoView != null) {
            videoView.resume();
            videoView.setMute(true);
        }
    }

    @Override
    public void onVideoPause() {

        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Backs the swipe view with a list of profiles. ratio 1.3510638 equals 127 / 94, the
     * height-to-width ratio of the video box used in getView.
     */
    public class MatchAdapter extends BaseAdapter {
        public ArrayList<Profile> items = new ArrayList<>();
        public float ratio = 1.3510638f;

        /**
         * Notifies only when the list was empty. Otherwise the items are appended silently and
         * show up on the next notify, for example from removeItem.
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
         * Indices outside the list are ignored instead of throwing.
         */
        public void removeItem(int i) {
            if (i > -1 && i < items.size()) {
                items.remove(i);
                notifyDataSetChanged();
            }
        }

        /**
         * Inserts without notifying, so the view changes only on the next notify.
         */
        public void addItemFirst(Profile item) {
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
         * Returns null for an empty list instead of throwing. Other out-of-range positions still
         * throw.
         */
        @Override
        public Profile getItem(int position) {
            if (items == null || items.size() == 0) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup viewGroup) {
            View view;
            ViewHolder holder;
            if (contentView == null) {
                view = ViewInflater.inflate2(viewGroup, R.layout.item_match, viewGroup, false);
                holder = new ViewHolder();
                holder.headImage = view.findViewById(R.id.iv_head_match);
                holder.nationalFlag = view.findViewById(R.id.iv_national);
                holder.nicknameText = view.findViewById(R.id.tv_nickname);
                holder.ageText = view.findViewById(R.id.tv_age);
                holder.infoText = view.findViewById(R.id.tv_info);
                holder.videoContainer = view.findViewById(R.id.container);
                holder.videoView = view.findViewById(R.id.videoView);
                holder.passLayout = view.findViewById(R.id.rl_pass);
                holder.likeLayout = view.findViewById(R.id.rl_like);
                holder.passView = view.findViewById(R.id.v_pass);
                holder.likeView = view.findViewById(R.id.v_like);
                // Card players get the same 10 dp corners and scale type 5 as the standalone
                // player.
                holder.videoView.setCornner(DensityUtil.dp2px(getContext(), 10));
                holder.loadingLayout = view.findViewById(R.id.fl_loading);
                holder.connectingIcon = view.findViewById(R.id.iv_connectting);
                holder.headImage2 = view.findViewById(R.id.iv_head_match2);
                holder.likeIcon = view.findViewById(R.id.iv_like);
                holder.likeContainer = view.findViewById(R.id.fl_like);
                holder.vipIcon = view.findViewById(R.id.iv_vip);
                holder.vipContainer = view.findViewById(R.id.fl_vip);
                holder.nationalText = view.findViewById(R.id.tv_national);
                holder.videoView.setScreenScaleType(5);
                view.setTag(holder);

            } else {
                view = contentView;
                holder = (ViewHolder) view.getTag();
            }
            ViewHolder viewHolder = holder;
            viewHolder.position = position;
            Profile data = items.get(viewHolder.position);
            if (data.email != null) {
                // The profile's email field is the key for preloading the video into the cache,
                // together with the position.
                cacheManager.preload(data.email, viewHolder.position);
            }
            GlideImageLoader.loadPlainFragment(MatchFragment.this, data.region, viewHolder.headImage, -1, -1);
            GlideImageLoader.loadDefaultFragment(MatchFragment.this, data.bio, viewHolder.nationalFlag);
            // The connect and VIP images both show the same local placeholder with 10 dp rounded
            // corners.
            GlideImageLoader.loadResourceRoundedActivity(getActivity(), R.mipmap.bg_match_connect, viewHolder.headImage2, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, DensityUtil.dp2px(getContext(), 10));
            GlideImageLoader.loadResourceRoundedActivity(getActivity(), R.mipmap.bg_match_connect, viewHolder.vipIcon, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, DensityUtil.dp2px(getContext(), 10));
            int width = DensityUtil.dp2px(getContext(), 94);
            int height = DensityUtil.dp2px(getContext(), 127);
            // The profile's height field gives the video width and its width field the video
            // height, defaulting to 720 x 1280. r is height divided by width.
            int videoWidth = data.height > 0 ? data.height : 720;
            int videoHeight = data.width > 0 ? data.width : 1280;
            float r = videoHeight * 1.f / videoWidth;
            // Grows one side so the video covers the 94 x 127 dp box. The default 1280 / 720 =
            // 1.778 is above 1.351, so height becomes width x 1.778, about 167 dp. A 720 x 960
            // video gives 1.333, so width becomes 127 / 1.333, about 95 dp.
            if (r > ratio) {
                height = (int) (width * r);
            } else {
                width = (int) (1 / r * height);
            }
            viewHolder.videoView.videoWidth = width;
            viewHolder.videoView.videoHeight = height;
            //刷新卡片页面
            viewHolder.nicknameText.setText(data.avatarUrl);
            TextAppender.appendAndSet(new StringBuilder(), data.score, "", viewHolder.ageText);
            viewHolder.infoText.setText(data.code);
            viewHolder.itemView = view;

            viewHolder.videoView.setMute(true);
            viewHolder.nationalText.setText(data.tag);
            // item follows the latest bind of position 0.
            if (position == 0) {

                item = data;
            }

            viewHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
                // Each bind installs a fresh listener with its own isFollow, so the button acts
                // once per bind. It is ignored during automatic swipes.
                private boolean isFollow = false;

                @Override
                public void onClick(View v) {
                    if (isFollow == false && isUnableTuch == false) {
                        isFollow = true;
                        binding.likeLayout.setVisibility(View.VISIBLE);
                        binding.likeAnimView.setLoopCount(1);
                        try {
                            binding.likeAnimView.playAnimation();

                        } catch (Exception e) {

                        }
                        // After the like animation's duration the overlay hides and the card
                        // swipes right. Removing the icon from its container keeps it from being
                        // tapped again.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.likeLayout.setVisibility(View.GONE);
                                animateSwipeRight();
                            }
                        }, binding.likeAnimView.getDuration());
                        binding.likeLayout.setVisibility(View.VISIBLE);
                        viewHolder.likeContainer.removeView(viewHolder.likeIcon);
                    }

                }
            });
            viewHolder.vipContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the VIP page with source "3".
                    VipActivity.start(getContext(), "3");
                }
            });
            // Only a top card that is not active gets video. The cached URL is loaded, the bars
            // reset, and playback waits for resume.
            if (position == 0 && data.active == false) {
                String url = cacheManager.getCachedUrl(data.email);
                viewHolder.videoView.setScreenScaleType(5);
                viewHolder.videoView.setUrl(url);
                viewHolder.videoView.setMute(true);
                resetProgressBar();
                playVideoWhenResumed(viewHolder.videoView);
                viewHolder.videoView.setOnStateChangeListener(new MiloVideoView.OnStateChangeListener() {
                    private boolean isCountdown;

                    @Override
                    public void onPlayerStateChanged(int state) {
                        ErrorLogger.logWithCode("",state,"getView-onPlayerStateChanged");
                    }

                    // isCountdown makes the countdown start once per listener. State 3 counts down
                    // over the video's duration and removes the loading overlay. States -1 and 4
                    // show a network error and count down 8 seconds instead.
                    @Override
                    public void onPlayStateChanged(int state) {
                        ErrorLogger.logWithCode("",state,"getView-onPlayStateChanged");
                        switch (state) {
                            case -1:
                            case 4:
                                // fall back to a fixed 8s countdown
                                if (isCountdown == false) {
                                    ToastUtils.showToast(R.string.net_error);
                                    startCountdown(8000);
                                    isCountdown = true;
                                }
                                break;
                            case 3:
                                if (isCountdown == false) {
                                    startCountdown(viewHolder.videoView.getDuration());
                                    isCountdown = true;
                                }
                                viewHolder.videoContainer.removeView(viewHolder.loadingLayout);
                                break;
                        }
                    }
                });
                // From here pause, resume and destroy act on this card's player.
                videoView = viewHolder.videoView;
            } else {
                // Other cards release their player. Active profiles show the VIP container, and at
                // the top they get a fixed 8 second countdown with no video.
                viewHolder.videoView.release();
                if (data.active) {
                    viewHolder.vipContainer.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        startCountdown(8000);
                    }
                } else {
                    viewHolder.vipContainer.setVisibility(View.GONE);
                }

            }

            // Overlays are cleared because recycled views would otherwise keep the last drag
            // alpha.
            viewHolder.passLayout.setAlpha(0);
            viewHolder.likeLayout.setAlpha(0);
            if (position == 0) {
                //添加第一个视图用以加载视频
                viewHolders.put(position, viewHolder);
            }

            return view;
        }


    }

    /**
     * Caches one item view's child views through setTag so getView does not look them up again.
     * position records the last bound index.
     */
    public static class ViewHolder {
        public int position;
        public ImageView headImage;
        public ImageView nationalFlag;
        public ImageView headImage2;
        public ImageView vipIcon;
        public ImageView likeIcon;
        public TextView nicknameText;
        public TextView ageText;
        public TextView infoText;
        public TextView nationalText;
        public FrameLayout videoContainer;
        public MiloVideoView videoView;
        public FrameLayout loadingLayout;
        public View passLayout;
        public View likeLayout;
        public View passView;
        public View likeView;
        public View itemView;
        public ImageView connectingIcon;
        public FrameLayout likeContainer;
        public FrameLayout vipContainer;
    }

    /**
     * Unlike startCountdown, keeps the bars' current max and progress and ignores isConnecting, so
     * ticking continues from where the bars stand, then swipes left at zero.
     */
    private void startProgressTimer() {
        if (timer != null) {
            timer.cancel();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int progress = binding.leftProgress.getProgress() - 1;
                        if (progress >= 0) {
                            binding.leftProgress.setProgress(progress);
                            binding.rightProgress.setProgress(progress);
                        } else {
                            binding.leftProgress.setProgress(0);
                            binding.rightProgress.setProgress(0);
                            timer.cancel();
                            deferSwipeLeft();
                        }
                    }
                });

            }
        };
        timer = new Timer();
        timer.schedule(task, 0, 100);
    }

    private void startHeadAnimation() {
        // Each cycle inflates a new AnimatorSet on the left image and restarts it from
        // onAnimationEnd while isActive is true. Clearing isActive ends the loop after the current
        // run.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        set.setTarget(binding.leftMatchImage);
        set.addListener(new Animator.AnimatorListener() {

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
        set.start();
    }

    private void startJoinAnimation() {
        // Same loop as startHeadAnimation with the same animator resource, but on the right image;
        // onResume starts it 1000 ms after the head loop.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        set.setTarget(binding.rightMatchImage);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isActive) {
                    startJoinAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        set.start();
    }

    private void playStartAnimation() {
        // One-shot animation on the start button, run 500 ms after the first resume.
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_start);
        set.setTarget(binding.startMatchLayout);
        set.start();
    }

    @Override
    public void showLoading() {

    }


    @Override
    public void onFilterListLoaded(List<CountryItem> result, boolean isRefresh) {
        String country = UserSession.getInstance().getCountry();
        for (CountryItem item : result) {
            item.code.equals(country);
        }
       filterPopup.setupList(result);
        if (isRefresh) {
            requestMatches(false);
        }
    }

    @Override
    public void onLoadFailed(int errorCode, String errorMessage) {

    }
}
