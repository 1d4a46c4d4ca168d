/*
 * Shows a vertically paged, looping video feed in which a single player view is moved into
 * whichever page is selected, with the list loaded page by page through the presenter. Loaded
 * items go into videoItems, which the adapter reads directly. The page-change callback asks for
 * the next page when fewer than five items remain, and it hands the selected position to
 * playWhenResumed, which holds startPlay back until the fragment is resumed. Presenter callbacks
 * and EventBus events for blocking, not-interested and greetings remove or update items, and each
 * removal first copies the old list into previousList so DiffUtil can dispatch the changes.
 * Teardown releases the player, stops preloading and drops pending handler posts.
 */
package com.renlera.me.android.video.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseMvpFragment;
import app.binding2.VideoFragmentBinding;
import app.common.VipDiamondPopup;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.SessionDiffCallback;
import app.core.ToastUtils;
import app.model2.Thread;
import app.request.AuthToken;
import app.model3.ResultMessage;
import app.popup2.AlphaPopup;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

import com.renlera.me.android.R;
import com.renlera.me.android.common.view.MiloRefreshLayout;
import com.renlera.me.android.video.activity.ReportActivity;
import com.renlera.me.android.video.util.MiloVideoView;
import com.renlera.me.android.video.util.VideoListItemController;

import video6.VideoPresenter;
import video6.VideoContract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.common2.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import video.adapter.VideoAdapter;
import videolist.VideoPlayerHelper;
import video.adapter.VideoPreloader;
import videolist.VideoReleaseHelper;

/**
 * Acts as the presenter's view: results of getVideoList, postNotInterested and blockUser come back
 * through the callbacks below.
 */
public class VideoFragment extends BaseMvpFragment<VideoFragmentBinding, VideoContract.VideoPresenter> implements VideoContract.VideoView {

