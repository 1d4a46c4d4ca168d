/*
 * Runs a swipe-card matching screen. Profiles fetched through the presenter fill MatchAdapter. The
 * top card plays a muted video while two progress bars count down, and a card flung left or right
 * is reported to the presenter as a "pass" or "like". Loading starts in initPresenter, which
 * fetches the filter tags. onGroupsLoaded, the start, retry and filter buttons, and the VIP event
 * all go through requestMatches, which waits 2 s before asking the presenter; results come back in
 * onMembersLoaded or onLoadFailed, which switch between the start, loading, no-network and no-data
 * layouts. The swipe view calls the FlingListener methods, and these share likeLocked,
 * progressTimer and the top card's ViewHolder (key 0 in viewHolders). When a countdown runs out,
 * the top card is flung left, waiting for the fragment to be resumed if needed. onDestroy
 * unregisters from EventBus, cancels the timer, drops pending handler work and releases the
 * current video.
 */
package com.renlera.me.android.base.base4.home.fragment;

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
import com.renlera.me.android.base.base4.home.activity.PersonalInfoActivity;
import com.renlera.me.android.base.base4.mine.activity.VipActivity;
import com.renlera.me.android.base.base4.video.util.MiloVideoView;
import com.renlera.me.android.base.base4.video.util.VideoListItemController;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.swip.SwipeFlingAdapterView;

