/*
 * Runs a swipe-to-match screen: a stack of profile cards fetched through the detail presenter,
 * where the front card plays a muted preview video while two progress bars count down and swipe it
 * away as a pass when they run out. Card exits reported by the swipe view reach onLeftCardExit or
 * onRightCardExit, which send a pass or like to the presenter, and new pages arrive in
 * showSearchResult, either replacing the stack on refresh or being appended. The methods share the
 * front card's holder, stored in viewHolders under key 0, along with currentItem, the single
 * progressTimer and flags such as isCardAnimating and pendingVipRefresh. A start prompt, a loading
 * view, a no-network view and a no-data view are switched on and off around the stack. The
 * presenter callbacks rely on onViewCreated having already built the adapter, the video view and
 * the filter popup.
 */
package com.renlera.me.android.base.base3.home.fragment;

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
import com.renlera.me.android.base.base3.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base3.mine.activity.VipActivity;
import com.renlera.me.android.base.base3.video.util.MiloVideoView;
import com.renlera.me.android.base.base3.video.util.VideoListItemController;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.swip.SwipeFlingAdapterView;

import app.account2.UserSession;
import app.ui.list2.MatchListAdapter;
import api.ApiCallback;
import app.base.BaseMvpFragment;
import cache.CacheManager;
import call.CallManager;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.binding2.FragmentMatchBinding;
import app.dialog2.AutoDismissDialog;
import app.dialog2.FilterPopupWindow;
import app.model3.VipRechargeEvent;
import mg.GlideImageLoader;
import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.model2.Timestamp;
import permission.PermissionHelper;
import app.popup2.ReportPopup;
import app.presenter5.DetailContract;
import app.presenter5.DetailPresenterImpl;
import report.ErrorLogEntry;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;
import app.popup.TextAppender;
import app.model.UserProfile;
import util.Logger;
import app.call3.CallLauncher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页-匹配页面
 */
public class MatchFragment extends BaseMvpFragment<FragmentMatchBinding, DetailContract.DetailPresenter> implements DetailContract.DetailView, SwipeFlingAdapterView.FlingListener<Profile>, SwipeFlingAdapterView.OnItemClickListener {

    /**
     * What value mainHandler handles to show the first card, through setPositionWhenResumed(0).
     */
    public static final int MSG_SHOW_FIRST_ITEM = 1;
    /**
     * Becomes true on the first onResume and false in onDestroy. It makes the start animations run
     * once, and it keeps the head and tail animations restarting themselves while it stays true.
     */
    public boolean hasResumed;
    /**
     * Set when a match connect dialog opens. Once it is true, startProgressCountdown still resets
     * the bars but starts no new timer.
     */
    public boolean isMatchPending;
    /**
     * Set together with isMatchPending in showDetail. It makes later showDetail calls return
     * early, so a second connect dialog cannot open on top of the first.
     */
    public boolean isConnecting;
    /**
     * 需要更新Vip数据
     */
    public boolean pendingVipRefresh = false;
    /**
     * Profile of the card at adapter position 0. getView sets it, and the report button and item
     * click read it to act on the visible card.
     */
    public Profile currentItem;
    /**
     * Holds the card list behind binding.swipeView. Position 0 is always the front card.
     */
    public MatchCardAdapter cardAdapter;
    public MatchListAdapter helper;
    /**
     * Camera preview for binding.meSurfaceView. surfaceCallback opens it only after the CAMERA
     * permission is granted.
     */
    public CameraPreview cameraHelper;
    public SurfaceHolder surfaceHolder;
    public CacheManager proxyCache;
    /**
     * Search parameters passed to presenter.searchContacts. The filter popup writes age range,
     * keyword and type into it, but only for members.
     */
    public ProfileDetails matchRequest;
    public MiloVideoView videoView;
    public FilterPopupWindow filterPopup;
    public VideoListItemController videoController;
    /**
     * The one countdown timer. Each new countdown, each removal of the front card and onDestroy
     * cancel it first, so no two timers tick the bars at the same time.
     */
    public Timer progressTimer;
    public int matchCounter;