    public static final String TAG = "videoList";
    /**
     * One player instance serves the whole feed; startPlay detaches it from its current page and
     * adds it to the selected page's container.
     */
    public MiloVideoView videoView;
    public VideoAdapter adapter;
    public VideoListItemController controller;
    public MiloRefreshLayout refreshLayout;
    public AlphaPopup moreMenuPopup;
    /**
     * The same list object is handed to VideoAdapter, so every change here must be followed by a
     * notify call or a DiffUtil dispatch.
     */
    public final List<Thread> videoItems = new ArrayList<>();
    public final int pageSize = 15;
    /**
     * Next page to ask for. It advances only after a non-empty result, so a page that came back
     * empty is requested again on the next trigger.
     */
    public int page = 1;
    public Metrics pageRequest;
    /**
     * Stays 0 until the first onFragmentStart and becomes -1 there. While it is 0, loaded items
     * are appended and the pager jumps to item 0.
     */
    public int loadState = 0;
    /**
     * Copy of videoItems taken just before a removal, used as the old list for DiffUtil.
     */
    public List<Thread> previousList;
    public VipDiamondPopup loadingDialog;
    public ViewPager2 viewPager;
    /**
     * Adapter position the player was last started on; -1 means nothing has played yet.
     */
    public int currentPosition = -1;
    public VideoPreloader videoCacheProxy;
    public Handler mainHandler;
    /**
     * Set while a next-page request from page selection is in flight, so repeated selections near
     * the end don't stack requests; both list callbacks clear it.
     */
    public boolean pageLoading;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = VideoFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        // The new presenter is given this view and is not kept in a local; later requests go
        // through the presenter field.
        new VideoPresenter(this);
        initLoadingDialog();
        initMorePopup();
        previousList = new ArrayList<>();
        binding.netStatePageView.showLoading();
        pageRequest = new Metrics();
        pageRequest.max = pageSize;
        // First request, so pageRequest.min becomes 1.
        requestPage();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, View view) {
        // Runs the delayed replay after a block; onDestroyView clears its queue.
        mainHandler = new Handler(Looper.getMainLooper());
        initViewPager();
        initRefreshLayout();
        initRefresh();
        initVideoView();
        videoCacheProxy = VideoPreloader.getInstance(context);
        // Guarded because EventBus throws when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onFragmentStart() {
        if (videoView != null) {
            videoView.resume();
        }
        // On the first start only, item 0 is played once the pager lays out, and the fragment
        // leaves the initial-load state so later starts just resume the paused player.
        if (loadState == 0) {
            resetScrollToTop();
            loadState = -1;
        }
    }

    @Override
    public void onFragmentStop() {
        Logger.debug("onFragmentStop", "----1");
        if (videoView != null) {
            Logger.debug("onFragmentStop", "----2");
            videoView.pause();
        }
    }

    public void stopRefreshing() {
        // Ends the pull animation, but only when load-more is enabled on the layout.
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    @Override
    public void onVideoListFailed(int code, String error) {
        pageLoading = false;
        // Only a failed first page replaces the feed with the error view. A failed later page
        // leaves the shown list in place, and clearing pageLoading lets the next selection near
        // the end retry.
        if (page == 1) {
            binding.netStatePageView.showNetworkError();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    public void stopLoadMore() {
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
    }

    @Override
    public void onNotInterestedSuccess() {
        dismissLoading();
        moreMenuPopup.dismiss2();
        int i = viewPager.getCurrentItem();
        int position;
        // If the current item is the last one, the one before it plays; otherwise the next item
        // slides into the same index. Example: with 10 items, index 9 plays 8, while at index 3
        // the former index 4 becomes 3 and plays. With a single item the position is -1, and
        // startPlay ignores it.
        if (i == videoItems.size() - 1) {
            position = i - 1;
        } else {
            position = i;
        }
        videoItems.remove(i);
        adapter.notifyItemRemoved(i);
        playWhenResumed(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(ResultMessage resultEvent) {
        // Code 2 is what onUserBlocked posts after doing its own removal, so this fragment skips
        // its own broadcast. Other codes carry in text the sender title to remove.
        if (resultEvent.code == 2) {
            return;
        }
        previousList.clear();
        previousList.addAll(videoItems);
        String token = resultEvent.text;
        Iterator<Thread> iterator = videoItems.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().sender.title.equals(token)) {
                iterator.remove();
            }
        }
        // The old snapshot and the new list differ only by removed items, which DiffUtil turns
        // into removal notifications for the adapter.
        DiffUtil.calculateDiff(new SessionDiffCallback(previousList, videoItems), true).dispatchUpdatesTo(adapter);
        if (videoItems.size() == 0) {
            binding.netStatePageView.showEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken authToken) {
        // When the token matches the current item's sender, that sender is marked muted and the
        // bound holder swaps the greeting button for the message button, the same rule
        // onPageSelected applies.
        if (videoItems != null && viewPager != null) {
            int i = viewPager.getCurrentItem();
            if (i < videoItems.size()) {
                String token = authToken.token;
                if (token.equals(videoItems.get(i).sender.title)) {
                    videoItems.get(i).sender.muted = true;
                    // ViewPager2 keeps its pages in an internal RecyclerView as its first child;
                    // the holder is null when that position isn't bound.
                    RecyclerView videoPager = (RecyclerView) viewPager.getChildAt(0);
                    final RecyclerView.ViewHolder holder = videoPager.findViewHolderForAdapterPosition(i);
                    if (holder != null && i < videoItems.size() && (holder instanceof VideoAdapter.VideoViewHolder)) {
                        VideoAdapter.VideoViewHolder videoHolder = ((VideoAdapter.VideoViewHolder) holder);
                        videoHolder.messageButton.setVisibility(View.VISIBLE);
                        videoHolder.hiButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onUserBlocked(String token) {
        ToastUtils.showToast(R.string.block_suc);
        dismissLoading();
        previousList.clear();
        previousList.addAll(videoItems);
        moreMenuPopup.dismiss2();
        // Every item from the blocked sender is removed, not just the current one.
        Iterator<Thread> iterator = videoItems.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().sender.title.equals(token)) {
                iterator.remove();
            }
        }
        DiffUtil.calculateDiff(new SessionDiffCallback(previousList, videoItems), true).dispatchUpdatesTo(adapter);
        if (videoItems.size() == 0) {
            binding.netStatePageView.showEmpty();
            // Code 2 tells other subscribers about the block; this fragment's own subscriber
            // ignores it.
            EventBus.getDefault().post(new ResultMessage(token, 2));
            return;
        }
        // Delayed 200 ms so the removals dispatched above are laid out before the holder for the
        // now-current item is looked up. onDestroyView drops this post if the view goes first.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playWhenResumed(binding.videoViewPager.getCurrentItem());
            }
        }, 200);
        EventBus.getDefault().post(new ResultMessage(token, 2));
    }

    @Override
    public void onBlockFailed() {
        ToastUtils.showToast(R.string.block_failed);
        dismissLoading();
    }

    @Override
    public void onNotInterestedFailed() {
        dismissLoading();
        ToastUtils.showToast(getString(R.string.postnotinterestedfailed));
    }

    @Override
    public void onVideoListLoaded(List<Thread> items) {
        pageLoading = false;
        // Example: page 1 returns 15 items, page becomes 2, and the next near-end selection asks
        // with min 2. An empty result leaves page unchanged.
        if (items != null && items.size() > 0) {
            page++;
        }
        // On the first load, or outside a refresh for a later page or an empty list, new items are
        // appended. Otherwise (a refresh, or a page 1 retry over the shown list) the result
        // replaces the whole list and playback restarts from the top.
        if (loadState == 0 || !refreshLayout.isLoadMoreEnabled() && (pageRequest.min > 1 || videoItems.isEmpty())) {
            previousList.clear();
            previousList.addAll(videoItems);
            videoItems.addAll(items);
            adapter.notifyDataSetChanged();
            if (loadState == 0) {
                viewPager.setCurrentItem(0);
            }
            binding.netStatePageView.hide();
            return;
        }
        // Replacement path: end the pull animation and show the new list from the top.
        stopRefreshing();
        updateList(items);
    }

    /**
     * Replaces the contents in place, so the adapter keeps the same list object, then plays item 0
     * after layout.
     */
    public final void updateList(List<Thread> videos) {
        videoItems.clear();
        videoItems.addAll(videos);
        adapter.notifyDataSetChanged();
        binding.netStatePageView.hide();
        resetScrollToTop();
    }

    @Override
    public void onDestroy() {
        // Drops callbacks registered under this fragment's toString key.
        CallbackManager.getInstance().clearCallbacks(this.toString());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Within this class the player is released only here, not when the view is destroyed.
        if (videoView != null) {
            videoView.release();
        }
        videoCacheProxy.removeAllPreloadTask();
        VideoReleaseHelper.release(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the delayed replay so it cannot touch binding after the view is gone.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void onRefresh() {
        // Used by the retry on the network-state page: it shows loading and restarts at page 1,
        // whose result replaces the list once one is shown.
        binding.netStatePageView.showLoading();
        page = 1;
        requestPage();
    }

    public final void requestPage() {
        // min carries the page number, and max stays at pageSize.
        pageRequest.min = page;
        presenter.getVideoList(pageRequest);
    }

    public final void initViewPager() {
        viewPager = binding.videoViewPager;
        // Keeps two pages bound on each side of the current one, so startPlay and the button
        // updates can find holders for nearby positions.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        adapter = new VideoAdapter(videoItems, this);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // The page shown when the drag began, and whether the last change went to a lower
            // position; both give the preloader its direction.
            public int previousPosition;
            public boolean scrollBackward;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    previousPosition = viewPager.getCurrentItem();
                }
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Preloading runs only while the pager is idle and is paused during drags and
                    // settling, keyed on the playing position and the direction.
                    videoCacheProxy.resumePreload(currentPosition, scrollBackward);
                } else {
                    videoCacheProxy.pausePreload(currentPosition, scrollBackward);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // An unchanged position means the pager still reports the start page, so the
                // direction from the last change is kept.
                if (position == previousPosition) {
                    return;
                }
                scrollBackward = position < previousPosition;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pull-to-refresh is allowed only on the first page.
                refreshLayout.setMiloRefreshEnabled(position == 0);
                // Prefetch once fewer than five items remain from here. Example: with 15 items,
                // selecting index 11 gives 4 and requests the next page, and pageLoading stops
                // index 12 from sending another.
                if (videoItems.size() - position < 5 && !pageLoading) {
                    pageLoading = true;
                    requestPage();
                }
                RecyclerView videoPager = (RecyclerView) viewPager.getChildAt(0);
                final RecyclerView.ViewHolder holder = videoPager.findViewHolderForAdapterPosition(position);
                if (holder != null && position < videoItems.size() && (holder instanceof VideoAdapter.VideoViewHolder)) {
                    VideoAdapter.VideoViewHolder videoHolder = ((VideoAdapter.VideoViewHolder) holder);
                    if (videoItems.get(position).sender.muted) {
                        videoHolder.messageButton.setVisibility(View.VISIBLE);
                        videoHolder.hiButton.setVisibility(View.GONE);
                    } else {
                        videoHolder.messageButton.setVisibility(View.GONE);
                        videoHolder.hiButton.setVisibility(View.VISIBLE);
                    }
                }
                // Reselecting the page that is already playing, such as after a data change,
                // doesn't restart it.
                if (position == currentPosition) {
                    return;
                }
                playWhenResumed(position);
            }
        });
    }

    public final void resetScrollToTop() {
        // Posted so it runs after pending layout, when the holder at 0 can be found. It plays item
        // 0 but doesn't change the pager's current item.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                playWhenResumed(0);
            }
        });
    }

    public final void playWhenResumed(int position) {
        // Nothing to play into if the refresh layout has no child.
        if (binding.videoRefreshLayout.getChildAt(0) == null) return;
        switch (getLifecycle().getCurrentState()) {
            case RESUMED:
                startPlay(position);
                break;
            default:
                // wait until the fragment is resumed before starting playback
                getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (VideoFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                            getLifecycle().removeObserver(this);
                        } else if (event == Lifecycle.Event.ON_RESUME) {
                            startPlay(position);
                            getLifecycle().removeObserver(this);
                        }
                    }
                });
                break;
        }
    }

    public final void startPlay(int position) {
        RecyclerView videoPager = (RecyclerView) viewPager.getChildAt(0);
        final RecyclerView.ViewHolder holder = videoPager.findViewHolderForAdapterPosition(position);
        // Needs a bound ViewHolder and a valid index; otherwise nothing changes, currentPosition
        // included.
        if (holder != null && position >= 0 && position < videoItems.size() && (holder instanceof VideoAdapter.VideoViewHolder)) {
            VideoAdapter.VideoViewHolder videoHolder = ((VideoAdapter.VideoViewHolder) holder);
            // The single player is stopped and detached from its previous page before it is moved.
            videoView.release();
            VideoPlayerHelper.removeFromParent(videoView);
            Thread thread = videoItems.get(position);
            // Plays through the preloader's URL for the item's subject, so preloaded data can be
            // used.
            String proxyUrl = videoCacheProxy.getPlayUrl(thread.subject);
            Logger.info("videoList", "startPlay: position: " + position + "  url: " + proxyUrl);
            videoView.setUrl(proxyUrl);
            controller.addControlComponent(videoHolder.videoItemView, true);
            // Index 0 puts the player beneath the other children of the item container.
            videoHolder.container.addView(videoView, 0);
            videoView.start();
            currentPosition = position;
        }
    }

    public final void initRefresh() {
        binding.netStatePageView.setHideableViews(binding.videoRefreshLayout);
        binding.netStatePageView.setOnClickRefreshListener(() -> onRefresh());
    }

    public final void initRefreshLayout() {
        refreshLayout = binding.videoRefreshLayout;
        // Load-more starts disabled.
        refreshLayout.setMiloLoadMoreEnabled(false);
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                // Pull-to-refresh requests page 1, and its result replaces the list.
                page = 1;
                requestPage();
            }
        });
    }

    public final void initVideoView() {
        if (videoView != null) {
            videoView.release();
        }
        // Each call builds a fresh player and controller, and any earlier player is released
        // first.
        videoView = new MiloVideoView(context);
        videoView.setLooping(true);
        // A 20 dp corner radius converted to pixels.
        videoView.setCornner(DensityUtil.dp2px(context, 20.0F));
        videoView.setScreenScaleType(5);
        controller = new VideoListItemController(context);
        videoView.setVideoController(controller);
    }

    public final void initLoadingDialog() {
        loadingDialog = new VipDiamondPopup(getActivity());
    }

    public final void initMorePopup() {
        moreMenuPopup = new AlphaPopup(getActivity(), R.layout.pop_video_item_more_select, (view, popupWindow) -> {
            // Tapping the popup's content area dismisses it; the other three rows act on the
            // pager's current item.
            view.findViewById(R.id.rl_content).setOnClickListener(v -> {
                moreMenuPopup.dismiss2();
            });
            view.findViewById(R.id.ll_NotInterested).setOnClickListener(v -> {
                notInterested();
            });
            view.findViewById(R.id.ll_report).setOnClickListener(v -> {
                reportCurrent();
            });
            view.findViewById(R.id.ll_block).setOnClickListener(v -> {
                blockAuthor();
            });
        });
    }

    public void showMoreMenu() {
        moreMenuPopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER, 0, 0);
    }

    public final void notInterested() {
        checkLogin();
        int i = viewPager.getCurrentItem();
        CountValue countValue = new CountValue(videoItems.get(i).threadId);
        // The result comes back through onNotInterestedSuccess, which removes the item, or
        // onNotInterestedFailed, which shows a toast.
        presenter.postNotInterested(countValue);
    }

    public final void reportCurrent() {
        int i = viewPager.getCurrentItem();
        String pickTo = videoItems.get(i).sender.title;
        // Opens the report screen for the current sender's title and closes the popup right away.
        ReportActivity.start(context, pickTo, 3);
        moreMenuPopup.dismiss2();
    }

    public final void blockAuthor() {
        checkLogin();
        int i = viewPager.getCurrentItem();
        String recipient = videoItems.get(i).sender.title;
        // The result arrives in onUserBlocked, which removes every item whose sender title equals
        // the returned token, or in onBlockFailed.
        presenter.blockUser(new NameBody(recipient));
    }
}