import app.account2.UserSession;
import app.adapter6.MatchVideoAdapter;
import api.ApiCallback;
import app.base.BaseMvpFragment;
import cache.VideoCacheManager;
import app.call3.CallLauncher;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.binding2.FragmentMatchBinding;
import app.dialog3.FilterPopupWindow;
import app.dialog3.MatchSuccessDialog;
import app.model3.VipRechargeEvent;
import mg.GlideImageLoader;
import log.Logger;
import app.model2.CountryItem;
import app.model2.Profile;
import app.model2.Section;
import app.model2.Timestamp;
import app.mvp.profile.GroupListContract;
import app.mvp.profile.GroupListPresenter;
import permission.PermissionHelper;
import app.popup2.ReportPopup;
import report.ErrorLogEntry;
import app.request.ProfileDetails;
import app.request.TimestampedInfo;
import app.popup.TextAppender;
import app.model.UserProfile;
import voip.CallModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchFragment extends BaseMvpFragment<FragmentMatchBinding, GroupListContract.Presenter> implements GroupListContract.View2, SwipeFlingAdapterView.FlingListener<Profile>, SwipeFlingAdapterView.OnItemClickListener {
    /**
     * Message code that handler turns into a runWhenResumed(0) call.
     */
    public static final int MSG_PROGRESS = 1;
    public MatchAdapter adapter;
    public Timer progressTimer;
    public FilterPopupWindow filterPopup;

    /**
     * Set on the first onResume so the start animations are scheduled only once. It is cleared
     * only in onDestroy, which is what stops the self-restarting head and tail animations.
     */
    public boolean resumed;
    /**
     * Set when the match-success dialog is shown. While it is true, startProgressTimer refills the
     * bars but starts no countdown.
     */
    public boolean matchPending;
    /**
     * Set by the start button. It gates the automatic top-up in onAdapterAboutToEmpty and the
     * reload after a VIP recharge event.
     */
    public boolean vipPending = false;
    /**
     * Once true, onUpdateSuccess ignores any further collapsed results, so a second dialog or call
     * is not opened.
     */
    public boolean dialogShowing;
    /**
     * Profile last bound at adapter position 0 by getView. The report button and the card click
     * both act on it, and both do nothing while it is still null.
     */
    public Profile currentMatch;

    public CameraPreview cameraHelper;
    public SurfaceHolder previewHolder;
    /**
     * Starts as the player built in initVideo. It is replaced by the top card's player whenever
     * getView binds a playable position 0, so resume, pause, onUpdateSuccess and onDestroy act on
     * the card that is currently playing.
     */
    public MiloVideoView videoView;
    public VideoListItemController videoController;
    public VideoCacheManager videoCache;
    public MatchVideoAdapter matchLoader;
    /**
     * Shared query object. The filter popup mutates it, and every requestMatches sends it as it
     * stands at that moment.
     */
    public ProfileDetails matchRequest;

    public int pageIndex;

    /**
     * Bound to the main looper so Timer ticks and delayed work can touch views. onDestroy removes
     * everything still queued here.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PROGRESS) {
                runWhenResumed(0);
            }
        }
    };

    public static MatchFragment newInstance() {
        return new MatchFragment();
    }

    /**
     * Calls onPositionChanged at once if the fragment is resumed. Otherwise it adds a one-shot
     * observer that makes the call on the next ON_RESUME and then removes itself, or removes
     * itself on ON_DESTROY without calling, so nothing runs after the fragment is gone.
     */
    public final void runWhenResumed(int position) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            onPositionChanged(position);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment.this.getLifecycle().removeObserver(this);
                        return;
                    }

                    if (event == Lifecycle.Event.ON_RESUME) {
                        MatchFragment.this.onPositionChanged(position);
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Same deferral as runWhenResumed, applied to starting the given player. The player is muted
     * right after starting in both paths.
     */
    public final void playVideoWhenResumed(MiloVideoView video) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            video.start();
            video.setMute(true);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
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
     * Ties the camera preview to the surface's lifetime. Every surfaceChanged asks for the CAMERA
     * permission again, so each size or format change restarts the preview once permission is
     * granted, and surfaceDestroyed stops it.
     */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            PermissionHelper.request(MatchFragment.this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onDenied() {

                }

                @Override
                public void onGranted() {
                    // restart the camera preview once the permission is granted
                    cameraHelper.stopPreview();
                    cameraHelper.startPreview();
                }
            }, "android.permission.CAMERA");
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            cameraHelper.stopPreview();
        }
    };

    /**
     * Counts cards that reached the top via onCardSelected; it is only written to the log.
     */
    public int swipeCount = 0;
    /**
     * Number of consecutive refresh loads that returned no profiles. A non-empty refresh or a
     * requestMatches(true) resets it. Above 3 it blocks the automatic top-up, and any nonzero
     * value with no cards left shows the no-data layout.
     */
    public int emptyCount = 0;
    /**
     * True from the moment showLikeOverlay or showPassOverlay flings the top card until
     * onCardSelected. While true, onScroll leaves the overlays alone and the like icon ignores
     * taps.
     */
    public boolean likeLocked = false;
    /**
     * getView stores only position 0, so key 0 always holds the holder of the current top card and
     * no other key is ever filled.
     */
    public HashMap<Integer, ViewHolder> viewHolders = new HashMap<>();

    @Override
    public void initBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMatchBinding.inflate(inflater, container, false);
        // Default query: pages of 40 with no tag until the filter popup changes it.
        matchRequest = new ProfileDetails();
        matchRequest.pageSize = 40;
        matchRequest.tag = "";
    }

    @Override
    public void initPresenter() {
        new GroupListPresenter(this);
        // Loads the filter tags first; onGroupsLoaded receives them.
        presenter.loadGroups(false);
    }

    @Override
    public void initView(Bundle instance, View rootView) {
        // Needed for getVipEvent to receive events; it is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Both helpers read binding, so initBinding must have run before initView.
        initCamera();
        initVideo();
        videoCache = VideoCacheManager.getInstance(context);
        binding.swipeView.setIsNeedSwipe(true);
        binding.swipeView.setFlingListener(this);
        binding.swipeView.setOnItemClickListener(this);
        adapter = new MatchAdapter();
        binding.swipeView.setAdapter(adapter);

        // Initial state: only the start layout is visible until a request finishes.
        binding.startLayout.setVisibility(View.VISIBLE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noNetworkLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);

        // The guide overlay shows until it is tapped once. The flag is kept in UserSession, so
        // later launches skip the guide.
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
        // Retry from the no-data screen. It shows the loading layout, starts the connecting
        // animation looping, and reloads from scratch. Any exception from k() is swallowed so the
        // reload still happens.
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
                } catch (Exception e1) {
                }
                requestMatches(true);
            }
        });
        // Same retry sequence, triggered from the no-network screen.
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
                } catch (Exception e1) {
                }
                requestMatches(true);
            }
        });

        // Unlike the retry buttons, this also sets vipPending, which turns on the automatic top-up
        // and the reload after a VIP recharge.
        binding.startMatchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.startLayout.setVisibility(View.GONE);
                binding.connectingView.setLoop(true);
                try {
                    binding.connectingView.k();
                } catch (Exception e1) {
                }
                binding.startLoadingLayout.setVisibility(View.VISIBLE);
                vipPending = true;
                requestMatches(true);
            }
        });

        binding.reportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentMatch != null) {
                    new ReportPopup(getActivity(), currentMatch.nickname, 4).showAtCenter(binding.rootLayout, true);
                }
            }
        });

        filterPopup = new FilterPopupWindow(getContext());
        filterPopup.setListener(new FilterPopupWindow.FilterListener() {
            @Override
            public void onConfirm(String tag, final int ageMin, int ageMax, final int distance) {
                // The new filter is applied only when the membership check reports enabled. The
                // callback is keyed by this fragment's toString, the same key onDestroy passes to
                // clearCallbacks.
                MembershipManager.getInstance().fetchMembership(MatchFragment.this.toString(), new ApiCallback<Timestamp>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // On a network error the popup rolls back to its last saved selection, so
                        // it does not show filters that were never applied.
                        filterPopup.restoreState();
                        ToastUtils.showToast(R.string.net_error);
                    }

                    @Override
                    public void onSuccess(Timestamp response) {
                        // Members get the new age, tag and distance; the popup saves them as its
                        // state and the list reloads from scratch. Non-members are sent to the VIP
                        // screen with "6" and the popup is rolled back.
                        if (response.enabled) {
                            matchRequest.ageMin = ageMin;
                            matchRequest.ageMax = ageMax;
                            matchRequest.tag = tag;
                            matchRequest.distance = distance;
                            filterPopup.saveState();
                            requestMatches(true);
                        } else {
                            VipActivity.start(getContext(), "6");
                            filterPopup.restoreState();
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
                filterPopup.showAtLocation(binding.rootLayout, Gravity.TOP, 0, 0);
            }
        });
        binding.swipeView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(MotionEvent event, View v, Object dataObject) {
                // Opens the profile of currentMatch, not of the dataObject passed to the callback.
                if (currentMatch != null) {
                    PersonalInfoActivity.start(getContext(), currentMatch.nickname);
                }
            }
        });
    }

    @Override
    public void onFragmentResume() {
        // Resume keeps the player muted; null is checked because no video may have been built or
        // assigned yet.
        if (videoView != null) {
            videoView.resume();
            videoView.setMute(true);
        }
    }

    @Override
    public void onFragmentPause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the pending membership callback registered by the filter popup under the same key.
        CallbackManager.getInstance().clearCallbacks(MatchFragment.this.toString());
        resumed = false;
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // Discards queued requestMatches calls, animation starts, countdown ticks and the delayed
        // fling from the like icon.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVipEvent(VipRechargeEvent event) {
        // Reloads from scratch after a recharge, but only once the start button has been pressed.
        if (vipPending) {
            requestMatches(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume only. The start-button animation and the head animation begin
        // after 500 ms, and the tail animation 1000 ms after the head, so about 1500 ms after
        // resume.
        if (!resumed) {
            resumed = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startLikeAnimation();
                }
            }, 500);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startHeadAnimation();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startTailAnimation();
                        }
                    }, 1000);
                }
            }, 500);
        }
    }

    @Override
    public void onGroupsLoaded(List<CountryItem> response, boolean refresh) {
        String country = UserSession.getInstance().getCountry();
        for (CountryItem item : response) {
            boolean isCurrentCity = item.country.equals(country);
        }
        // The tags fill the filter popup. Only a refresh result also loads the first page of
        // matches, and that load does not reset emptyCount.
        filterPopup.initTags(response);
        if (refresh) {
            requestMatches(false);
        }
    }

    @Override
    public void onMembersLoaded(List<Profile> members, boolean refresh) {
        if (refresh) {
            // An empty refresh shows the no-data layout, reports the event and bumps emptyCount.
            if (members.size() == 0) {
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
            ArrayList<Profile> items = new ArrayList<>();
            boolean isCurrent;
            // The current top card is kept at the head of the new list. Example: the adapter holds
            // [A, B, C] and members is [D, E]; the list becomes [A, D, E], and showLikeOverlay
            // then flings A to the left so D is next in line.
            if (adapter.items.size() > 0 && adapter.items.get(0) != null) {
                items.add(adapter.items.get(0));
                isCurrent = true;
            } else {
                isCurrent = false;
            }
            items.addAll(members);
            adapter.clear();
            adapter.appendItems(items);
            if (isCurrent) {
                showLikeOverlay();
            }
        } else {
            // A non-refresh result is appended behind the cards already queued.
            adapter.appendItems(members);
        }
        // The loading layout is hidden in both branches, including the empty case.
        binding.startLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Counts down from whatever max and progress the bars already hold, one unit per 100 ms.
     * Unlike startProgressTimer, it does not check matchPending.
     */
    public final void startProgressCountdown() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // TimerTask runs on the Timer's own thread, so every tick is posted to handler before it
        // touches the progress bars.
        TimerTask progressTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int leftProgress = binding.leftProgress.getProgress() - 1;
                        if (leftProgress >= 0) {
                            binding.leftProgress.setProgress(leftProgress);
                            binding.rightProgress.setProgress(leftProgress);
                        } else {
                            binding.leftProgress.setProgress(0);
                            binding.rightProgress.setProgress(0);
                            // Once the bars pass zero they are clamped, the timer stops, and the
                            // top card is flung left through runWhenVisible.
                            progressTimer.cancel();
                            runWhenVisible();
                        }
                    }
                });
            }
        };
        progressTimer = new Timer();
        progressTimer.schedule(progressTask, 0, 100);
    }

    /**
     * Each tick removes one unit every 100 ms, so the max is duration / 100. An 8000 ms duration
     * gives 80 units and about 8 s of countdown; 15500 ms gives 155. Both bars start full.
     */
    public final void startProgressTimer(long duration) {
        int maxValue = (int) (duration / 100);
        binding.leftProgress.setMax(maxValue);
        binding.rightProgress.setMax(maxValue);
        binding.leftProgress.setProgress(maxValue);
        binding.rightProgress.setProgress(maxValue);
        // The old countdown is cancelled before the matchPending check, so no earlier countdown
        // keeps running even when no new one starts.
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        if (matchPending) {
            return;
        }

        TimerTask progressTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int leftProgress = binding.leftProgress.getProgress() - 1;
                        if (leftProgress >= 0) {
                            binding.leftProgress.setProgress(leftProgress);
                            binding.rightProgress.setProgress(leftProgress);
                        } else {
                            binding.leftProgress.setProgress(0);
                            binding.rightProgress.setProgress(0);
                            progressTimer.cancel();
                            runWhenVisible();
                        }
                    }
                });
            }
        };
        progressTimer = new Timer();
        progressTimer.schedule(progressTask, 0, 100);
    }

    /**
     * Flings the top card left at once if the fragment is resumed. Otherwise it waits for the next
     * ON_RESUME, so a countdown that ends in the background takes effect on return; it gives up on
     * ON_DESTROY.
     */
    public final void runWhenVisible() {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            showLikeOverlay();
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment.this.getLifecycle().removeObserver(this);
                        return;
                    }

                    if (event == Lifecycle.Event.ON_RESUME) {
                        MatchFragment.this.showLikeOverlay();
                        MatchFragment.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * Shows passLayout at 0.8 alpha and flings the top card left over 500 ms. It does nothing when
     * no top holder is stored. Setting likeLocked first stops onScroll from overwriting these
     * alphas during the fling.
     */
    public final void showLikeOverlay() {
        ViewHolder viewHolder = viewHolders.get(0);
        if (viewHolder != null) {
            likeLocked = true;
            viewHolder.passLayout.setAlpha(0.8f);
            viewHolder.likeLayoutOverlay.setAlpha(0f);
            binding.swipeView.swipeLeft(500);
        }
    }

    /**
     * Mirror of showLikeOverlay: likeLayoutOverlay goes to 0.8, passLayout is hidden, and the card
     * is flung right.
     */
    public final void showPassOverlay() {
        ViewHolder viewHolder = viewHolders.get(0);
        if (viewHolder != null) {
            likeLocked = true;
            viewHolder.passLayout.setAlpha(0f);
            viewHolder.likeLayoutOverlay.setAlpha(0.8f);
            binding.swipeView.swipeRight(500);
        }
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // Removing the top profile lets the next card rise. The countdown is cancelled so it
        // cannot fire against the next card.
        adapter.removeItem(0);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        Logger.d("-----removeFirstObjectInAdapter", "" + swipeCount);
    }

    @Override
    public void onLeftCardExit(Profile groupEntity) {
        // Resets the bars, releases the departing card's player and reports a "pass" carrying the
        // profile's address and updatedAt to the presenter.
        resetProgress();
        ViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            holder.videoView.release();
        }
        TimestampedInfo groupLog = new TimestampedInfo();
        groupLog.action = "pass";
        groupLog.address = groupEntity.address;
        groupLog.updatedAt = groupEntity.updatedAt;
        presenter.updateGroup(groupLog, groupEntity);
    }

    /**
     * A neutral 100/100 so the bars look full between cards until startProgressTimer sets the real
     * max.
     */
    public final void resetProgress() {
        binding.leftProgress.setMax(100);
        binding.rightProgress.setMax(100);
        binding.leftProgress.setProgress(100);
        binding.rightProgress.setProgress(100);
    }

    @Override
    public void onRightCardExit(Profile groupEntity) {
        // Same sequence as onLeftCardExit, but reported as a "like".
        resetProgress();
        ViewHolder holder = viewHolders.get(0);
        if (holder != null) {
            holder.videoView.release();
        }
        TimestampedInfo groupLog = new TimestampedInfo();
        groupLog.action = "like";
        groupLog.address = groupEntity.address;
        groupLog.updatedAt = groupEntity.updatedAt;
        presenter.updateGroup(groupLog, groupEntity);
    }

    @Override
    public void onAdapterAboutToEmpty(int i) {
        ErrorLogger.logWithCode("", i, "-----onAdapterAboutToEmpty1");

        // Tops up without resetting, only after the start button was pressed, when at most 3 cards
        // remain and emptyCount is at most 3. For example, after four empty refreshes in a row
        // emptyCount is 4, and no more automatic loads are made.
        if (vipPending && i <= 3 && emptyCount <= 3) {
            requestMatches(false);
        }
        // Nonzero emptyCount with nothing left means the last refresh came back empty. The no-data
        // layout is posted to the main thread and the event is reported.
        if (emptyCount != 0 && i == 0) {
            handler.post(new Runnable() {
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

    @Override
    public void onScroll(float scrollProgressPercent, float transitionX) {
        // A drag left fades in passLayout and a drag right fades in likeLayoutOverlay, each capped
        // at 0.8. Example: transitionX -0.5 gives pass 0.5 and like 0; transitionX 1.2 gives like
        // 0.8 and pass 0.
        if (!likeLocked) {
            ViewHolder viewHolder = viewHolders.get(0);
            if (viewHolder != null) {
                viewHolder.passLayout.setAlpha(transitionX < 0 ? (Math.abs(transitionX) > 0.8 ? 0.8f : -transitionX) : 0f);
                viewHolder.likeLayoutOverlay.setAlpha(transitionX > 0 ? (Math.abs(transitionX) > 0.8 ? 0.8f : transitionX) : 0f);
            }
        }
    }

    @Override
    public void onCardSelected(View view) {
        // A new card is on top, so overlays and the like icon are unlocked again.
        swipeCount++;
        likeLocked = false;
        onPositionChanged(0);
    }

    @Override
    public void onItemClicked(MotionEvent event, View v, Object dataObject) {

    }

    @Override
    public void onUpdateFailed(int code, String msg) {

    }

    @Override
    public void onUpdateSuccess(Section matchHit, Profile groupEntity) {
        // Only collapsed results act; all others are ignored.
        if (matchHit.collapsed) {
            if (dialogShowing) {
                return;
            }
            // A selected header goes straight to a video call built from the header fields, unless
            // a call is already running.
            if (matchHit.header.selected) {
                if (!CallModule.CallManager.getInstance().isInCall()) {
                    UserProfile profile = new UserProfile();
                    profile.imAccount = matchHit.header.title;
                    profile.city = matchHit.header.url;
                    profile.country = matchHit.header.host;
                    profile.bio = matchHit.header.thumbnail;
                    CallLauncher.startVideoCall(getActivity(), profile);
                }
            } else {
                // Otherwise the match dialog opens. matchPending stops future countdowns, the
                // current countdown is cancelled and the video paused while the dialog is up.
                matchPending = true;
                dialogShowing = true;
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                videoView.pause();
                MatchSuccessDialog dialog = new MatchSuccessDialog();
                dialog.avatarUrl = matchHit.header.mimeType;
                dialog.listener = new surfaceHolder(this, matchHit);
                dialog.show(getChildFragmentManager(), "showMatchConnectDialog");
            }
        }
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        // Any load failure switches to the no-network layout, which offers its own retry.
        binding.noNetworkLayout.setVisibility(View.VISIBLE);
        binding.startLayout.setVisibility(View.GONE);
        binding.startLoadingLayout.setVisibility(View.GONE);
        binding.noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRequestFailed(int code, String error) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public final void initCamera() {
        previewHolder = binding.meSurfaceView.getHolder();
        // The preview uses the same 94 x 127 dp size as the card's video frame.
        cameraHelper = new CameraPreview(previewHolder, binding.meSurfaceView, DensityUtil.dp2px(getContext(), 94), DensityUtil.dp2px(getContext(), 127));
        previewHolder.addCallback(surfaceCallback);
    }

    public final void initVideo() {
        // Looping player with 10 dp corners and scale type 5. It stays the fragment's videoView
        // only until getView assigns the top card's player.
        videoView = new MiloVideoView<>(context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dp2px(context, 10));
        videoView.setScreenScaleType(5);
        videoController = new VideoListItemController(context);
        videoView.setVideoController(videoController);
    }

    /**
     * Views of one card, kept as the item view's tag so reused views skip findViewById. position
     * is updated on every bind.
     */
    public static class ViewHolder {
        public int position;
        public ImageView headImage;
        public ImageView nationalFlag;
        public ImageView headImage2;
        public ImageView vipIcon;
        public ImageView likeIcon;
        public ImageView connectingIcon;
        public TextView nicknameText;
        public TextView ageText;
        public TextView infoText;
        public TextView nationalText;
        public FrameLayout videoContainer;
        public FrameLayout loadingLayout;
        public FrameLayout likeLayout;
        public FrameLayout vipLayout;
        public MiloVideoView videoView;
        public View itemView;
        public View passLayout;
        public View likeLayoutOverlay;
        public View passView;
        public View likeView;
    }

    /**
     * Backs the swipe view with a plain list of profiles; only the binding of position 0 drives
     * playback, the countdown and currentMatch.
     */
    public class MatchAdapter extends BaseAdapter {
        public ArrayList<Profile> items = new ArrayList<>();
        // width-to-height ratio of the 94 x 127 dp card video area
        public float aspectRatio = 1.3510638F;

        public MatchAdapter() {

        }

        /**
         * Notifies only when the list was empty. Items appended to a non-empty list are seen by
         * the swipe view on the next notifyDataSetChanged, such as the one in removeItem.
         */
        public void appendItems(Collection<Profile> newItems) {
            if (isEmpty()) {
                items.addAll(newItems);
                notifyDataSetChanged();
            } else {
                items.addAll(newItems);
            }
        }

        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isEmpty() {
            return items.isEmpty();
        }

        @Override
        public Profile getItem(int position) {
            // Returns null for an empty list. A non-empty list with an out-of-range position
            // throws from ArrayList.get.
            if (items == null || items.size() == 0) {
                return null;
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids are not stable across removals.
            return position;
        }

        public void removeItem(int index) {
            // Out-of-range indexes are ignored, so removing from an empty list is a no-op.
            if (index > -1 && index < items.size()) {
                items.remove(index);
                notifyDataSetChanged();
            }
        }

        public void addToFront(Profile item) {
            // Adds without notifying the swipe view.
            items.add(0, item);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rootView;
            final ViewHolder viewHolder;
            // Inflates and looks up every view only for a new row; reused rows take their holder
            // from the tag.
            if (convertView == null) {
                rootView = ViewInflater.inflate2(parent, R.layout.item_match, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.headImage = rootView.findViewById(R.id.iv_head_match);
                viewHolder.nationalFlag = rootView.findViewById(R.id.iv_national);
                viewHolder.nicknameText = rootView.findViewById(R.id.tv_nickname);
                viewHolder.ageText = rootView.findViewById(R.id.tv_age);
                viewHolder.infoText = rootView.findViewById(R.id.tv_info);
                viewHolder.videoContainer = rootView.findViewById(R.id.container);
                viewHolder.videoView = rootView.findViewById(R.id.videoView);
                viewHolder.passLayout = rootView.findViewById(R.id.rl_pass);
                viewHolder.likeLayoutOverlay = rootView.findViewById(R.id.rl_like);
                viewHolder.passView = rootView.findViewById(R.id.v_pass);
                viewHolder.likeView = rootView.findViewById(R.id.v_like);
                viewHolder.videoView.setCornner(DensityUtil.dp2px(getContext(), 10));
                viewHolder.loadingLayout = rootView.findViewById(R.id.fl_loading);
                viewHolder.connectingIcon = rootView.findViewById(R.id.iv_connectting);
                viewHolder.headImage2 = rootView.findViewById(R.id.iv_head_match2);
                viewHolder.likeIcon = rootView.findViewById(R.id.iv_like);
                viewHolder.likeLayout = rootView.findViewById(R.id.fl_like);
                viewHolder.vipIcon = rootView.findViewById(R.id.iv_vip);
                viewHolder.vipLayout = rootView.findViewById(R.id.fl_vip);
                viewHolder.nationalText = rootView.findViewById(R.id.tv_national);
                viewHolder.videoView.setScreenScaleType(5);
                rootView.setTag(viewHolder);
            } else {
                rootView = convertView;
                viewHolder = (ViewHolder) rootView.getTag();
            }

            viewHolder.position = position;
            final Profile item = items.get(position);
            // item.email is used as the video URL and preloaded into the cache under this
            // position.
            String videoUrl = item.email;
            if (videoUrl != null) {
                videoCache.preload(videoUrl, position);
            }
            GlideImageLoader.loadPlainFragment(MatchFragment.this, item.region, viewHolder.headImage, -1, -1);
            GlideImageLoader.loadDefaultFragment(MatchFragment.this, item.bio, viewHolder.nationalFlag);
            GlideImageLoader.loadResourceRoundedActivity(getActivity(), R.mipmap.bg_match_connect, viewHolder.headImage2, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, DensityUtil.dp2px(getContext(), 10));
            GlideImageLoader.loadResourceRoundedActivity(getActivity(), R.mipmap.bg_match_connect, viewHolder.vipIcon, R.mipmap.bg_match_connect, R.mipmap.bg_match_connect, DensityUtil.dp2px(getContext(), 10));

            int w = DensityUtil.dp2px(getContext(), 94);
            int h = DensityUtil.dp2px(getContext(), 127);
            final ViewHolder holderCopy = viewHolder;
            // Frame fit: vw comes from item.height and vh from item.width, defaulting to 720 and
            // 1280. A video taller than the 127/94 frame keeps the 94 dp width and grows in
            // height; a wider one keeps the 127 dp height and grows in width. Example: 720 x 1280
            // gives 1.78, above 1.35, so h = w * 1.78.
            int vw = item.height;
            if (vw <= 0) {
                vw = 720;
            }
            int vh = item.width;
            if (vh <= 0) {
                vh = 1280;
            }
            float videoAspectRatio = vh * 1.0F / vw;
            if (videoAspectRatio > aspectRatio) {
                h = (int) (w * videoAspectRatio);
            } else {
                w = (int) (1.0F / videoAspectRatio * h);
            }
            viewHolder.videoView.videoWidth = w;
            viewHolder.videoView.videoHeight = h;
            viewHolder.nicknameText.setText(item.avatarUrl);
            TextAppender.appendAndSet(new StringBuilder(), item.score, "", viewHolder.ageText);
            viewHolder.infoText.setText(item.code);
            viewHolder.itemView = rootView;
            viewHolder.videoView.setMute(true);
            viewHolder.nationalText.setText(item.tag);
            // The top card becomes currentMatch for the report and click handlers.
            if (position == 0) {
                currentMatch = item;
            }

            // clicked belongs to this listener instance, and a new listener is set on every bind,
            // so the guard lasts for one binding of the card.
            viewHolder.likeIcon.setOnClickListener(new View.OnClickListener() {
                private boolean clicked;
                @Override
                public void onClick(View view) {
                    if (clicked || likeLocked) {
                        return;
                    }
                    clicked = true;
                    binding.likeLayout.setVisibility(View.VISIBLE);
                    binding.likeAnimView.setLoopCount(1);
                    try {
                        binding.likeAnimView.k();
                    } catch (Exception e1) {
                    }
                    // Waits for the like animation to finish, then hides it and flings the card
                    // right as a like.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.likeLayout.setVisibility(View.GONE);
                            showPassOverlay();
                        }
                    }, binding.likeAnimView.getDuration());
                    binding.likeLayout.setVisibility(View.VISIBLE);
                    // Takes the icon out of the card so it cannot be tapped again.
                    holderCopy.likeLayout.removeView(holderCopy.likeIcon);
                }
            });

            viewHolder.vipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VipActivity.start(getContext(), "3");
                }
            });

            // Only the top card plays video. Cards marked active get a VIP overlay instead, and
            // their video view is released; an active top card gets an 8 s countdown.
            if (position == 0 && !item.active) {
                // Plays through the cache's proxy URL. Playback starts only while the fragment is
                // resumed.
                String url = videoCache.getProxyUrl(videoUrl);
                viewHolder.videoView.setScreenScaleType(5);
                viewHolder.videoView.setUrl(url);
                viewHolder.videoView.setMute(true);
                resetProgress();
                playVideoWhenResumed(viewHolder.videoView);

                viewHolder.videoView.setOnStateChangeListener(new MiloVideoView.OnStateChangeListener() {
                    // handled makes sure the countdown starts once per binding. State 3 starts it
                    // with the video's duration and removes the loading layout; state 4 or -1
                    // shows a network toast and falls back to 8000 ms.
                    private boolean handled;
                    @Override
                    public void onPlayStateChanged(int playState) {
                        ErrorLogger.logWithCode("", playState, "getView-onPlayStateChanged");
                        if (playState == 3) {
                            if (!handled) {
                                startProgressTimer(holderCopy.videoView.getDuration());
                                handled = true;
                            }
                            holderCopy.videoContainer.removeView(holderCopy.loadingLayout);
                        } else if (playState == 4 || playState == -1) {
                            if (!handled) {
                                ToastUtils.showToast(R.string.net_error);
                                startProgressTimer(8000);
                                handled = true;
                            }
                        }
                    }

                    @Override
                    public void onPlayerStateChanged(int playerState) {
                        ErrorLogger.logWithCode("", playerState, "getView-onPlayerStateChanged");
                    }
                });
                // The fragment's lifecycle callbacks now control this card's player.
                MatchFragment.this.videoView = viewHolder.videoView;
            } else {
                // Cards that do not play have their player released. A top card with active set
                // gets the VIP layout and an 8000 ms countdown, which is 80 ticks.
                viewHolder.videoView.release();
                if (item.active) {
                    viewHolder.vipLayout.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        startProgressTimer(8000);
                    }
                } else {
                    viewHolder.vipLayout.setVisibility(View.GONE);
                }
            }
            // Reused views may still carry overlay alpha from a drag, so both overlays are hidden
            // on every bind.
            viewHolder.passLayout.setAlpha(0.0f);
            viewHolder.likeLayoutOverlay.setAlpha(0.0f);
            // Only the top card's holder is recorded, which is what every viewHolders.get(0)
            // relies on.
            if (position == 0) {
                viewHolders.put(position, viewHolder);
            }
            return rootView;
        }
    }

    public final void onPositionChanged(final int position) {
    }

    /**
     * Loads a fresh animator on each run and restarts from onAnimationEnd while resumed is true,
     * so the head image pulses until onDestroy.
     */
    public final void startHeadAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        animatorSet.setTarget(binding.leftMatchImage);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (resumed) {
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
        animatorSet.start();
    }

    /**
     * Same looping scheme and animator resource as startHeadAnimation, applied to the right-hand
     * image.
     */
    public final void startTailAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_head_start);
        animatorSet.setTarget(binding.rightMatchImage);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (resumed) {
                    startTailAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * Runs once on the start button; it does not loop.
     */
    public final void startLikeAnimation() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_match_start);
        animatorSet.setTarget(binding.startMatchLayout);
        animatorSet.start();
    }

    public final void requestMatches(final boolean reset) {
        // The load runs 2 s later on the main thread. Each call posts its own load, and onDestroy
        // drops any that are still pending. With reset, emptyCount is cleared when the load
        // actually runs, not when it is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (reset) {
                    emptyCount = 0;
                }
                presenter.loadMembers(matchRequest, reset);
            }
        }, 2000);
    }
}
