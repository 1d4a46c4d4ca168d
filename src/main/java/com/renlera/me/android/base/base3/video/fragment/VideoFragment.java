/*
 * Shows a vertically paged feed of videos in a ViewPager2 and plays only the current page with one
 * shared MiloVideoView. The presenter returns pages of Thread items into videoItems, which the
 * adapter renders directly, so every change to that list is followed by an adapter notification.
 * When a page is selected, the view is moved into that page's holder and started, or started later
 * if the fragment is not yet resumed. When the reader nears the end of the list, the next page is
 * requested. The more-options popup lets the user mark a video as not interested, report it or
 * block its author, and the presenter callbacks then remove the matching items.
 */
package com.renlera.me.android.base.base3.video.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseMvpFragment;
import app.binding2.VideoFragmentBinding;
import app.common.VipDiamondPopup;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.SessionDiffCallback;
import app.core.ToastUtils;
import app.log.Logger;
import app.model2.Thread;
import app.model3.AuthToken;
import app.model3.ResultMessage;
import app.popup2.AlphaPopup;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;
import app.video.list.PlayerViewUtils;
import app.video.list.PreloadManager;
import app.video.list.VideoCacheManager;
import app.video.list.VideoListAdapter;
import app.video.list.VideoListAdapter.VideoViewHolder;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base3.video.activity.ReportActivity;
import com.renlera.me.android.base.base3.video.util.MiloVideoView;
import com.renlera.me.android.base.base3.video.util.VideoListItemController;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import videoaction.VideoListContract;
import videoaction.VideoListPresenterImpl;

public class VideoFragment extends BaseMvpFragment<VideoFragmentBinding, VideoListContract.VideoListPresenter> implements VideoListContract.VideoListView {
    public static final String videoListTag = "videoList";
    /**
     * Adapter index of the video now attached to videoView; onPageSelected skips restarting when
     * it matches, and the preload calls use it as their anchor.
     */
    public int playingPosition;
    public MiloRefreshLayout refreshLayout;
    public MiloVideoView videoView;
    public VideoListItemController controller;
    public ViewPager2 viewPager;
    public VideoListAdapter adapter;

    /**
     * Copy of videoItems taken before a change, so SessionDiffCallback can diff old against new.
     */
    public List<Thread> previousList;
    /**
     * Main-looper handler; its queued runnables are dropped in onDestroyView.
     */
    public Handler handler;
    public final List<Thread> videoItems = new ArrayList<>();
    public final int pageSize = 15;
    /**
     * Number of the next page to request: reset to 1 on refresh and advanced only when a load
     * returns items.
     */
    public int page = 1;
    /**
     * Set while a request is in flight, so onPageSelected does not send a second one for the same
     * page.
     */
    private boolean loadingPage;
    // 0：尚未开始首次播放，-1：已开始
    public int loadMode = 0;
    public Metrics pageRequest;
    public AlphaPopup morePopup;
    public PreloadManager proxyCache;

