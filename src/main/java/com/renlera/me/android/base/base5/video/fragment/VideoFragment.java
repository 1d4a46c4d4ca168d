/*
 * Shows a vertically paged video feed that is loaded page by page from the presenter, with a
 * single player view moved into whichever page is selected. The ViewPager2 page callback drives
 * most of the flow: it asks for the next page when fewer than five items remain, updates the
 * greeting buttons, and calls playWhenVisible, which waits until the fragment is resumed before
 * playing. Presenter callbacks and EventBus messages change the items list that the adapter also
 * holds, then notify the adapter or dispatch a diff. The callbacks depend on the pager, adapter,
 * refresh layout, handler and cache proxy set up in initViews.
 */
package com.renlera.me.android.base.base5.video.fragment;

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
import app.common.VipDiamondPopup;
import video4.VideoContract;
import video4.VideoPresenterImpl;
import app.binding2.VideoFragmentBinding;
import app.model3.AuthToken;
import app.model3.ResultMessage;
import logging.Logger;
import app.model2.Thread;
import app.popup2.AlphaPopup;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.SessionDiffCallback;
import app.core.ToastUtils;
import video.VideoCacheUtil;
import app.video.adapter.VideoListAdapter;
import app.video.adapter.VideoUrlHelper;
import app.video.adapter.VideoUtils;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base5.video.activity.ReportActivity;
import com.renlera.me.android.base.base5.video.util.MiloVideoView;
import com.renlera.me.android.base.base5.video.util.VideoListItemController;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoFragment extends BaseMvpFragment<VideoFragmentBinding, VideoContract.VideoPresenter>
        implements VideoContract.VideoView2 {
    public static final String VIDEO_LIST_TAG = "videoList";
    /**
     * Backing list shared with VideoListAdapter; every change to it is followed by an adapter
     * notification or a dispatched diff, otherwise the pager would show stale or out-of-range
     * pages.
     */
    public final List<Thread> items = new ArrayList<>();
    public final int pageSize = 15;
    /**
     * Snapshot of items taken just before a change, so SessionDiffCallback can compare the old
     * list with the new one.
     */
    public List<Thread> previousItems;
    public AlphaPopup morePopup;
    public VipDiamondPopup presenter2;
    public ViewPager2 viewPager;

    public MiloVideoView videoView;
    public VideoListItemController controller;
    /**
     * Adapter position whose holder currently contains videoView. It starts at 0, so the first
     * onPageSelected(0) returns early, which is why scrollToFirstItem starts position 0
     * explicitly.
     */
    public int playingPosition;
    public MiloRefreshLayout refreshLayout;
    /**
     * Number of the next page to request; it only advances when a response carries items, so an
     * empty page leaves it unchanged and the next request asks for the same page.
     */
    public int page = 1;
    public Metrics pageRequest;
    public VideoUrlHelper cacheProxy;
    public Handler uiHandler;
    /** 0: 尚未首次显示， -1: 已首次显示 */
    public int loadState = 0;
    public VideoListAdapter videoAdapter;
    /**
     * Set when onPageSelected starts a paging request and cleared by both result callbacks, so
     * scrolling keeps at most one such request in flight.
     */
    private boolean loadingNextPage;

    public VideoFragment() {}

    public static VideoFragment newInstance() {
        VideoFragment fragment = new VideoFragment();
        return fragment;
    }

    @Override
    public void initBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = VideoFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        new VideoPresenterImpl(this);
        initPresenter();
        initPopup();
        // Must exist before any result arrives, because onVideoListLoaded and the block handlers
        // copy into it.
        previousItems = new ArrayList<>();
        binding.netStatePageView.showLoading();// 显示加载中
        // One request object is reused for every call; requestVideoPage only rewrites its page
        // before each call.
        pageRequest = new Metrics();
        pageRequest.size = pageSize;
        requestVideoPage();
    }

    @Override
    public void initViews(Bundle savedInstanceState, View rootView) {
        // Main-looper handler for the delayed replay after a block; onDestroyView clears its
        // pending callbacks.
        uiHandler = new Handler(Looper.getMainLooper());
        initViewPager();
        initRefreshListener();
        initStatusView();
        initVideoPlayer();
        cacheProxy = VideoUrlHelper.getInstance(context);
        // Registration lets getBlockPersonEvent and getHiEvent receive posts; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Posting to the pager's queue runs playback after pending layout, when a holder for position
     * 0 can exist; startPlayNow silently returns if no holder is found.
     */
    public final void scrollToFirstItem() {
        viewPager.post(
                new Runnable() {
                    @Override
                    public void run() {
                        playWhenVisible(0);
                    }
                });
    }

    @Override
    public void onFragmentStart() {
        if (videoView != null) {
            videoView.resume();
        }
        // Only the first start after creation plays item 0; later starts just resume the existing
        // player.
        if (loadState == 0) {
            scrollToFirstItem();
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

    @Override
    public void showLoading() {
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    @Override
    public void hideLoading() {
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
    }

    @Override
    public void onVideoListFailed(int code, String message) {
        loadingNextPage = false;
        // The error page replaces the content only when page 1 fails; a failure on a later page
        // keeps the videos already shown.
        if (page == 1) {
            binding.netStatePageView.showError(); // 显示加载失败
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    /**
     * Example: the first load runs with page 1 and loadState 0, so it takes the append branch and
     * page becomes 2. A pull-to-refresh after the first display resets page to 1 with loadState -1
     * and takes the replace branch. Scroll paging with page 2 appends.
     */
    @Override
    public void onVideoListLoaded(List<Thread> items2) {
        loadingNextPage = false;
        boolean firstPage = page == 1;
        if (items2 != null && items2.size() > 0) {
            page++;
        }
        // A load of page 1, after the first display, replaces the list; otherwise,
        // including the first load while loadState is still 0, the page is appended.
        if (loadState != 0 && firstPage) {
            refreshLayout.stopRefreshAnimation();

            replaceItems(items2);
        } else {
            // Snapshot kept for later diffs; this branch itself refreshes the adapter with a full
            // data-set change.
            previousItems.clear();
            previousItems.addAll(items);

            items.addAll(items2);
            videoAdapter.notifyDataSetChanged();

            // loadState stays 0 until onFragmentStart, so only loads arriving before the first
            // display reset the pager to the top.
            if (loadState == 0) {
                viewPager.setCurrentItem(0);
            }

            binding.netStatePageView.showContent(); // 显示加载完成
        }
    }

    /**
     * Swaps the whole list in place, so the adapter keeps the same list reference, then plays item
     * 0 after layout.
     */
    public final void replaceItems(List<Thread> list) {
        items.clear();
        items.addAll(list);
        videoAdapter.notifyDataSetChanged();
        binding.netStatePageView.showContent();
        scrollToFirstItem();
    }

    public void showMorePopup() {
        morePopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER, 0, 0);
    }

    /**
     * Removes the current item and plays its neighbour. Example with 5 items: if the current item
     * is 4, the last one, playback moves to 3; if it is 2, playback stays at 2, which now holds
     * the item that was at 3.
     */
    @Override
    public void onNotInterestedSucceeded() {
        hideLoadingDialog();
        morePopup.dismiss2();
        int currentItem = viewPager.getCurrentItem();
        int nextItem = currentItem;
        if (currentItem == items.size() - 1) {
            nextItem = currentItem - 1;
        }
        // The item is removed before notifyItemRemoved so the adapter's count already matches when
        // it handles the removal.
        items.remove(currentItem);
        videoAdapter.notifyItemRemoved(currentItem);
        playWhenVisible(nextItem);
    }

    @Override
    public void onNotInterestedFailed() {
        hideLoadingDialog();
        ToastUtils.showToast(getString(R.string.postnotinterestedfailed));
    }

    /**
     * Drops every item by the blocked author, not just the current one, and animates the change by
     * diffing against the snapshot.
     */
    @Override
    public void onUserBlocked(String userId) {
        ToastUtils.showToast(R.string.block_suc);
        hideLoadingDialog();
        previousItems.clear();
        previousItems.addAll(items);
        morePopup.dismiss2();
        Iterator<Thread> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().user.userId.equals(userId)) {
                iterator.remove();
            }
        }
        // Passing true asks DiffUtil to also detect moved items between the snapshot and the
        // filtered list.
        DiffUtil.DiffResult diffResult =
                DiffUtil.calculateDiff(new SessionDiffCallback(previousItems, items), true);
        diffResult.dispatchUpdatesTo(videoAdapter);
        if (items.size() == 0) {
            binding.netStatePageView.showEmpty();
            EventBus.getDefault().post(new ResultMessage(userId, 2));
            return;
        } else {
            // Replay is posted 200 ms later instead of running at once, so the dispatched removals
            // can be laid out before startPlayNow looks up the holder for the current item.
            uiHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            playWhenVisible(binding.videoViewPager.getCurrentItem());
                        }
                    },
                    200);
        }
        // Code 2 marks a block made here; getBlockPersonEvent ignores that code, so this fragment
        // does not remove the same items twice. The empty-list branch posts it before returning.
        EventBus.getDefault().post(new ResultMessage(userId, 2));
    }

    @Override
    public void onBlockUserFailed() {
        ToastUtils.showToast(R.string.block_failed);
        hideLoadingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(ResultMessage resultMessage) {
        if (resultMessage.code == 2) {
            return;
        }
        previousItems.clear();
        previousItems.addAll(items);

        String uid = resultMessage.text;
        Iterator<Thread> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().user.userId.equals(uid)) {
                iterator.remove();
            }
        }
        DiffUtil.DiffResult diffResult =
                DiffUtil.calculateDiff(new SessionDiffCallback(previousItems, items), true);
        diffResult.dispatchUpdatesTo(videoAdapter);
        if (items.size() == 0) {
            binding.netStatePageView.showEmpty();
        }
    }

    // 收到打招呼事件后，更新当前条目的按钮状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken token) {
        // Example: with 3 items and the pager on 1, a token equal to that item's user id marks the
        // user as greeted and swaps the buttons if the page is bound.
        if (items != null && viewPager != null) {
            int cur = viewPager.getCurrentItem();
            if (cur < items.size() && token.token.equals(items.get(cur).user.userId)) {
                items.get(cur).user.saidHi = true;
                // ViewPager2 keeps its internal RecyclerView as child 0; this cast and the holder
                // lookup rely on that.
                RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
                RecyclerView.ViewHolder viewHolder =
                        recyclerView.findViewHolderForAdapterPosition(cur);
                // If the page is not bound, only the saidHi flag changes; onPageSelected reads it
                // later and shows the right button.
                if (viewHolder != null
                        && cur < items.size()
                        && viewHolder instanceof VideoListAdapter.VideoViewHolder) {
                    VideoListAdapter.VideoViewHolder structuredHolder =
                            (VideoListAdapter.VideoViewHolder) viewHolder;
                    structuredHolder.messageView.setVisibility(View.VISIBLE);
                    structuredHolder.hiView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Tear-down order: clear callbacks registered under this fragment's toString key, stop
     * EventBus delivery, then release the player, shut down the proxy and clear the video cache.
     */
    @Override
    public void onDestroy() {
        CallbackManager.getInstance().clearCallbacks(this.toString());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
        cacheProxy.shutdown();
        VideoCacheUtil.clearCache(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any delayed replay, so none runs after the view hierarchy is gone.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Plays now if the fragment is resumed; otherwise it adds a one-shot observer that plays on
     * the next ON_RESUME and removes itself. ON_DESTROY removes the observer without playing.
     * Nothing happens while the refresh layout has no child.
     */
    public final void playWhenVisible(final int position) {
        final View childAt = binding.videoRefreshLayout.getChildAt(0);
        if (childAt == null) {
            return;
        }
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            startPlayNow(position);
        } else {
            getLifecycle()
                    .addObserver(
                            new LifecycleEventObserver() {
                                @Override
                                public void onStateChanged(
                                        @NonNull LifecycleOwner source,
                                        @NonNull Lifecycle.Event event) {
                                    if (VideoFragment.this != null
                                            && event == Lifecycle.Event.ON_DESTROY) {
                                        getLifecycle().removeObserver(this);
                                        return;
                                    }

                                    if (event == Lifecycle.Event.ON_RESUME) {
                                        startPlayNow(position);
                                        getLifecycle().removeObserver(this);
                                    }
                                }
                            });
        }
    }

    /**
     * The result arrives in onNotInterestedSucceeded or onNotInterestedFailed, and both hide the
     * loading dialog.
     */
    public final void markNotInterested() {
        initStatusView2();
        final int currentItem = viewPager.getCurrentItem();
        presenter.notInterested(new CountValue(items.get(currentItem).id));
    }

    /**
     * Retry action for the error page: shows loading again and asks for page 1.
     */
    private void refreshFromFirstPage() {
        binding.netStatePageView.showLoading();
        page = 1;
        requestVideoPage();
    }

    /**
     * Moves the single player to the holder at position: release it, detach it from the old page,
     * set a proxied URL, bind the controller to the item view, and insert it at index 0 so it is
     * drawn beneath the container's other children.
     */
    public final void startPlayNow(int position) {
        final RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        // Returns without touching playingPosition when the holder is not laid out, so a later
        // call for the same position still tries again.
        if (viewHolder == null || position >= items.size()) {
            return;
        }
        if (viewHolder instanceof VideoListAdapter.VideoViewHolder) {
            VideoListAdapter.VideoViewHolder structuredHolder =
                    (VideoListAdapter.VideoViewHolder) viewHolder;
            videoView.release();
            VideoUtils.removeViewFromParent(videoView);
            final Thread item = items.get(position);
            // 这里的url需要改成代理得到的url，初始化一个请求将要播放的视频预缓存
            String proxyUrl = cacheProxy.getProxyUrl(item.subject);

            Logger.info(VIDEO_LIST_TAG, "startPlay: position: " + position + "  url: " + proxyUrl);
            videoView.setUrl(proxyUrl);
            controller.addControlComponent(structuredHolder.videoItemView, true);
            structuredHolder.container.addView(videoView, 0);
            videoView.start();
            playingPosition = position;
        }
    }

    /**
     * Opens the report screen for the current item's author, then closes the popup.
     */
    public final void reportCurrentVideo() {
        final int currentItem = viewPager.getCurrentItem();
        Thread item = items.get(currentItem);
        ReportActivity.start(context, item.user.userId, 3);
        morePopup.dismiss2();
    }

    public final void blockCurrentAuthor() {
        initStatusView2();
        final int currentItem = viewPager.getCurrentItem();
        presenter.blockUser(new NameBody(items.get(currentItem).user.userId));
    }

    /**
     * Sends the current page number; page only changes in onVideoListLoaded and the refresh paths.
     */
    public final void requestVideoPage() {
        pageRequest.page = page;
        presenter.getVideoList(pageRequest);
    }

    /**
     * Every popup action acts on the pager's current item at the moment it is tapped.
     */
    public final void initPopup() {
        morePopup =
                new AlphaPopup(
                        getActivity(),
                        R.layout.pop_video_item_more_select,
                (view, popupWindow) -> {
                    view.findViewById(R.id.rl_content).setOnClickListener((v) -> morePopup.dismiss2());
                    view.findViewById(R.id.ll_NotInterested).setOnClickListener((v) -> markNotInterested());
                    view.findViewById(R.id.ll_report).setOnClickListener((v) -> reportCurrentVideo());
                    view.findViewById(R.id.ll_block).setOnClickListener((v) -> blockCurrentAuthor());
                });
    }

    public final void initStatusView() {
        binding.netStatePageView.bindContentView(binding.videoRefreshLayout);
        binding.netStatePageView.setOnClickRefreshListener(() -> refreshFromFirstPage());
    }

    /**
     * Load-more is turned off because paging is started from onPageSelected; pull-to-refresh
     * restarts from page 1.
     */
    public final void initRefreshListener() {
        refreshLayout = binding.videoRefreshLayout;
        refreshLayout.setMiloLoadMoreEnabled(false);
        refreshLayout.setMiloRefreshListener(
                new MiloRefreshLayout.RefreshListener() {
                    @Override
                    public void onRefresh(MiloRefreshLayout refreshLayout) {
                        page = 1;
                        requestVideoPage();
                    }
                });
    }

    /**
     * One looping player serves the whole feed and is reparented by startPlayNow.
     */
    public final void initVideoPlayer() {
        videoView = new MiloVideoView<>(context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dp2px(context, 20f));
        videoView.setScreenScaleType(5);

        controller = new VideoListItemController(context);
        videoView.setVideoController(controller);
    }

    public final void initViewPager() {
        viewPager = binding.videoViewPager;
        // Keeping two pages bound on each side lets neighbouring holders exist when playback moves
        // after a swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        videoAdapter = new VideoListAdapter(items, this);
        viewPager.setAdapter(videoAdapter);
        viewPager.setOverScrollMode(ViewPager2.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {
                    public int lastPage;
                    public boolean backward;

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        super.onPageScrollStateChanged(state);
                        if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                            // Page at the start of a drag, used as the reference for the scroll
                            // direction.
                            lastPage = viewPager.getCurrentItem();
                        }
                        if (state == ViewPager2.SCROLL_STATE_IDLE) {
                            // 切换后，预缓存下一条
                            cacheProxy.startPreload(playingPosition, backward);
                        } else {
                            // 正在切换时，先停止预缓存
                            cacheProxy.stopPreload(playingPosition, backward);
                        }
                    }

                    @Override
                    public void onPageScrolled(
                            int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        // Example: dragging up from page 5 reports position 4, so backward becomes
                        // true. Dragging down keeps reporting 5 until page 6 is reached, which
                        // sets backward to false.
                        if (position == lastPage) {
                            return;
                        }
                        backward = position < lastPage;
                    }

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Pull-to-refresh is only allowed while the first page is shown.
                        refreshLayout.setMiloRefreshEnabled(position == 0);
                        final int size = items.size();
                        // Paging trigger: with 15 items and the user reaching position 11, 15 - 11
                        // = 4 < 5, so the next page is requested. Later selections wait until
                        // that request has returned.
                        if (size - position < 5 && !loadingNextPage) {
                            loadingNextPage = true;
                            requestVideoPage();
                        }
                        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
                        RecyclerView.ViewHolder viewHolder =
                                recyclerView.findViewHolderForAdapterPosition(position);
                        if (viewHolder != null
                                && position < items.size()
                                && viewHolder instanceof VideoListAdapter.VideoViewHolder) {
                            VideoListAdapter.VideoViewHolder structuredHolder =
                                    (VideoListAdapter.VideoViewHolder) viewHolder;
                            final Thread item = items.get(position);
                            if (item.user.saidHi) {
                                structuredHolder.messageView.setVisibility(View.VISIBLE);
                                structuredHolder.hiView.setVisibility(View.GONE);
                            } else {
                                structuredHolder.messageView.setVisibility(View.GONE);
                                structuredHolder.hiView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Skips playback when this page already holds the player, for example the
                        // initial position 0.
                        if (position == playingPosition) {
                            return;
                        }
                        playWhenVisible(position);
                    }
                });
    }

    public final void initPresenter() {
        presenter2 = new VipDiamondPopup(getActivity());
    }
}
