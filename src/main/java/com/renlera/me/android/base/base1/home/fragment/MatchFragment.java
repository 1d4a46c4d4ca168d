/*
 * Runs a swipe-to-match screen in which profile cards sit in a SwipeFlingAdapterView fed by the
 * inner CardAdapter. Only the top card plays a muted looping video, and two progress bars count
 * down while it shows; when they run out, the card is flung away on its own. Loads go through the
 * presenter: showRecords fills the country filter popup, and each loadMatches call waits 2 seconds
 * before asking for a page, which arrives in showPageRecords. A left or right card exit sends a
 * "pass" or "like" action, and a matched result opens a call or a dialog. All timer ticks and
 * delayed work go through mainHandler on the main thread, and onDestroy removes any of it still
 * pending.
 */
package com.renlera.me.android.base.base1.home.fragment;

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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base1.mine.activity.VipActivity;
import com.renlera.me.android.base.base1.video.util.MiloVideoView;
import com.renlera.me.android.base.base1.video.util.VideoListItemController;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.swip.SwipeFlingAdapterView;

import app.account2.UserSession;
import app.api.ApiCallback;
import app.base.BaseMvpFragment;
import app.binding2.FragmentMatchBinding;
import app.cache.PreloadManager;
import app.call.CallModule;
import app.call3.CallLauncher;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.MembershipManager;
import app.core.ToastUtils;
import mg.GlideImageLoader;
import app.log.Logger;
import app.model.UserProfile;
import app.model2.CountryItem;
import app.model2.MatchHeader;
import app.model2.MembershipResult;
import app.model2.Profile;
import app.model2.Section;
import app.model3.VipRechargeEvent;
import app.popup.TextAppender;
import app.popup2.ReportPopup;
import app.presenter2.RecordContract;
import app.presenter2.RecordPresenter;
import app.report.ErrorLogEntry;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;
import app.state.MatchState;
import app.ui.dialog2.AnimatedAvatarDialog;
import app.ui.dialog2.PriceFilterPopup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import permission.PermissionHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchFragment extends BaseMvpFragment<FragmentMatchBinding, RecordContract.RecordPresenterApi>
        implements RecordContract.RecordView,
        SwipeFlingAdapterView.FlingListener<Profile>,
        SwipeFlingAdapterView.OnItemClickListener {

    /**
     * Message code for mainHandler; a message with this what value calls runWhenResumed(0).
     */
    public static final int STATE_SWIPE_RIGHT = 1;
    /**
     * Set on the first onResume so the intro animations are scheduled only once. onDestroy clears
     * it, and that stops the head and left-image animations from restarting when their current run
     * ends.
     */
    public boolean resumeStarted;
    public int pageIndex;
    /**
     * Raised once per onSelected and only written to the log in removeFirstObjectInAdapter.
     */
    public int swipeCount = 0;
    /**
     * Counts back-to-back refreshes that returned no profiles. A refresh load sets it to 0 when it
     * fires, and so does any non-empty refresh. onAdapterAboutToEmpty stops paging once it passes
     * 3 and shows the no-data panel while it is non-zero.
     */
    public int emptyCount = 0;
    /**
     * The profile last bound at adapter position 0. The report button and the card-click handler
     * use it.
     */
    public Profile currentCard;
    /**
     * True once the match dialog is shown; onSwipeResult ignores further matches while it stays
     * true.
     */
    public boolean matchDialogShowing;
    public PriceFilterPopup filterPopup;
    /**
     * Becomes true after the start button is tapped. It gates paging in onAdapterAboutToEmpty and
     * the reload in getVipEvent.
     */
    public boolean waitingForVip = false;
    /**
     * Set when the match dialog opens. From then on startCountdown still refills the bars but
     * starts no timer.
     */
    public boolean progressBlocked;
    /**
     * True while a hint method flings the top card by code. It blocks the drag-alpha updates in
     * onScroll and taps on the like icon. onSelected clears it.
     */
    public boolean animating = false;
    /**
     * Starts as the player built in initVideoView. getView swaps in the top card's player, so
     * onVisible, onInvisible and onDestroy act on the video now playing.
     */
    public MiloVideoView videoView;
    public VideoListItemController videoController;
    public CardAdapter matchAdapter;
    public PreloadManager imageLoader;
    public MatchState matchState;
    /**
     * At most one countdown Timer runs at a time, because every start cancels the one before it.
     */
    public Timer progressTimer;
    /**
     * Only key 0 is ever written, by getView for the top card. The swipe callbacks read it to
     * reach the top card's overlays and player.
     */
    public HashMap<Integer, CardViewHolder> viewHolders = new HashMap<>();
    public SurfaceHolder surfaceHolder;
    public CameraPreview cameraHelper;

    public static MatchFragment newInstance() {
        MatchFragment fragment = new MatchFragment();
        return fragment;
    }

    // Static accessors for classes declared outside this file.
    public static ViewBinding access$000(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$100(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$200(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$300(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$400(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$500(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$600(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$700(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$800(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$900(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$1000(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$1100(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$1200(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$1300(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$1400(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$1500(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$1600(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$1700(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$1800(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$1900(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$2000(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$2100(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$2200(MatchFragment fragment) {
        return fragment.binding;
    }

    public static MiloVideoView access$2300(MatchFragment fragment) {
        return fragment.videoView;
    }

    public static ViewBinding access$2400(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$2500(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$2600(MatchFragment fragment) {
        return fragment.binding;
    }

    public static ViewBinding access$2700(MatchFragment fragment) {
        return fragment.binding;
    }

    public static Timer access$2800(MatchFragment fragment) {
        return fragment.progressTimer;
    }

    public static ViewBinding access$2900(MatchFragment fragment) {
        return fragment.binding;
    }

    /**
     * Unlike the binding getters, the accessors from here on write fields or call methods of the
     * fragment.
     */
    public static void access$3000(MatchFragment fragment, boolean value) {
        fragment.waitingForVip = value;
    }

    public static ViewBinding access$3100(MatchFragment fragment) {
        return fragment.binding;
    }

    public static void access$3200(MatchFragment fragment, MiloVideoView view) {
        fragment.videoView = view;
    }

    public static ViewBinding access$3300(MatchFragment fragment) {
        return fragment.binding;
    }

    public static void access$3400(MatchFragment fragment) {
        fragment.showLikeHint();
    }

    public static ViewBinding access$3500(MatchFragment fragment) {
        return fragment.binding;
    }

    /**
     * Goes through loadMatches, so the 2-second delay also applies to callers outside this class.
     */
    public static void access$3600(MatchFragment fragment, boolean isRefresh) {
        fragment.loadMatches(isRefresh);
    }

    public static void access$3700(MatchFragment fragment) {
        fragment.resetProgress();
    }

    public static void access$3800(MatchFragment fragment) {
        fragment.startProgressTimer();
    }

    public static void access$3900(MatchFragment fragment, MiloVideoView view) {
        fragment.playVideoWhenResumed(view);
    }

    public static void access$4000(MatchFragment fragment) {
        fragment.animatePassHint();
    }

    /**
     * The page request used by every match load. createBinding creates it with page size 40 and an
     * empty prefer value. A confirm from the filter popup by a VIP user overwrites the price
     * range, prefer and preset index.
     */
    public ProfileDetails matchFilter;

    /**
     * Tied to the main looper, so Runnables posted from the Timer thread update views on the UI
     * thread. onDestroy clears all of its pending callbacks and messages, and that cancels delayed
     * loads and delayed animation starts.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == STATE_SWIPE_RIGHT) {
                runWhenResumed(0);
            }
        }
    };

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The binding is inflated with attachToRoot false. matchFilter is built here, before
        // initView, so no load can run without it.
        binding = FragmentMatchBinding.inflate(inflater, container, false);
        matchFilter = new ProfileDetails();
        matchFilter.pageSize = 40;
        matchFilter.prefer = "";
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Registers with EventBus so getVipEvent receives VIP recharge events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        initSurface();
        initVideoView();
        imageLoader = PreloadManager.getInstance(context);
        binding.swipeView.setIsNeedSwipe(true);
        binding.swipeView.setFlingListener(this);
        binding.swipeView.setOnItemClickListener(this);
        matchAdapter = new CardAdapter();
        binding.swipeView.setAdapter(matchAdapter);
        // The start, loading, no-network and no-data panels are switched as a group all through
        // this class, and at first only the start panel is visible.
        binding.startLayout.setVisibility(View.VISIBLE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noNetworkLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
        // The guide overlay stays until the user taps it once; the dismissal is stored in
        // UserSession, so later launches skip it.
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
        // Retry from the no-data panel: it switches to the loading panel, loops the connecting
        // animation and reloads from the first page. The try/catch keeps an animation failure from
        // stopping the reload.
        binding.rematchDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.playAnimation();
                } catch (Exception e) {

                }
                loadMatches(true);
            }
        });
        // Same retry sequence, started from the no-network panel.
        binding.rematchDataNoNetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                binding.startLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.playAnimation();
                } catch (Exception e) {

                }
                loadMatches(true);
            }
        });
        // First start of matching. It also sets waitingForVip, which lets later paging and
        // VIP-purchase events trigger loads.
        binding.startMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.startLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.playAnimation();
                } catch (Exception e) {

                }
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                waitingForVip = true;
                loadMatches(true);
            }
        });
        binding.reportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until some card has been bound at position 0.
                if (currentCard != null) {
                    ReportPopup reportPopup = new ReportPopup(getActivity(), currentCard.nickname, 4);
                    reportPopup.showAtCenter(binding.rootLayout, true);
                }
            }
        });

        filterPopup = new PriceFilterPopup(getContext());
        filterPopup.setListener(new PriceFilterPopup.FilterListener() {
            @Override
            public void onConfirm(String prefer, int minPrice, int maxPrice, int pricePresetIndex) {
                // Membership is checked before the filter is applied. A non-VIP user is sent to
                // the VIP screen and the popup selection is reset, and a failed check changes
                // nothing. The tag is the same toString() value that onDestroy passes to
                // clearCallbacks.
                MembershipManager.getInstance().checkVip(MatchFragment.this.toString(), new ApiCallback<MembershipResult>() {
                    @Override
                    public void onFailure(int code, String message) {
                    }

                    @Override
                    public void onSuccess(MembershipResult result) {
                        if (result.isVip) {
                            matchFilter.minPrice = minPrice;
                            matchFilter.maxPrice = maxPrice;
                            matchFilter.prefer = prefer;
                            matchFilter.presetIndex = pricePresetIndex;
                            filterPopup.hide();
                            // Reloads from the first page so the new filter values take effect.
                            loadMatches(true);
                        } else {
                            VipActivity.start(getContext(), "6");
                            filterPopup.resetSelection();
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
            public void onItemClicked(MotionEvent event, View view, Object position) {
                // Opens the profile screen for the current top card.
                if (currentCard != null) {
                    PersonalInfoActivity.start(getContext(), currentCard.nickname);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        new RecordPresenter(this);
        // With false, showRecords only fills the filter popup; it starts a match load only when
        // its isRefresh flag is true.
        presenter.loadRecords(false);
    }

    @Override
    public void onVisible() {
        // Resumes the current player muted when the fragment becomes visible; onInvisible pauses
        // it.
        if (videoView != null) {
            videoView.resume();
            videoView.setMute(true);
        }
    }

    @Override
    public void onInvisible() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Each load is posted 2000 ms later so the connecting animation can show first. The emptyCount
     * reset runs when the post fires, not when this is called. Each call posts its own request, so
     * two calls within 2 seconds send two requests. onDestroy drops posts still waiting.
     */
    public final void loadMatches(boolean isRefresh) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    emptyCount = 0;
                }
                presenter.loadRecordsFor(matchFilter, isRefresh);
            }
        }, 2000);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * These error callbacks leave the UI alone; only a refresh error switches panels.
     */
    @Override
    public void onRequestError(int errorCode, String error) {
    }

    @Override
    public void showLoadError(int errorCode, String error) {
    }

    @Override
    public void showRefreshError(int errorCode, String error) {
        // A failed refresh shows only the no-network panel, which carries its own retry.
        binding.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.startLayout.setVisibility(View.GONE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSwipeResult(Section result, Profile card) {
        if (result.matched) {
            if (matchDialogShowing) {
                return;
            }
            if (result.header.callDirectly) {
                if (!CallModule.Companion.getInstance().isInCall()) {
                    UserProfile user = new UserProfile();
                    MatchHeader header = result.header;
                    user.imAccount = header.title;
                    user.city = header.url;
                    user.country = header.host;
                    user.bio = header.thumbnail;
                    CallLauncher.startCall(getActivity(), user);
                }
                return;
            }
            // Set before the timer is cancelled so a countdown started by a later rebind cannot
            // run while the dialog is up.
            progressBlocked = true;
            matchDialogShowing = true;
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            videoView.pause();
            AnimatedAvatarDialog dialog = new AnimatedAvatarDialog();
            dialog.avatarUrl = result.header.avatar;
            dialog.listener = new MatchSuccessListener(this, result);
            dialog.show(getChildFragmentManager(), "showMatchConnectDialog");
        }
    }

    @Override
    public void showRecords(List<CountryItem> countries, boolean isRefresh) {
        String selectedCountryName = UserSession.getInstance().getCountry();
        for (CountryItem item : countries) {
            item.name.equals(selectedCountryName);
        }
        // The popup gets the whole country list each time.
        filterPopup.setItems(countries);
        if (isRefresh) {
            loadMatches(false);
        }
    }

    /**
     * A refresh replaces the list but keeps the old top card in front. With [A, B] in the adapter
     * and [C, D] returned, the list becomes [A, C, D], and A is then flung left so C shows. An
     * empty refresh shows the no-data panel, logs code 1021 and raises emptyCount. A paging load
     * only appends.
     */
    @Override
    public void showPageRecords(List<Profile> videos, boolean isRefresh) {
        if (isRefresh) {
            boolean isResume = false;
            if (videos.size() == 0) {
                binding.startLayout.setVisibility(View.GONE);
                binding.startLoadingLayout.setVisibility(View.GONE);
                binding.noNetworkLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
                ErrorLogEntry entry = new ErrorLogEntry();
                entry.page = "MatchFragment";
                entry.event = "getMatchingData";
                entry.code = 1021;
                entry.message = "MatchData getMatchingData is empty";
                ChatLogger.report(entry);
                emptyCount++;
            } else {
                emptyCount = 0;
            }
            ArrayList<Profile> datas = new ArrayList<>();
            // Item 0 is read before clear() empties the list.
            if (matchAdapter.items.size() > 0) {
                Profile profile = matchAdapter.items.get(0);
                if (profile != null) {
                    isResume = true;
                    datas.add(profile);
                }
            }
            datas.addAll(videos);
            matchAdapter.clear();
            matchAdapter.addAll(datas);
            if (isResume) {
                // The carried-over card is flung off to the left. onLeftCardExit then sends a
                // "pass" for it.
                animateLikeHint();
            }
        } else {
            matchAdapter.addAll(videos);
        }
        // The loading panel is hidden whether the load was a refresh or a page.
        binding.startLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Runs onIndexChanged now if the fragment is RESUMED; otherwise it waits for the next
     * ON_RESUME. The observer removes itself on resume or on destroy, so it fires at most once and
     * never after destruction.
     */
    public final void runWhenResumed(int position) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            onIndexChanged(position);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull
                        Lifecycle.Event event) {
                    MatchFragment fragment = MatchFragment.this;
                    if (fragment != null && event == Lifecycle.Event.ON_DESTROY) {
                        fragment.getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        onIndexChanged(position);
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Starts the given player muted now, or at the next resume. It uses the same self-removing
     * observer pattern, so a player never starts after ON_DESTROY.
     */
    public final void playVideoWhenResumed(MiloVideoView videoView) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            videoView.start();
            videoView.setMute(true);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull
                        Lifecycle.Event event) {
                    Fragment fragment = MatchFragment.this;
                    if (fragment != null && event == Lifecycle.Event.ON_DESTROY) {
                        fragment.getLifecycle().removeObserver(this);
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

    public final void onIndexChanged(int position) {
    }

    /**
     * Right exit is a "like". The bars go back to full, and the player held under key 0 is
     * released before the request is sent. The action, the card's address and updatedAt go to
     * presenter.sendSwipeAction, and the card is passed along with it.
     */
    @Override
    public void onRightCardExit(Profile card) {
        resetProgress();
        CardViewHolder viewHolder = viewHolders.get(0);
        if (viewHolder != null) {
            viewHolder.videoView.release();
        }

        TimestampedInfo request = new TimestampedInfo();
        request.action = "like";
        request.address = card.address;
        request.updatedAt = card.updatedAt;
        presenter.sendSwipeAction(request, card);
    }

    /**
     * Left exit is a "pass"; otherwise it matches onRightCardExit.
     */
    @Override
    public void onLeftCardExit(Profile card) {
        resetProgress();
        CardViewHolder viewHolder = viewHolders.get(0);
        if (viewHolder != null) {
            viewHolder.videoView.release();
        }
        TimestampedInfo request = new TimestampedInfo();
        request.action = "pass";
        request.address = card.address;
        request.updatedAt = card.updatedAt;
        presenter.sendSwipeAction(request, card);
    }

    @Override
    public void onSelected(View cardView) {
        // Clearing animating here lets drag feedback work again on the next card after a fling
        // made by code.
        swipeCount++;
        animating = false;
        onIndexChanged(0);
    }

    /**
     * Pages only after matching has started, with 3 or fewer cards left and no more than 3 empty
     * refreshes in a row. For example, 2 cards left and emptyCount 1 loads a page, but emptyCount
     * 4 does not. The no-data panel shows once the stack is empty after an empty refresh.
     */
    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        ErrorLogger.logWithCode("", itemsInAdapter, "-----onAdapterAboutToEmpty1");
        if (waitingForVip && itemsInAdapter <= 3 && emptyCount <= 3) {
            loadMatches(false);
        }
        if (emptyCount != 0) {
            if (itemsInAdapter == 0) {
                // Posted, so the panel switch runs after the current swipe callback returns.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.noNetworkLayout.setVisibility(View.GONE);
                        binding.startLayout.setVisibility(View.GONE);
                        binding.startLoadingLayout.setVisibility(View.GONE);
                        binding.noDataLayout.setVisibility(View.VISIBLE);
                        ErrorLogEntry entry = new ErrorLogEntry();
                        entry.page = "MatchFragment";
                        entry.event = "swipeEmpty";
                        entry.code = 1021;
                        entry.message = "MatchData swipe to empty";
                        ChatLogger.report(entry);
                    }
                });
            }
        }
    }

    @Override
    public void onScroll(float x, float y) {
        if (!animating) {
            CardViewHolder viewHolder = viewHolders.get(0);
            if (viewHolder != null) {
                viewHolder.passLayer.setAlpha(y < 0 ? (Math.abs(y) > 0.8 ? 0.8f : -y) : 0f);
                viewHolder.likeLayerView.setAlpha(y > 0 ? (Math.abs(y) > 0.8 ? 0.8f : y) : 0f);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only on the first resume. After 500 ms the start-button animation runs once and the
        // head animation begins looping. The left-image loop begins 1000 ms after that, 1500 ms
        // after resume.
        if (!resumeStarted) {
            resumeStarted = true;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPassAnimation();
                }
            }, 500);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startHeadAnimation();
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startLeftImageAnimation();
                        }
                    }, 1000);
                }
            }, 500);
        }
    }

    /**
     * Refills both bars to 100 of 100. startCountdown later changes the maximum to fit the video
     * length.
     */
    public final void resetProgress() {
        binding.leftProgress.setMax(100);
        binding.rightProgress.setMax(100);
        binding.leftProgress.setProgress(100);
        binding.rightProgress.setProgress(100);
    }

    /**
     * Counts down from whatever the bars hold, one step every 100 ms. At 100 of 100 the bars drain
     * in about 10 seconds. When the next step would drop below 0, the bars are pinned at 0, the
     * timer cancels itself and showLikeHint flings the card. Timer threads cannot touch views, so
     * each tick is posted to mainHandler.
     */
    public final void startProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int currentPosition = binding.leftProgress.getProgress();
                        int newPosition = currentPosition - 1;
                        if (newPosition >= 0) {
                            binding.leftProgress.setProgress(newPosition);
                            binding.rightProgress.setProgress(newPosition);
                        } else {
                            binding.leftProgress.setProgress(0);
                            binding.rightProgress.setProgress(0);
                            progressTimer.cancel();
                            showLikeHint();
                        }
                    }
                });
            }
        };

        progressTimer = new Timer();
        progressTimer.schedule(task, 0, 100);
    }

    /**
     * Defers animateLikeHint until the fragment is RESUMED, so an automatic fling never runs while
     * it is in the background.
     */
    public final void showLikeHint() {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            animateLikeHint();
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull
                        Lifecycle.Event event) {
                    MatchFragment fragment = MatchFragment.this;
                    if (fragment != null && event == Lifecycle.Event.ON_DESTROY) {
                        fragment.getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        animateLikeHint();
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Shows the pass overlay at 0.8 and flings the top card left over 500 ms, so the exit is
     * reported as a "pass". Nothing happens when no top-card holder has been stored yet.
     */
    public final void animateLikeHint() {
        CardViewHolder viewHolder = viewHolders.get(0);
        if (viewHolder != null) {
            animating = true;
            viewHolder.passLayer.setAlpha(0.8f);
            viewHolder.likeLayerView.setAlpha(0f);
            binding.swipeView.flingLeft(500);
        }
    }

    /**
     * The reverse of animateLikeHint: the like overlay at 0.8 and a fling right, reported as a
     * "like".
     */
    public final void animatePassHint() {
        CardViewHolder viewHolder = viewHolders.get(0);
        if (viewHolder != null) {
            animating = true;
            viewHolder.passLayer.setAlpha(0f);
            viewHolder.likeLayerView.setAlpha(0.8f);
            binding.swipeView.flingRight(500);
        }
    }

    @Override
    public void onItemClicked(MotionEvent event, View view, Object position) {

    }

    @Override
    public void onDestroy() {
        // Teardown order: unregister from EventBus and clear the callbacks tagged with this
        // fragment's toString(). Clearing resumeStarted ends the animation loops, then the timer
        // is cancelled, the pending posts are dropped and the player is released.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CallbackManager.getInstance().clearCallbacks(this.toString());
        resumeStarted = false;
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        mainHandler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.release();
        }
    }

    /**
     * A one-time animation on the start button, loaded from an animator resource.
     */
    public final void startPassAnimation() {
        AnimatorSet headAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_start);
        headAnimatorSet.setTarget(binding.startMatchLayout);
        headAnimatorSet.start();
    }

    /**
     * Loads a fresh AnimatorSet for each run and starts it again from onAnimationEnd while
     * resumeStarted is true, which forms a loop that onDestroy ends.
     */
    public final void startHeadAnimation() {
        AnimatorSet headAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        headAnimatorSet.setTarget(binding.likeLayer);
        headAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (resumeStarted) {
                    startHeadAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        headAnimatorSet.start();
    }

    /**
     * The same looping pattern and animator resource as startHeadAnimation, applied to the left
     * image.
     */
    public final void startLeftImageAnimation() {
        AnimatorSet headAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        headAnimatorSet.setTarget(binding.leftMatchImage);
        headAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (resumeStarted) {
                    startLeftImageAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        headAnimatorSet.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        if (waitingForVip) {
            loadMatches(true);
        }
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // Drops the top card and stops its countdown; when getView binds the next top card, that
        // card sets up its own countdown.
        matchAdapter.removeItem(0);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        Logger.log("-----removeFirstObjectInAdapter", "" + swipeCount);
    }

    public final void initSurface() {
        // The camera preview uses a 94×127 dp box converted to pixels, the same base size getView
        // uses for card video.
        surfaceHolder = binding.meSurfaceView.getHolder();
        cameraHelper = new CameraPreview(surfaceHolder, binding.meSurfaceView,
                DensityUtil.dp2px(getContext(), 94),
                DensityUtil.dp2px(getContext(), 127));
        surfaceHolder.addCallback(surfaceCallback);
    }

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width,
                                   int height) {
            // Camera permission is requested on every surface change. When it is granted, the
            // preview is stopped and started again so it picks up the current surface; a denial
            // does nothing.
            PermissionHelper.requestPermissionsFromFragment(MatchFragment.this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onDenied() {
                }

                @Override
                public void onGranted() {
                    cameraHelper.stopPreview();
                    cameraHelper.startPreview();
                }
            }, "android.permission.CAMERA");
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            // The preview stops when the surface goes away, before the holder becomes invalid.
            cameraHelper.stopPreview();
        }
    };

    public final void initVideoView() {
        // This player loops with 10 dp corners and scale type 5, the same as the card players. It
        // is the first value of videoView, before getView replaces it.
        videoView = new MiloVideoView<>(context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dp2px(context, 10));
        videoView.setScreenScaleType(5);
        videoController = new VideoListItemController(context);
        videoView.setVideoController(videoController);
    }

    /**
     * duration is in milliseconds. At one step per 100 ms, total = duration / 100 steps drains the
     * bars in about duration ms; 8000 gives 80 steps in 8 s. Below 100 ms the total is 0, so the
     * first tick flings the card. While progressBlocked is set, the bars are filled but no timer
     * starts.
     */
    public final void startCountdown(long duration) {
        int total = (int) (duration / 100);
        binding.leftProgress.setMax(total);
        binding.rightProgress.setMax(total);
        binding.leftProgress.setProgress(total);
        binding.rightProgress.setProgress(total);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressBlocked) {
            return;
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int currentPosition = binding.leftProgress.getProgress();
                        int newPosition = currentPosition - 1;
                        if (newPosition >= 0) {
                            binding.leftProgress.setProgress(newPosition);
                            binding.rightProgress.setProgress(newPosition);
                        } else {
                            binding.leftProgress.setProgress(0);
                            binding.rightProgress.setProgress(0);
                            progressTimer.cancel();
                            showLikeHint();
                        }
                    }
                });
            }
        };
        progressTimer = new Timer();
        progressTimer.schedule(task, 0, 100);
    }

    /**
     * Holds the card profiles in order, and position 0 is always the top card. ratio is 127 / 94,
     * the aspect of the 94×127 dp card box, and getView compares each video's aspect against it.
     */
    public class CardAdapter extends BaseAdapter {

        public float ratio = 1.3510638F;
        public ArrayList<Profile> items;

        public CardAdapter() {
            items = new ArrayList<>();
        }

        public void addAll(Collection<Profile> models) {
            // Only a list that was empty triggers a notify. Appending to a shown stack does not
            // rebind the top card, and rebinding would reload its video and restart its countdown.
            if (isEmpty()) {
                items.addAll(models);
                notifyDataSetChanged();
            } else {
                items.addAll(models);
            }
        }

        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public Profile getItem(int position) {
            // Returns null for an empty list; for a non-empty list, an out-of-range position
            // throws.
            if (items == null || items.size() == 0) {
                return null;
            }
            return items.get(position);
        }

        public void removeItem(int position) {
            // Out-of-range positions are ignored instead of throwing.
            if (position > -1 && position < items.size()) {
                items.remove(position);
                notifyDataSetChanged();
            }
        }

        public void addFirst(Profile object) {
            // Inserts without notifying, so the view refreshes only at the next notify.
            items.add(0, object);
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
            // The holder is found by its tag on a reused view, so findViewById runs only when a
            // view is first inflated.
            View rootView = convertView;
            CardViewHolder holder;
            if (rootView == null) {
                rootView = ViewInflater.inflate(parent, R.layout.item_match, parent, false);
                holder = new CardViewHolder();
                holder.headImage = (ImageView) rootView.findViewById(R.id.iv_head_match);
                holder.nationalFlag = (ImageView) rootView.findViewById(R.id.iv_national);
                holder.nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
                holder.ageText = (TextView) rootView.findViewById(R.id.tv_age);
                holder.infoText = (TextView) rootView.findViewById(R.id.tv_info);
                holder.containerLayer = (FrameLayout) rootView.findViewById(R.id.container);
                holder.videoView = (MiloVideoView) rootView.findViewById(R.id.videoView);
                holder.passLayer = rootView.findViewById(R.id.rl_pass);
                holder.likeLayerView = rootView.findViewById(R.id.rl_like);
                holder.passView = rootView.findViewById(R.id.v_pass);
                holder.likeView = rootView.findViewById(R.id.v_like);
                holder.videoView.setCornner(DensityUtil.dp2px(getContext(), 10));
                holder.loadingLayer = (FrameLayout) rootView.findViewById(R.id.fl_loading);
                holder.connectingIcon = (ImageView) rootView.findViewById(R.id.iv_connectting);
                holder.headImage2 = (ImageView) rootView.findViewById(R.id.iv_head_match2);
                holder.likeIcon = (ImageView) rootView.findViewById(R.id.iv_like);
                holder.likeLayer = (FrameLayout) rootView.findViewById(R.id.fl_like);
                holder.vipIcon = (ImageView) rootView.findViewById(R.id.iv_vip);
                holder.vipLayer = (FrameLayout) rootView.findViewById(R.id.fl_vip);
                holder.nationalText = (TextView) rootView.findViewById(R.id.tv_national);
                //模式为填充	相当于Android里面的CenterCrop
                holder.videoView.setScreenScaleType(5);

                rootView.setTag(holder);
            } else {
                holder = (CardViewHolder) convertView.getTag();
            }
            holder.position = position;
            Profile model = items.get(position);
            // model.email is the preload key, and the play URL is later fetched with the same key.
            if (model.email != null) {
                imageLoader.addPreloadTask(model.email, position);
            }
            GlideImageLoader.loadImage(MatchFragment.this, model.region, holder.headImage, -1, -1);
            GlideImageLoader.loadFlag(MatchFragment.this, model.bio, holder.nationalFlag);

            GlideImageLoader.loadRoundedImage(getActivity(), R.mipmap.bg_match_connect, holder.headImage2,
                    R.mipmap.bg_match_connect, R.mipmap.bg_match_connect,
                    DensityUtil.dp2px(getContext(), 10));
            GlideImageLoader.loadRoundedImage(getActivity(), R.mipmap.bg_match_connect, holder.vipIcon,
                    R.mipmap.bg_match_connect, R.mipmap.bg_match_connect,
                    DensityUtil.dp2px(getContext(), 10));

            // videoW takes model.height (720 when not positive) and videoH takes model.width (1280
            // when not positive). With 1280 / 720 = 1.78 > 1.35, the height grows to width × 1.78;
            // at 3 px per dp, 282 px wide gives 501 px tall. A wider video widens the frame
            // instead, so it always covers the card box.
            int width = DensityUtil.dp2px(getContext(), 94);
            int height = DensityUtil.dp2px(getContext(), 127);
            int videoW = model.height > 0 ? model.height : 720;
            int videoH = model.width > 0 ? model.width : 1280;
            float videoRatio = videoH * 1f / videoW;
            if (videoRatio > ratio) {
                height = (int) (width * videoRatio);
            } else {
                width = (int) (height * (1f / videoRatio));
            }
            holder.videoView.videoWidth = width;
            holder.videoView.videoHeight = height;
            holder.nicknameText.setText(model.avatarUrl);
            TextAppender.appendAndSet(new StringBuilder(), model.score, "", holder.ageText);
            holder.infoText.setText(model.code);
            holder.rootView = rootView;
            holder.videoView.setMute(true);
            holder.nationalText.setText(model.tag);

            // Only the top card updates currentCard, which the report and click handlers use.
            if (position == 0) {
                currentCard = model;
            }

            final CardViewHolder finalHolder = holder;
            // A new listener is set on each bind, so its clicked flag starts false for every
            // binding. A tap plays the like animation once, hides it after its duration, then
            // flings the card right as a "like". The icon is removed so it cannot be tapped again.
            holder.likeIcon.setOnClickListener(new View.OnClickListener() {
                public boolean clicked;

                @Override
                public void onClick(View v) {
                    if (!clicked && !animating) {
                        clicked = true;
                        binding.likeLayout.setVisibility(View.VISIBLE);
                        binding.likeAnimView.setLoopCount(1);
                        try {
                            binding.likeAnimView.playAnimation();
                        } catch (Exception e) {

                        }
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.likeLayout.setVisibility(View.GONE);
                                animatePassHint();
                            }
                        }, binding.likeAnimView.getDuration());
                        binding.likeLayout.setVisibility(View.VISIBLE);
                        finalHolder.likeLayer.removeView(finalHolder.likeIcon);
                    }
                }
            });

            holder.vipLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipActivity.start(getContext(), "3");
                }
            });

            // Only a top card without the active flag plays video. The bars are reset and playback
            // waits until the fragment is resumed. State 3 starts a countdown as long as the video
            // and removes the loading overlay. State -1 or 4 shows a network toast and an 8 s
            // countdown. countdownStarted keeps either countdown to one per binding.
            if (position == 0 && !model.active) {
                String url = imageLoader.getPlayUrl(model.email);
                holder.videoView.setScreenScaleType(5);
                holder.videoView.setUrl(url);
                holder.videoView.setMute(true);
                resetProgress();
                playVideoWhenResumed(holder.videoView);
                holder.videoView.setOnStateChangeListener(new MiloVideoView.OnStateChangeListener() {

                    public boolean countdownStarted;

                    @Override
                    public void onPlayStateChanged(int playState) {
                        ErrorLogger.logWithCode("", playState, "getView-onPlayStateChanged");
                        if (playState != -1) {
                            if (playState == 3) {
                                if (!countdownStarted) {
                                    startCountdown(finalHolder.videoView.getDuration());
                                    countdownStarted = true;
                                }
                                finalHolder.containerLayer.removeView(finalHolder.loadingLayer);
                                return;
                            }
                            if (playState != 4) {
                                return;
                            }
                        }
                        // error or state 4: fall back to the default countdown
                        if (!countdownStarted) {
                            ToastUtils.showToast(R.string.net_error);
                            startCountdown(8000);
                            countdownStarted = true;
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        ErrorLogger.logWithCode("", playerState, "getView-onPlayerStateChanged");
                    }
                });
                // The fragment-level player now points at this card's player for pause, resume and
                // release.
                videoView = finalHolder.videoView;
            } else {
                // Other cards release their player. An active card shows the VIP layer instead,
                // and if it is on top, it gets a fixed 8 s countdown because no video sets one.
                finalHolder.videoView.release();
                if (model.active) {
                    finalHolder.vipLayer.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        startCountdown(8000);
                    }
                } else {
                    finalHolder.vipLayer.setVisibility(View.GONE);
                }
            }
            // Drag overlays start hidden for every bind, so a reused view does not carry over the
            // alpha of a previous card.
            holder.passLayer.setAlpha(0);
            holder.likeLayerView.setAlpha(0);
            // Only the top card's holder is stored, always under key 0, which the swipe and hint
            // methods read.
            if (position == 0) {
                viewHolders.put(position, holder);
            }
            return rootView;
        }

        @Override
        public boolean isEmpty() {
            return items.isEmpty();
        }
    }

    /**
     * Caches one card view's children after inflation and is stored as the view's tag. position is
     * the adapter index it was last bound to.
     */
    public static class CardViewHolder {
        public View rootView;
        public ImageView headImage;
        public ImageView nationalFlag;
        public TextView nicknameText;
        public TextView ageText;
        public TextView infoText;
        public MiloVideoView videoView;
        public View passLayer;
        public View likeLayerView;
        public View passView;
        public View likeView;
        public FrameLayout loadingLayer;
        public ImageView connectingIcon;
        public ImageView headImage2;
        public ImageView likeIcon;
        public FrameLayout likeLayer;
        public ImageView vipIcon;
        public FrameLayout vipLayer;
        public TextView nationalText;
        public int position;
        public FrameLayout containerLayer;
    }
}