    /**
     * Bound to the main looper, so runnables posted from Timer threads and delayed requests change
     * views on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_FIRST_ITEM:
                    setPositionWhenResumed(0);
                    break;
            }
        }
    };

    public static MatchFragment newInstance() {
        return new MatchFragment();
    }

    /**
     * Calls onPositionChanged right away if the fragment is resumed. Otherwise it registers a
     * one-shot observer that calls it on the next ON_RESUME and then removes itself, or removes
     * itself without calling on ON_DESTROY.
     */
    public final void setPositionWhenResumed(final int position) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            onPositionChanged(position);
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
                        onPositionChanged(position);
                        getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Same deferral pattern as setPositionWhenResumed, applied to starting a card video. Playback
     * always starts muted.
     */
    public final void playVideoWhenResumed(final MiloVideoView videoView) {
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

    public final void onPositionChanged(int position) {
    }

    /**
     * Fills both bars and ticks them down by one every 100 ms until they pass zero, then
     * auto-passes the front card. For example, 8000 gives max 80: the first tick runs at once, 80
     * ticks reach 0 and the 81st tick swipes left, about 8.1 seconds later. A duration under 100
     * gives max 0, so the first tick passes the card at once.
     */
    public final void startProgressCountdown(long duration) {

        // setMax must come before setProgress, because the progress value is clamped to the
        // current max. Setting max first is what lets the bars start full.
        int max = (int) (duration / 100);
        binding.leftProgress.setMax(max);
        binding.rightProgress.setMax(max);
        binding.leftProgress.setProgress(max);
        binding.rightProgress.setProgress(max);

        // Cancels any earlier countdown before checking isMatchPending. A pending match therefore
        // stops the old timer and leaves the bars full.
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        if (isMatchPending) {
            return;
        }

        // The Timer fires on its own background thread. Each tick only posts to mainHandler, so
        // the progress bars are read and written on the UI thread.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int progress = binding.leftProgress.getProgress();
                        --progress;
                        // Only leftProgress is read. Both bars are set together, so rightProgress
                        // always mirrors it.
                        if (progress >= 0) {
                            binding.leftProgress.setProgress(progress);
                            binding.rightProgress.setProgress(progress);
                        } else {
                            binding.leftProgress.setProgress(0);
                            binding.rightProgress.setProgress(0);
                            progressTimer.cancel();

                            showPassHintWhenResumed();
                        }
                    }
                });
            }
        };
        progressTimer = new Timer();
        progressTimer.schedule(timerTask, 0, 100);
    }

    /**
     * Defers showPassHint until the fragment is resumed, so a countdown that ends while the
     * fragment is paused does not swipe a card out of sight.
     */
    public final void showPassHintWhenResumed() {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            showPassHint();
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
                        showPassHint();
                        getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Programmatically swipes the front card to the left with the pass overlay showing. Nothing
     * happens if no front holder has been bound yet.
     */
    public final void showPassHint() {
        MatchViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            // Blocks onScroll from overwriting the overlay alphas while the programmatic swipe
            // animates.
            isCardAnimating = true;
            holder.passLayout.setAlpha(0.8f);
            holder.likeLayoutView.setAlpha(0.0f);
            binding.swipeView.swipeLeft(500);
        }
    }

    /**
     * Mirror of showPassHint: it shows the like overlay and swipes right. The like button calls it
     * after its animation finishes.
     */
    public final void showLikeHint() {
        MatchViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            isCardAnimating = true;
            holder.passLayout.setAlpha(0.0f);
            holder.likeLayoutView.setAlpha(0.8f);
            binding.swipeView.swipeRight(500);
        }
    }

    /**
     * Drops the card at position 0, which makes the next card the front one, and stops the
     * countdown that belonged to the card just removed.
     */
    @Override
    public void removeFirstObjectInAdapter() {
        cardAdapter.removeItem(0);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        Logger.debug("-----removeFirstObjectInAdapter", swipedCount + "");

    }

    @Override
    public void showError(int errorCode, String msg) {

    }

    /**
     * Shows the no-network view, which offers rematchDataNoNetLayout as a retry, and hides the
     * other three state views.
     */
    @Override
    public void showFailure(int failureCode, String msg) {
        binding.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.startLayout.setVisibility(View.GONE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Counts the retry and clears isCardAnimating, so that drags update the overlays again.
     */
    @Override
    public void onRetryClick(View v) {
        swipedCount++;
        isCardAnimating = false;
        onPositionChanged(0);
    }

    /**
     * Only collapsed sections are handled. A selected header starts a video call straight away,
     * unless a call is already running. Any other section freezes the card by stopping the
     * countdown and pausing the video, then shows the connect dialog.
     */
    @Override
    public void showDetail(Section section, Profile res) {
        if (section.collapsed) {
            // A connect dialog is already in progress, so the repeated result is ignored.
            if (isConnecting) {
                return;
            }

            // Copies the header fields into a UserProfile and opens a video call. It returns
            // whether or not the call was launched.
            if (section.header.selected) {
                if (!CallManager.Companion.getInstance().isInCall()) {
                    UserProfile profile = new UserProfile();
                    profile.imAccount = section.header.title;
                    profile.city = section.header.url;
                    profile.country = section.header.host;
                    profile.bio = section.header.thumbnail;
                    CallLauncher.startVideoCall(getActivity(), profile);
                }
                return;
            }

            // Both flags are set before the dialog opens. Any countdown started afterwards stays
            // idle, and further showDetail calls return early.
            isMatchPending = true;
            isConnecting = true;
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            videoView.pause();
            final AutoDismissDialog dismissDialog = new AutoDismissDialog();
            dismissDialog.avatarUrl = section.header.mimeType;
            // MatchSuccessListener receives this fragment and the section, and it runs when the
            // dialog dismisses itself.
            dismissDialog.dismissListener = new MatchSuccessListener(this, section);
            dismissDialog.show(getChildFragmentManager(), "showMatchConnectDialog");
        }
    }

    /**
     * matchRequest is created here, before onViewCreated registers the filter listener that writes
     * into it and before any request is posted.
     */
    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMatchBinding.inflate(inflater, container, false);
        matchRequest = new ProfileDetails();
        matchRequest.distance = 40;
        matchRequest.keyword = "";
    }

    /**
     * Loads the country list without reload, so showContacts only fills the filter popup and does
     * not start a search.
     */
    @Override
    public void initPresenter() {
        new DetailPresenterImpl(this);
        presenter.loadContacts(false);
    }

    /**
     * Hands the country list to the filter popup. With reload set, it also posts a non-refresh
     * search.
     */
    @Override
    public void showContacts(List<CountryItem> list, boolean reload) {
        String country = UserSession.getInstance().getCountry();

        for (CountryItem item : list) {
            item.countryCode.equals(country);
        }

        filterPopup.setItems(list);
        if (reload) {
            requestMatches(false);
        }
    }

    /**
     * Maps the drag direction to the overlays. A negative alpha shows the pass overlay and a
     * positive one shows the like overlay, each capped at 0.8. For example, -0.5 gives pass 0.5
     * and like 0, and 0.95 gives like 0.8 and pass 0.
     */
    @Override
    public void onScroll(float scrollProgressPercent, float alpha) {
        if (isCardAnimating) {
            return;
        }
        MatchViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            // Values beyond ±0.8 clamp to 0.8. Values inside that range use their absolute value,
            // and the opposite overlay is set to 0.
            holder.passLayout.setAlpha(alpha < 0 ? (Math.abs(alpha) > 0.80 ? 0.8f : -alpha) : 0f);
            holder.likeLayoutView.setAlpha(alpha > 0 ? (Math.abs(alpha) > 0.80 ? 0.8f : alpha) : 0f);
        }
    }

    /**
     * Wires the whole screen. Views, camera, video and adapter are built first. Then the state
     * views start on the start prompt, and the click handlers for start, retry, report, filter and
     * card tap are attached.
     */
    @Override
    public void onViewCreated(Bundle savedInstanceState, View parentView) {
        // Registration is needed for getVipEvent to receive VipRechargeEvent. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initCamera();
        initVideoView();

        proxyCache = CacheManager.getInstance(context);
        binding.swipeView.setIsNeedSwipe(true);
        binding.swipeView.setFlingListener(this);
        binding.swipeView.setOnItemClickListener(this);
        cardAdapter = new MatchCardAdapter();
        binding.swipeView.setAdapter(cardAdapter);

        binding.startLayout.setVisibility(View.VISIBLE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noNetworkLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);


        // The guide overlay shows until it is tapped once. The tap is stored in UserSession, so
        // later sessions skip the guide.
        if (UserSession.getInstance().isMatchGuide()) {
            binding.guideLayout.setVisibility(View.GONE);
        } else {
            binding.guideLayout.setVisibility(View.VISIBLE);
            binding.guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.guideLayout.setVisibility(View.GONE);
                    UserSession.getInstance().setMatchGuide(true);
                }
            });
        }
        // Retry from the no-data view: it shows the looping connecting animation and requests a
        // fresh list. Unlike the start button, it does not set pendingVipRefresh.
        binding.rematchDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.k();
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
                    binding.connectingView.k();
                } catch (Exception e) {
                }
                requestMatches(true);
            }
        });
        // Starts matching for the first time. It switches to the loading view and sets
        // pendingVipRefresh, which enables automatic paging in onAdapterAboutToEmpty and refresh
        // after a VIP purchase.
        binding.startMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.startLayout.setVisibility(View.GONE);
                //播放
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.k();
                } catch (Exception e) {
                }
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                // Must be set before the first results arrive, because onAdapterAboutToEmpty
                // checks it before fetching more cards.
                pendingVipRefresh = true;
                requestMatches(true);
            }
        });
        binding.reportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the profile of the current front card. The button does nothing until a
                // card has been bound.
                if (null != currentItem) {
                    ReportPopup reportPopup = new ReportPopup(getActivity(), currentItem.nickname, 4);
                    reportPopup.showAtCenter(binding.rootLayout, true);
                }
            }
        });
        // The popup is created here, so showContacts must not deliver results before onViewCreated
        // has run.
        filterPopup = new FilterPopupWindow(getContext());
        filterPopup.setListener(new FilterPopupWindow.FilterListener() {
            @Override
            public void onConfirm(String keyword, int ageMin, int ageMax, int selectedType) {
                // Checks membership before applying filters. The callback is registered under this
                // fragment's toString key, the same key onDestroy uses to clear callbacks.
                MembershipManager.getInstance().fetchMembership(MatchFragment.this.toString(), new ApiCallback<Timestamp>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {

                    }

                    @Override
                    public void onSuccess(Timestamp result) {
                        // Only members get the filter. Their choices go into matchRequest, are
                        // saved in the popup, and trigger a refreshed search.
                        if (result.enabled) {
                            matchRequest.minAge = ageMin;
                            matchRequest.maxAge = ageMax;
                            matchRequest.keyword = keyword;
                            matchRequest.selectedType = selectedType;
                            filterPopup.save();
                            requestMatches(true);
                        } else {
                            VipActivity.start(getContext(), "6");
                            filterPopup.restore();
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
            public void onClick(View v) {
                filterPopup.showAtLocation(binding.rootLayout, Gravity.TOP, 0, 0);
            }
        });
        binding.swipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(MotionEvent event, View v, Object dataObject) {
                if (null != currentItem){
                    PersonalInfoActivity.start(getContext(), currentItem.nickname);
                }
            }
        });
    }

    /**
     * Increased by onRetryClick and written to the log on each card removal.
     */
    public int swipedCount = 0;
    /**
     * Counts refreshed searches in a row that came back empty. A non-empty refresh and the start
     * of every refresh request reset it. Above 3, onAdapterAboutToEmpty stops auto-fetching.
     */
    public int emptyRetryCount = 0;
    /**
     * True while a programmatic swipe (pass or like hint) runs, which stops onScroll from changing
     * the overlays. onRetryClick clears it.
     */
    public boolean isCardAnimating = false;
    /**
     * Only key 0 is ever written, holding the holder of the front card that the hints, onScroll
     * and the card-exit handlers act on.
     */
    public HashMap<Integer, MatchViewHolder> viewHolders = new HashMap<>();

    /**
     * Ties the camera preview to the surface's life: it opens on each surface change once the
     * permission is granted, and it is released when the surface goes away.
     */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
        }

        // Runs on every size or format change, so the camera is released before it is opened again
        // against the current surface.
        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            PermissionHelper.requestPermissionsFromFragment(MatchFragment.this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    cameraHelper.release();
                    cameraHelper.open();
                }

                @Override
                public void onDenied() {

                }
            }, Manifest.permission.CAMERA);
        }

        // Frees the camera as soon as its surface is gone.
        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            cameraHelper.release();
        }
    };

    /**
     * The preview uses the same 94 by 127 dp size as the card dimensions that getView uses for
     * sizing videos.
     */
    public final void initCamera() {
        surfaceHolder = binding.meSurfaceView.getHolder();
        cameraHelper = new CameraPreview(surfaceHolder, binding.meSurfaceView, DensityUtil.dpToPx(getContext(), 94), DensityUtil.dpToPx(getContext(), 127));
        surfaceHolder.addCallback(surfaceCallback);
    }

    /**
     * Builds a looping video view with a 10 dp corner and its controller. getView later replaces
     * the field with the front card's own video view.
     */
    public final void initVideoView() {
        videoView = new MiloVideoView(context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dpToPx(context, 10));
        videoView.setScreenScaleType(5);
        videoController = new VideoListItemController(context);
        videoView.setVideoController(videoController);
    }


    @Override
    public void showCodeError(int code, String msg) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * On refresh, the current front card is kept at the head of the new list and then swiped away
     * as a pass. Without refresh, results are just appended. In both cases the loading view is
     * hidden.
     */
    @Override
    public void showSearchResult(List<Profile> arrays, boolean refresh) {
        if (refresh) {
            // An empty refresh shows the no-data view, logs the event and increases
            // emptyRetryCount. Any non-empty refresh resets the count to 0.
            if (arrays.size() == 0) {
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
                emptyRetryCount++;
            } else {
                emptyRetryCount = 0;
            }

            // Example: the stack holds [A, B] and a refresh returns [C, D]. The list becomes [A,
            // C, D], B is dropped, and A is then swiped left.
            ArrayList<Profile> list = new ArrayList<Profile>();
            boolean update = false;
            // getItem returns null only when the list is empty, so the null check and the count
            // check guard the same case.
            if (cardAdapter.getCount() > 0) {
                Profile homeSushi = cardAdapter.getItem(0);
                if (null != homeSushi) {
                    update = true;
                    list.add(homeSushi);
                }
            }
            list.addAll(arrays);
            cardAdapter.clearItems();
            cardAdapter.appendItems(list);

            // The old front card is still on screen at position 0, so it is animated out as a pass
            // instead of being replaced without a swipe.
            if (update) {
                showPassHint();
            }
        } else {
            cardAdapter.appendItems(arrays);
        }

        //控制界面显示
        binding.startLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Reports a pass for the card that left on the left side. It resets the bars to their idle
     * full state and releases the front video before sending the action.
     */
    @Override
    public void onLeftCardExit(Profile dataObject) {
        resetProgressBar();
        MatchViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            holder.videoView.release();
        }
        // The presenter receives the card's address and updatedAt along with the action, and the
        // full profile is passed alongside.
        TimestampedInfo requestData = new TimestampedInfo();
        requestData.action = "pass";
        requestData.address = dataObject.address;
        requestData.updatedAt = dataObject.updatedAt;
        presenter.updateDetail(requestData, dataObject);

    }

    /**
     * Like counterpart of onLeftCardExit. It differs only in sending the action "like".
     */
    @Override
    public void onRightCardExit(Profile dataObject) {
        resetProgressBar();
        MatchViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            holder.videoView.release();
        }
        TimestampedInfo requestData = new TimestampedInfo();
        requestData.action = "like";
        requestData.address = dataObject.address;
        requestData.updatedAt = dataObject.updatedAt;
        presenter.updateDetail(requestData, dataObject);
    }

    /**
     * Sets both bars to a full 100 of 100 between cards. startProgressCountdown later replaces the
     * max with the real duration.
     */
    public final void resetProgressBar() {
        binding.leftProgress.setMax(100);
        binding.rightProgress.setMax(100);
        binding.leftProgress.setProgress(100);
        binding.rightProgress.setProgress(100);
    }

    /**
     * Same tick loop as startProgressCountdown. It keeps the bars' current max and progress, and
     * it ignores isMatchPending.
     */
    public final void startProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int progress = binding.leftProgress.getProgress();
                        --progress;
                        if (progress >= 0) {
                            binding.leftProgress.setProgress(progress);
                            binding.rightProgress.setProgress(progress);
                        } else {
                            binding.leftProgress.setProgress(0);
                            binding.rightProgress.setProgress(0);
                            progressTimer.cancel();

                            showPassHintWhenResumed();
                        }
                    }
                });
            }
        };
        progressTimer = new Timer();
        progressTimer.schedule(timerTask, 0, 100);
    }

    /**
     * 点击item
     */
    @Override
    public void onItemClicked(MotionEvent event, View v, Object dataObject) {
    }

    /**
     * Adapter for the swipe stack. It builds each card view through MatchViewHolder, and for the
     * front card it starts the video and the countdown.
     */
    public class MatchCardAdapter extends BaseAdapter {
        /**
         * Width-to-height threshold used in getView. It equals the 127 by 94 dp card ratio (127 /
         * 94 ≈ 1.351).
         */
        public float aspectRatio = 1.3510638F;
        public ArrayList<Profile> items;

        public MatchCardAdapter() {
            items = new ArrayList<>();
        }

        /**
         * Notifies the view only when the list was empty before. When adding to a non-empty stack,
         * no change notification is sent.
         */
        public void appendItems(Collection<Profile> newItems) {
            if (isEmpty()) {
                items.addAll(newItems);
                notifyDataSetChanged();
            } else {
                items.addAll(newItems);
            }
        }

        /**
         * Used on refresh, just before appendItems re-adds the merged list.
         */
        public void clearItems() {
            items.clear();
            notifyDataSetChanged();
        }

        /**
         * Positions outside 0..size-1 are ignored, so removing from an empty stack is harmless.
         */
        public void removeItem(int position) {
            if (position > -1 && position < items.size()) {
                items.remove(position);
                notifyDataSetChanged();
            }
        }

        /**
         * Inserts at the front without notifying the view.
         */
        public void addFirst(Profile item) {
            items.add(0, item);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isEmpty() {
            return items.isEmpty();
        }

        /**
         * Returns null for an empty list. Any other position outside the range still throws from
         * ArrayList.get.
         */
        @Override
        public Profile getItem(int position) {
            if (items == null || items.size() == 0) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one card. The view holder is reused through the view tag, the video size is fitted
         * to the card, and only position 0 gets the live behaviour: currentItem, playback or
         * countdown, and the viewHolders entry.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MatchViewHolder holder;
            View view;
            // A new view looks up every child once and caches them in the tag. Recycled views
            // reuse that holder.
            if (convertView == null) {
                view = ViewInflater.inflate(parent, R.layout.item_match, parent, false);
                holder = new MatchViewHolder();
                holder.headImage = view.findViewById(R.id.iv_head_match);
                holder.nationalFlag = view.findViewById(R.id.iv_national);
                holder.nicknameText = view.findViewById(R.id.tv_nickname);
                holder.ageText = view.findViewById(R.id.tv_age);
                holder.infoText = view.findViewById(R.id.tv_info);
                holder.containerLayout = view.findViewById(R.id.container);
                holder.videoView = view.findViewById(R.id.videoView);
                holder.passLayout = view.findViewById(R.id.rl_pass);
                holder.likeLayoutView = view.findViewById(R.id.rl_like);
                holder.passView = view.findViewById(R.id.v_pass);
                holder.likeView = view.findViewById(R.id.v_like);
                holder.videoView.setCornner(DensityUtil.dpToPx(getContext(), 10));

                holder.loadingLayout = view.findViewById(R.id.fl_loading);
                holder.connectingImage = view.findViewById(R.id.iv_connectting);
                holder.headImage2 = view.findViewById(R.id.iv_head_match2);
                holder.likeIcon = view.findViewById(R.id.iv_like);
                holder.likeLayout = view.findViewById(R.id.fl_like);
                holder.vipBadge = view.findViewById(R.id.iv_vip);
                holder.vipLayout = view.findViewById(R.id.fl_vip);
                holder.nationalText = view.findViewById(R.id.tv_national);

                holder.videoView.setScreenScaleType(5);

                view.setTag(holder);

            } else {
                view = convertView;
                holder = (MatchViewHolder) view.getTag();
            }
            holder.position = position;
            Profile contact = items.get(position);
            // Starts caching the video at contact.email, keyed by the card's position, so the
            // proxy URL can be served later.
            if (contact.email != null) {
                proxyCache.preload(contact.email, position);
            }
            GlideImageLoader.loadImageWithGlide(MatchFragment.this, contact.region, holder.headImage, -1, -1);
            GlideImageLoader.loadDefaultImageWithGlide(MatchFragment.this, contact.bio, holder.nationalFlag);
            GlideImageLoader.loadRoundImageWithGlide(getActivity(), R.mipmap.bg_match_connect, holder.headImage2, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect,
                    DensityUtil.dpToPx(getContext(), 10));
            GlideImageLoader.loadRoundImageWithGlide(getActivity(), R.mipmap.bg_match_connect, holder.vipBadge, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect,
                    DensityUtil.dpToPx(getContext(), 10));

            // Card size in pixels, the same 94 by 127 dp used for the camera preview.
            int cardWidth = DensityUtil.dpToPx(getContext(), 94);
            int cardHeight = DensityUtil.dpToPx(getContext(), 127);
            {
                //调整size
                int height = contact.height;
                // Missing or non-positive sizes fall back to 1280 wide by 720 high.
                if (height <= 0) {
                    height = 720;
                }
                int width = contact.width;
                if (width <= 0) {
                    width = 1280;
                }
                //本视频的长宽比大于指定标准的长宽比
                int videoWidth = width, videoHeight = height;
                float videoAspectRatio = videoWidth * 1.0f / videoHeight;
                // At a density of 2, the card is 188 by 254 px. A 1280 by 720 video (ratio 1.78)
                // gets width 188 and height (int)(188 × 1.78) = 334. A 720 by 1280 video (ratio
                // 0.5625) gets height 254 and width (int)(1.78 × 254) = 451.
                if (videoAspectRatio > aspectRatio) {
                    height = (int) (cardWidth * videoAspectRatio);
                    width = cardWidth;
                } else {
                    width = (int) ((1.0f / videoAspectRatio) * cardHeight);
                    height = cardHeight;
                }
                // The computed size is stored on the video view, which lays its picture out with
                // it.
                holder.videoView.width = width;
                holder.videoView.height = height;
            }

            holder.nicknameText.setText(contact.avatarUrl);
            TextAppender.appendTo(new StringBuilder(), contact.score, "", holder.ageText);
            holder.infoText.setText(contact.code);
            // The holder keeps its root view so it can be reached from viewHolders.
            holder.rootView = view;
            holder.videoView.setMute(true);
            holder.nationalText.setText(contact.tag);
            // Binding position 0 is what marks this contact as the current card for report and
            // tap.
            if (0 == position) {
                currentItem = contact;
            }

            final MatchViewHolder holderRef = holder;
            // Each listener instance fires only once, through its own clicked flag, and never
            // while a swipe hint runs. It plays the like animation once, then hides the overlay
            // and swipes right after the animation's duration.
            holder.likeIcon.setOnClickListener(new View.OnClickListener() {
                boolean clicked;

                @Override
                public void onClick(final View v) {
                    if (!clicked && !isCardAnimating) {
                        clicked = true;
                        binding.likeLayout.setVisibility(View.VISIBLE);
                        binding.likeAnimView.setLoopCount(1);
                        try {
                            binding.likeAnimView.k();
                        } catch (Exception e) {
                        }

                        // The delay equals the animation's length, so the right swipe starts only
                        // once the like animation has finished.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.likeLayout.setVisibility(View.GONE);
                                showLikeHint();
                            }
                        }, binding.likeAnimView.getDuration());

                        binding.likeLayout.setVisibility(View.VISIBLE);
                        // Removes the like button from this card's layout, so it cannot be pressed
                        // again on this view.
                        holderRef.likeLayout.removeView(holderRef.likeIcon);
                    }
                }
            });
            holder.vipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开Vip界面
                    VipActivity.start(getContext(), "3");
                }
            });
            // Only a front card whose contact is not active plays video. It streams through the
            // cache proxy, starts muted once the fragment is resumed, and begins the countdown
            // from the first state callback that matters.
            if (position == 0 && !contact.active) {
                String url = proxyCache.getProxyUrl(contact.email);
                holder.videoView.setScreenScaleType(5);
                holder.videoView.setUrl(url);
                holder.videoView.setMute(true);
                resetProgressBar();
                playVideoWhenResumed(holder.videoView);
                // the countdown is started only once per card
                AtomicBoolean start = new AtomicBoolean(false);
                // State -1 or 4 shows a network error toast and falls back to an 8000 countdown.
                // State 3 counts down over the video's duration and removes the loading overlay.
                // The start flag stops a second countdown from starting for the same binding.
                holder.videoView.setOnStateChangeListener(new MiloVideoView.OnStateChangeListener() {
                    @Override
                    public void onPlayStateChanged(int state) {
                        ErrorLogger.log("", state, "getView-onPlayStateChanged");
                        switch (state) {
                            case -1:
                                if (!start.get()) {
                                    ToastUtils.showToast(R.string.net_error);
                                    startProgressCountdown(8000);
                                    start.set(true);
                                }
                                break;
                            case 3:
                                if (!start.get()) {
                                    startProgressCountdown(holderRef.videoView.getDuration());
                                    start.set(true);

                                }
                                // Removing the loading overlay from the container happens on each
                                // state 3, and it is not tied to the start flag.
                                holderRef.containerLayout.removeView(holderRef.loadingLayout);
                                break;
                            case 4:
                                if (!start.get()) {
                                    ToastUtils.showToast(R.string.net_error);
                                    startProgressCountdown(8000);
                                    start.set(true);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        ErrorLogger.log("", playerState, "getView-onPlayerStateChanged");
                    }
                });
                // Points the fragment's videoView at the front card, so onVisible, onInvisible,
                // showDetail and onDestroy control the video that is playing.
                MatchFragment.this.videoView = holder.videoView;

            } else {
                // Non-front and active cards stop any video. Active contacts show the VIP layout
                // instead, and if such a contact is the front card, it gets a fixed 8000
                // countdown.
                holder.videoView.release();
                if (contact.active) {
                    holder.vipLayout.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        startProgressCountdown(8000);
                    }
                } else {
                    holder.vipLayout.setVisibility(View.GONE);
                }
            }

            // Clears overlay opacity left over from a previous drag or hint on this recycled view.
            holder.passLayout.setAlpha(0f);
            holder.likeLayoutView.setAlpha(0f);
            // viewHolders tracks only the front card. Later positions never replace it.
            if (position == 0) {
                viewHolders.put(position, holder);
            }

            return view;
        }

    }

    /**
     * Resumes the front card's video when the fragment becomes visible and mutes it again.
     */
    @Override
    public void onVisible() {
        if (videoView != null) {
            videoView.resume();
            videoView.setMute(true);
        }
    }

    /**
     * Pauses the front card's video while the fragment is hidden.
     */
    @Override
    public void onInvisible() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Caches the child views of one card view. position is rewritten on every bind.
     */
    public static class MatchViewHolder {
        public View rootView;
        public int position;
        public ImageView headImage;
        public ImageView nationalFlag;
        public TextView nicknameText;
        public TextView ageText;
        public TextView infoText;
        public FrameLayout containerLayout;
        public MiloVideoView videoView;
        public View passLayout;
        public View likeLayoutView;
        public View passView;
        public View likeView;

        public FrameLayout loadingLayout;
        public ImageView connectingImage;

        public ImageView headImage2;
        public ImageView likeIcon;
        public FrameLayout likeLayout;
        public ImageView vipBadge;
        public FrameLayout vipLayout;
        public TextView nationalText;

    }

    /**
     * After a VIP recharge, the list is refreshed, but only if matching was already started from
     * the start button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        if (pendingVipRefresh) {
            requestMatches(true);
        }
    }

    /**
     * Called as the stack runs low. Once matching has started, it fetches another page while three
     * or fewer cards remain. When the stack is empty after earlier empty refreshes, it shows the
     * no-data view.
     */
    @Override
    public void onAdapterAboutToEmpty(final int count) {
        ErrorLogger.log("", count, "-----onAdapterAboutToEmpty1");
        if (pendingVipRefresh) {
            // Example: with count 2 and emptyRetryCount 1, a page is fetched. With emptyRetryCount
            // 4, fetching stops until a refresh resets the counter.
            if (count <= 3 && emptyRetryCount <= 3) {
                requestMatches(false);
            }
        }
        // Runs only after at least one empty refresh. The view changes and the log are posted to
        // mainHandler.
        if (emptyRetryCount != 0 && count == 0) {
            mainHandler.post(new Runnable() {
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

    /**
     * Tears down everything the fragment started: the event subscription, membership callbacks,
     * the animation loops, the countdown, pending handler work and the video player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
        // Clears callbacks registered under this fragment's toString key, such as the membership
        // check from the filter popup.
        CallbackManager.getInstance().clearCallbacks(this.toString());
        // Stops startHeadAnimation and startTailAnimation from restarting when their current run
        // ends.
        hasResumed = false;
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // Drops delayed searches, like-animation follow-ups and queued progress ticks, so none of
        // them touch the binding after destroy.
        mainHandler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.release();
        }
    }


    /**
     * hasResumed is not cleared on pause, so the intro animations run only on the first resume
     * after creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 500 ms after the first resume, the start button scales in and the left image starts
        // pulsing. The right image starts 1000 ms later, so the two pulses stay a second apart.
        if (!hasResumed) {
            hasResumed = true;

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playStartAnimation();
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
     * Every search waits 2000 ms on mainHandler before reaching the presenter. A refresh also
     * resets emptyRetryCount at the moment it is sent.
     */
    public final void requestMatches(final boolean refresh) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reset happens inside the delayed run, so empty results from an older refresh
                // can still increase the counter in the meantime.
                if (refresh) {
                    emptyRetryCount = 0;
                }
                presenter.searchContacts(matchRequest, refresh);
            }
        }, 2 * 1000);
    }

    /**
     * Loads a fresh animator for leftMatchImage each time. When a run ends it starts the next one
     * for as long as hasResumed stays true, which makes a loop.
     */
    public final void startHeadAnimation() {
        AnimatorSet mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        mSetRightOut.setTarget(binding.leftMatchImage);
        mSetRightOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // onDestroy sets hasResumed to false, and that is what stops this loop.
                if (hasResumed) {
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
        mSetRightOut.start();
    }

    /**
     * Same self-restarting loop as startHeadAnimation, using the same animator resource, but it
     * targets rightMatchImage.
     */
    public final void startTailAnimation() {
        AnimatorSet mSetRightOut = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        mSetRightOut.setTarget(binding.rightMatchImage);
        mSetRightOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hasResumed) {
                    startTailAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mSetRightOut.start();
    }

    /**
     * Plays the start animator once on the start button. It does not repeat.
     */
    public final void playStartAnimation() {
        AnimatorSet imgScaleAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_start);
        imgScaleAnimator.setTarget(binding.startMatchLayout);
        imgScaleAnimator.start();
    }
}