    public VipDiamondPopup progressDialog;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = VideoFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        // The presenter is built with this view; presenter must be assigned by that path before
        // loadPage runs just below.
        new VideoListPresenterImpl(this);
        initProgressDialog();
        initMorePopup();
        previousList = new ArrayList<>();
        binding.netStatePageView.showLoadingState();
        pageRequest = new Metrics();
        pageRequest.pageSize = pageSize;
        // The first request starts before setupViews has run, so its callbacks depend on views
        // created there.
        loadPage();
    }

    @Override
    public void setupViews(Bundle savedInstanceState, View root) {
        handler = new Handler(Looper.getMainLooper());
        initViewPager();
        initRefreshLayout();
        initStatusView();
        initVideoView();
        proxyCache = PreloadManager.getInstance(context);
        // EventBus subscription for the @Subscribe handlers below; onDestroy makes the matching
        // call with y.
        EventBus.f().t(this);
    }

    @Override
    public void onFragmentHidden() {
        // Resumes the player when this callback fires, and on the first call only plays item 0 and
        // flips loadMode so later calls skip that step.
        if (videoView != null) {
            videoView.resumePlayer();
        }
        if (0 == loadMode) {
            resetScrollPosition();
            loadMode = -1;
        }
    }


    @Override
    public void onFragmentStop() {

        Logger.debug("onFragmentStop", "----1");
        if(videoView!=null){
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
    public void onVideoListFailed(int pageNo, String errorMessage) {
        // Clears the in-flight flag so that a later page selection can retry.
        loadingPage = false;
        // The full-page error state is shown only when the request was for the first page;
        // later-page failures keep the list on screen.
        if (1 == page) {
            binding.netStatePageView.showErrorState();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    @Override
    public void onVideoListLoaded(List<Thread> threadItems) {
        loadingPage = false;
        // Captured before page is advanced. For example, page 1 returning 15 items gives firstPage
        // true, and page becomes 2.
        boolean firstPage = 1 == page;
        if (null != threadItems && threadItems.size() > 0) page++;
        // The first load, or any load of a later page, appends to the list. A reload of page one
        // replaces the whole list. previousList keeps the pre-append snapshot.
        if (0 == loadMode || !firstPage) {
            previousList.clear();
            previousList.addAll(videoItems);
            videoItems.addAll(threadItems);
            adapter.notifyDataSetChanged();
            // Only the very first load jumps to item 0; appended pages leave the current position
            // unchanged.
            if (0 == loadMode) viewPager.setCurrentItem(0);
            binding.netStatePageView.showContentState();
        } else {
            // Pull-to-refresh path: replaceVideos swaps the list and plays from item 0.
            showLoading();
            replaceVideos(threadItems);
        }
    }


    @Override
    public void onNotInterestedSucceeded() {
        dismissLoadingDialog();
        morePopup.dismiss2();
        // When the removed item is the last one, play moves to the item before it. For example,
        // with 10 items and current 9, item 9 is removed and item 8 plays.
        int currentPos = viewPager.getCurrentItem();
        int targetPos = currentPos;
        if (currentPos == videoItems.size() - 1) {
            targetPos -= 1;
        }
        videoItems.remove(currentPos);
        adapter.notifyItemRemoved(currentPos);
        playWhenResumed(targetPos);
    }

    @Override
    public void onNotInterestedFailed() {
        dismissLoadingDialog();
        ToastUtils.showToast(getString(R.string.postnotinterestedfailed));
    }

    @Override
    public void onUserBlocked(String blockedId) {
        ToastUtils.showToast(R.string.block_suc);
        dismissLoadingDialog();
        // Snapshot taken before filtering, so the diff can animate exactly the removed items.
        previousList.clear();
        previousList.addAll(videoItems);
        morePopup.dismiss2();
        // Removes every video whose sender matches, not only the current one.
        Iterator<Thread> iterator = videoItems.iterator();
        while (iterator.hasNext()) {
            Thread profiledata = iterator.next();
            if (profiledata.sender.userId.equals(blockedId)) {
                iterator.remove();
            }
        }
        // Diff with move detection true, so the adapter gets targeted removal events instead of a
        // full rebind.
        androidx.recyclerview.widget.DiffUtil.calculateDiff(new SessionDiffCallback(previousList, videoItems), true).dispatchUpdatesTo(adapter);
        if (videoItems.size() == 0) {
            binding.netStatePageView.showEmptyState();
            return;
        }
        // Plays again after 200 ms rather than immediately; this runnable is removed in
        // onDestroyView if the view goes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playWhenResumed(binding.videoViewPager.getCurrentItem());
            }
        },200);
        // Carries code 2, the code getBlockPersonEvent returns early on, so this fragment does not
        // filter its own list twice.
        EventBus.f().o(new ResultMessage(blockedId, 2));
    }

    @Override
    public void onBlockFailed() {
        ToastUtils.showToast(R.string.block_failed);
        dismissLoadingDialog();
    }


    public final void initProgressDialog() {
        progressDialog = new VipDiamondPopup(getActivity());
    }

    public final void initStatusView() {
        // Binds the refresh layout as the content the state view shows or hides; the retry click
        // runs a full reload from page 1.
        binding.netStatePageView.bindContentView(binding.videoRefreshLayout);
        binding.netStatePageView.setOnClickRefreshListener(this::onRefresh);
    }


    public final void initRefreshLayout() {
        refreshLayout = binding.videoRefreshLayout;
        // Paging is driven by onPageSelected, not by the refresh layout's load-more.
        refreshLayout.setMiloLoadMoreEnabled(false);
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                // A pull reload starts again at page 1; because loadMode is already -1 by then,
                // onVideoListLoaded replaces the list.
                page = 1;
                loadPage();
            }
        });
    }

    public final void initVideoView() {
        // One player instance is shared by all pages and moved between holders in startPlayback.
        videoView = new MiloVideoView(context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dp2px(context, 20.0F));
        videoView.setScreenScaleType(5);
        controller = new VideoListItemController(context);
        videoView.setVideoController(controller);
    }

    public final void initViewPager() {
        viewPager = binding.videoViewPager;
        // Keeps two neighbouring pages on each side laid out, so their holders can be found when
        // playback moves to them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        adapter = new VideoListAdapter(videoItems, this);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(ViewPager2.OVER_SCROLL_NEVER); //去掉引力
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            public boolean scrollingLeft;
            public int previousPosition;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (ViewPager2.SCROLL_STATE_DRAGGING == state) {
                    // Records the page a drag started from, so onPageScrolled can tell the
                    // direction.
                    previousPosition = viewPager.getCurrentItem();
                }
                if (ViewPager2.SCROLL_STATE_IDLE == state) {
                    // Preloading pauses while the pager moves and resumes when it settles, using
                    // the last playing index and direction.
                    proxyCache.resumePreload(playingPosition, scrollingLeft);
                } else {
                    proxyCache.pausePreload(playingPosition, scrollingLeft);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == previousPosition) return;
                // True when moving toward a lower index.
                scrollingLeft = position < previousPosition;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // 只有到顶时才启用松开刷新
                refreshLayout.setMiloRefreshEnabled(0 == position);
                // 倒数第5个视频时加载下一页
                if (videoItems.size() - position < 5 && !loadingPage) {
                    loadPage();
                }
                // ViewPager2 holds its pages in a RecyclerView as its first child; the holder is
                // null if that position is not laid out.
                RecyclerView.ViewHolder holder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
                if (holder != null && position < videoItems.size() && holder instanceof VideoViewHolder) {
                    VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                    // Shows the message view for senders already greeted and the hi button
                    // otherwise.
                    if (videoItems.get(position).sender.hiSent) {
                        videoViewHolder.messageView.setVisibility(View.VISIBLE);
                        videoViewHolder.hiView.setVisibility(View.GONE);
                    } else {
                        videoViewHolder.messageView.setVisibility(View.GONE);
                        videoViewHolder.hiView.setVisibility(View.VISIBLE);
                    }
                }

                if (position == playingPosition) return;
                playWhenResumed(position);
            }
        });
    }

    private void onReportClick(View v) {
        reportCurrent();
    }

    private void onBlockClick(View v) {
        blockAuthor();
    }

    private void onNotInterestedClick(View v) {
        notInterested();
    }

    public final void resetScrollPosition() {
        // Posted so it runs after the pager has laid out the new adapter data.
        viewPager.post(() -> playWhenResumed(0));
    }

    public final void replaceVideos(List<Thread> videos) {
        // Clears and refills the same list instance, because the adapter was built on videoItems
        // itself.
        videoItems.clear();
        videoItems.addAll(videos);
        adapter.notifyDataSetChanged();
        binding.netStatePageView.showContentState();
        resetScrollPosition();
    }

    private void onRefresh() {
        binding.netStatePageView.showLoadingState();
        page = 1;
        loadPage();
    }

    public final void loadPage() {
        // Always requests the page held in page; callers set page = 1 first for a reload.
        pageRequest.pageNo = page;
        loadingPage = true;
        presenter.getVideoList(pageRequest);
    }

    public final void notInterested() {
        showLoadingDialog();
        int position = viewPager.getCurrentItem();
        // Reads the current item at click time; the item is removed only when
        // onNotInterestedSucceeded runs.
        presenter.postNotInterested(new CountValue(videoItems.get(position).threadId));
    }

    public final void blockAuthor() {
        showLoadingDialog();
        int position = viewPager.getCurrentItem();
        presenter.blockUser(new NameBody(videoItems.get(position).sender.userId));
    }

    public final void reportCurrent() {
        int position = viewPager.getCurrentItem();
        // Opens the report screen for the current item's sender with type value 3, then closes the
        // popup.
        ReportActivity.start(context, videoItems.get(position).sender.userId, 3);
        morePopup.dismiss2();
    }

    public final void initMorePopup() {
        this.morePopup = new AlphaPopup(getActivity()
                , R.layout.pop_video_item_more_select
                , (view, popup) -> bindMorePopupItems(view, popup)
        );
    }

    private void bindMorePopupItems(View view, PopupWindow popup) {
        // Tapping the popup's outer content area closes it; each option row runs its action.
        view.findViewById(R.id.rl_content).setOnClickListener(v -> dismissMorePopup(v));
        view.findViewById(R.id.ll_NotInterested).setOnClickListener(v -> onNotInterestedClick(v));
        view.findViewById(R.id.ll_report).setOnClickListener(v -> onReportClick(v));
        view.findViewById(R.id.ll_block).setOnClickListener(v -> onBlockClick(v));
    }

    private void dismissMorePopup(View v) {
        morePopup.dismiss2();
    }

    public void showMorePopup() {
        morePopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER, 0, 0);
    }

    /**
     * Plays now when resumed, otherwise defers to the next ON_RESUME.
     */
    public final void playWhenResumed(int position) {
        // 刷新布局还没有子视图时不播放
        if (binding.videoRefreshLayout.getChildAt(0) == null) return;
        // Compares the lifecycle's b() value with RESUMED to choose between playing now and
        // deferring.
        if (getLifecycle().b() == Lifecycle.State.RESUMED) {
            startPlayback(position);
        } else {
            // 等生命周期处于ON_RESUME的时候再进行播放
            getLifecycle().a(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (VideoFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        VideoFragment.this.getLifecycle().c(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        startPlayback(position);
                        // 释放事件监听
                        VideoFragment.this.getLifecycle().c(this);
                    }
                }
            });
        }
    }

    public final void startPlayback(int position) {
        // Nothing plays if the holder is not laid out or is not a video holder; playingPosition
        // then keeps its old value.
        RecyclerView.ViewHolder holder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        if (holder != null && position < videoItems.size() && holder instanceof VideoViewHolder) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            // The player is released and detached from its previous holder before being attached
            // to the new one, because a view can have only one parent.
            videoView.releasePlayer();
            PlayerViewUtils.removeFromParent(videoView);
            Thread video = videoItems.get(position);
            // The play URL comes from the item's subject field through PreloadManager.
            String url = proxyCache.getPlayUrl(video.subject);
            Logger.info(videoListTag, "startPlay: position: " + position + "  url: " + url);
            videoView.setUrl(url);
            controller.addControlComponent(viewHolder.videoItemView, true);
            // Inserted at index 0, so it sits under the holder's other child views.
            viewHolder.container.addView(videoView, 0);
            videoView.start();
            playingPosition = position;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(ResultMessage selectAutoAdapter) {
        // Code 2 is the code onUserBlocked uses; other codes filter this list by the sender id in
        // text, with no toast, dialog or replay.
        if (selectAutoAdapter.code == 2) return;
        previousList.clear();
        previousList.addAll(videoItems);
        String blockedId = selectAutoAdapter.text;
        Iterator<Thread> iterator = videoItems.iterator();
        while (iterator.hasNext()) {
            Thread profiledata = iterator.next();
            if (profiledata.sender.userId.equals(blockedId)) {
                iterator.remove();
            }
        }
        androidx.recyclerview.widget.DiffUtil.calculateDiff(new SessionDiffCallback(previousList, videoItems), true).dispatchUpdatesTo(adapter);
        if (videoItems.size() == 0) {
            binding.netStatePageView.showEmptyState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken hiEvent) {
        if (videoItems != null && viewPager != null) {
            int currentPos = viewPager.getCurrentItem();
            if (currentPos < videoItems.size()) {
                // Only updates the item currently on screen, and only when its sender id equals
                // the event's token; other items keep their flag until they are reloaded.
                if (hiEvent.token.equals(videoItems.get(currentPos).sender.userId)) {
                    // The flag is set on the model too, so onPageSelected shows the same views
                    // when this page is selected again.
                    videoItems.get(currentPos).sender.hiSent = true;
                    RecyclerView.ViewHolder holder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(currentPos);
                    if (holder != null && currentPos < videoItems.size() && holder instanceof VideoViewHolder) {
                        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                        videoViewHolder.messageView.setVisibility(View.VISIBLE);
                        videoViewHolder.hiView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Callbacks are keyed by this fragment's toString value.
        CallbackManager.getInstance().clearCallbacks(this.toString());
        EventBus.f().y(this);
        super.onDestroy();
        if (videoView != null) videoView.releasePlayer();
        // Preload tasks are removed and the video cache is cleared once the player has been
        // released.
        proxyCache.removeAllPreloadTasks();
        VideoCacheManager.clearAllCache(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending runnables such as the delayed replay in onUserBlocked, which would
        // otherwise read binding after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
