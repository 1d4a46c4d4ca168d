/*
 * Shows a vertically paged feed of videos loaded one page at a time from the presenter, and plays
 * only the selected page by moving one shared video view into that page's view holder. Pages
 * arrive in onVideoListLoaded. The first page and later pages are appended to items, while a page
 * 1 that comes back from pull-to-refresh or retry after the first display replaces them. The
 * page-change callback requests the next page near the end of the list and starts playback on the
 * newly selected position. A popup menu acts on the current item (not interested, report, block),
 * and block results prune items by diffing against listSnapshot. Block outcomes are also posted
 * through EventBus as ResultMessage events.
 */
package com.renlera.me.android.base.base2.video.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.annotation.NonNull;
import app.annotation.Nullable;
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
import app.player.VideoAdapter;
import app.player.VideoCacheManager;
import app.player.VideoPlayerHelper;
import app.player.VideoPlayerManager;
import app.popup2.AlphaPopup;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;
import app.video.VideoContract;
import app.video.VideoPresenter;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base2.video.activity.ReportActivity;
import com.renlera.me.android.base.base2.video.util.MiloVideoView;
import com.renlera.me.android.base.base2.video.util.VideoListItemController;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseMvpFragment<VideoFragmentBinding, VideoContract.Presenter>
        implements VideoContract.View {
    public static final String TAG = "videoList";
    /**
     * Sent as the page size of every list request through pageRequest.
     */
    public final int pageSize = 15;
    /**
     * Backing list passed to VideoAdapter in initViewPager, so every change here must be followed
     * by an adapter notification or a dispatched diff.
     */
    public final List<Thread> items = new ArrayList<>();
    public VideoCacheManager cacheManager;
    public MiloRefreshLayout refreshLayout;
    public ViewPager2 viewPager;
    public MiloVideoView videoView;
    public VideoListItemController listController;
    public VideoAdapter videoAdapter;
    /**
     * Next page number to request; refresh and retry reset it to 1, and only a non-empty page
     * moves it forward.
     */
    public int page = 1;
    /**
     * Adapter position last started by startPlay; onPageSelected uses it to skip restarting the
     * same page, and the cache manager receives it as the preload anchor.
     */
    public int playingPosition;
    // 0 until the first page has been shown, -1 afterwards
    public int refreshType = 0;
    /**
     * Set by requestVideos and cleared when a load succeeds or fails, so the page-change callback
     * cannot fire a second request while one is in flight.
     */
    private boolean loadingPage;
    /**
     * One request object reused for every page; only its page field is rewritten before each call.
     */
    public Metrics pageRequest;
    public AlphaPopup morePopup;
    /**
     * Copy of items taken before a removal so DiffUtil can compare the old and new lists.
     */
    public List<Thread> listSnapshot;
    public VipDiamondPopup loadingDialog;
    /**
     * Main-thread handler created in initView; onDestroyView clears its pending callbacks.
     */
    public Handler handler;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        this.binding = VideoFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        // Created before requestVideos, which calls through the presenter field.
        new VideoPresenter(this);
        initLoadingDialog();
        initMorePopup();
        listSnapshot = new ArrayList<>();
        // Switches the state view before the first request; showContent, showError or showEmpty
        // replace it once a result arrives.
        binding.netStatePageView.showView();
        pageRequest = new Metrics();
        pageRequest.pageSize = pageSize;
        requestVideos();
    }

    @Override
    public void initView(Bundle savedInstanceState, View root) {
        handler = new Handler(Looper.getMainLooper());
        initViewPager();
        initRefreshLayout();
        initRefresh();
        initVideoView();
        cacheManager = VideoCacheManager.getInstance(context);
        // Pairs with the unregister in onDestroy; the two @Subscribe methods below then receive
        // block and greeting events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFragmentStart() {
        // The shared player is reset on every start so it does not resume the old page's state
        // before a new startPlay.
        if (videoView != null)
            videoView.reset();

        // The first start with items loaded plays the top item once the pager has laid out;
        // refreshType then changes to -1 so later starts do not jump back.
        if (refreshType == 0 && items.size() > 0) {
            scrollToTop();
            refreshType = -1;
        }

    }

    @Override
    public void onFragmentStop() {
        Logger.info("onFragmentStop", "----1");
        if (videoView != null) {
            Logger.info("onFragmentStop", "----2");
            videoView.pause();
        }
    }


    @Override
    public void onVideoListLoaded(List<Thread> videos) {
        loadingPage = false;
        // Read before page is incremented: after requesting page 1, a non-empty result moves page
        // to 2 but refreshed stays true.
        boolean refreshed = page == 1;
        // An empty page leaves page unchanged, so the next request asks for the same page again.
        if (videos != null && videos.size() > 0)
            page++;

        // When refreshType is no longer 0 and page 1 was loaded, the page replaces the whole
        // list instead of being appended.
        if (refreshType != 0 && refreshed) {
            refreshLayout.stopRefreshAnimation();
            refreshItems(videos);
            return;
        }

        listSnapshot.clear();
        listSnapshot.addAll(items);
        // On the very first load, page 1 also lands here, because the replace branch above only
        // runs once refreshType is -1.
        this.items.addAll(videos);
        videoAdapter.notifyDataSetChanged();

        // First page shown: position 0 is played once layout is done, and later page-1 results
        // switch to replacing the list.
        if (refreshType == 0) {
            scrollToTop();
            refreshType = -1;
        }

        binding.netStatePageView.showContent();
    }

    @Override
    public void onBlockSuccess(String userId) {
        ToastUtils.showToast(R.string.block_suc);
        hideLoading();
        listSnapshot.clear();
        listSnapshot.addAll(items);
        morePopup.dismiss2();
        Iterator<Thread> iterator = items.iterator();
        while (iterator.hasNext()) {
            Thread videoInfo = iterator.next();
            // Removes every video whose sender name matches the blocked id, not only the current
            // page.
            if (videoInfo.sender.name.equals(userId)) {
                iterator.remove();
            }
        }

        // Diffing the snapshot against the pruned list with detectMoves enabled lets the adapter
        // animate the individual removals instead of rebinding everything.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new SessionDiffCallback(listSnapshot, items), true);
        diffResult.dispatchUpdatesTo(videoAdapter);

        if (items.size() == 0) {
            binding.netStatePageView.showEmpty();
            return;
        }
        // The delay lets the pager settle after the diff before playing whichever page is now
        // current.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playOnResume(binding.videoViewPager.getCurrentItem());
            }
        }, 200L);

        // Code 2 marks the event as posted here, so this fragment's own subscriber skips it. When
        // the list became empty, the method returns above and nothing is posted.
        EventBus.getDefault().post(new ResultMessage(userId, 2));
    }

    @Override
    public void onVideoRemoved() {
        hideLoading();
        morePopup.dismiss2();
        // When the last item is removed playback moves to the item before it; e.g. with 10 items
        // and current 9, index 9 is removed and notified and position 8 is played.
        int current = viewPager.getCurrentItem();
        int start = current;
        if (current == items.size() - 1) {
            start = current - 1;
        }
        items.remove(current);
        videoAdapter.notifyItemRemoved(current);
        playOnResume(start);
    }

    @Override
    public void onLoadError(int code, String errorMsg) {
        // Clearing the flag lets the next page selection retry the request.
        loadingPage = false;
        // The error page appears only when there is nothing to show; otherwise already loaded
        // videos stay visible.
        if (items.isEmpty()) {
            binding.netStatePageView.showError();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            stopRefresh();
        }
    }

    @Override
    public void onBlockFailed() {
        ToastUtils.showToast(R.string.block_failed);
        hideLoading();
    }

    @Override
    public void onNotInterestedFailed() {
        hideLoading();
        ToastUtils.showToast(getString(R.string.postnotinterestedfailed));
    }

    @Override
    public void stopRefresh() {
        if (refreshLayout.isLoadMoreEnabled())
            refreshLayout.stopRefreshAnimation();
    }

    @Override
    public void loadMore() {
        if (refreshLayout.isLoadingData())
            refreshLayout.autoLoadMore();
    }

    public void showMorePopup() {
        morePopup.show(binding.rootLayout, true, 17, 0, 0);
    }

    public final void scrollToTop() {
        // Posting to the pager defers playback until after the pending layout pass, so the view
        // holder for position 0 can be found when startPlay looks it up.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                playOnResume(0);
            }
        });
    }

    /**
     * Replaces the whole list with a freshly loaded page 1 and restarts playback from the top;
     * only the replace branch of onVideoListLoaded calls it.
     */
    public final void refreshItems(List<Thread> videos) {
        this.items.clear();
        this.items.addAll(videos);
        videoAdapter.notifyDataSetChanged();
        binding.netStatePageView.showContent();
        scrollToTop();
    }

    public final void initRefreshLayout() {
        refreshLayout = binding.videoRefreshLayout;
        // The load-more gesture stays off; further pages are requested by the page-change callback
        // instead.
        refreshLayout.setMiloLoadMoreEnabled(false);
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                // Pull-to-refresh restarts paging at page 1; with refreshType already -1, the
                // result replaces items.
                page = 1;
                requestVideos();
            }
        });
    }

    public final void initMorePopup() {
        // The popup layout is handed to bindMoreMenu, which wires the four menu rows.
        morePopup = new AlphaPopup(getActivity(), R.layout.pop_video_item_more_select, this::bindMoreMenu);
    }

    private void bindMoreMenu(View view, PopupWindow popupWindow) {
        view.findViewById(R.ViewIds.rl_content).setOnClickListener(this::onMoreContentClick);
        view.findViewById(R.ViewIds.ll_NotInterested).setOnClickListener(this::onNotInterestedClick);
        view.findViewById(R.ViewIds.ll_report).setOnClickListener(this::onReportClick);
        view.findViewById(R.ViewIds.ll_block).setOnClickListener(this::onBlockClick);
    }

    private void onMoreContentClick(View v) {
        morePopup.dismiss2();
    }

    private void onNotInterestedClick(View v) {
        notInterestedCurrent();
    }

    private void onReportClick(View v) {
        reportCurrent();
    }

    private void onBlockClick(View v) {
        blockCurrent();
    }

    /**
     * Acts on the page under the pager; the loading dialog stays up until a presenter callback
     * hides it.
     */
    public final void notInterestedCurrent() {
        showLoading();
        int current = viewPager.getCurrentItem();
        CountValue countValue = new CountValue(items.get(current).threadId);
        presenter.notInterested(countValue);
    }

    public final void blockCurrent() {
        showLoading();
        int current = viewPager.getCurrentItem();
        // Blocking is by sender name, which onBlockSuccess later compares against every item.
        NameBody token = new NameBody(items.get(current).sender.name);
        presenter.blockPerson(token);
    }

    public final void reportCurrent() {
        int current = viewPager.getCurrentItem();
        // No presenter call is made, so no loading dialog is shown; the popup is dismissed after
        // the report screen is started.
        ReportActivity.start(context, items.get(current).sender.name, 3);
        morePopup.dismiss2();
    }

    public final void initVideoView() {
        // One video view serves the whole fragment; startPlay releases it and attaches it to
        // whichever page is playing.
        videoView = new MiloVideoView(context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dpToPx(context, 20.0F));
        videoView.setScreenScaleType(5);
        listController = new VideoListItemController(context);
        videoView.setVideoController(listController);
    }

    public final void initViewPager() {
        viewPager = binding.videoViewPager;
        // Keeps two pages on each side of the current one attached, so nearby view holders can be
        // found by startPlay and the greeting updates.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        videoAdapter = new VideoAdapter(items, this);
        viewPager.setAdapter(videoAdapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Direction of the current gesture, true when moving to a lower position; passed to
            // the cache manager together with playingPosition.
            public boolean scrollingBack;
            // Page that was current when the drag began.
            public int lastPosition;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Recording the starting page lets onPageScrolled tell which way the user is
                // moving.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    lastPosition = viewPager.getCurrentItem();
                }
                // Preloading is paused during any drag or settle and resumed once scrolling is
                // idle.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    cacheManager.resumePreload(playingPosition, scrollingBack);
                } else {
                    cacheManager.pausePreload(playingPosition, scrollingBack);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == lastPosition) {
                    return;
                }
                // ViewPager2 reports the first visible page, which drops below the start page only
                // while scrolling back.
                scrollingBack = position < lastPosition;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pull-to-refresh is enabled only on the first page, so a downward swipe elsewhere
                // pages the pager instead.
                refreshLayout.setMiloRefreshEnabled(position == 0);

                // Fewer than 5 items left after the current one triggers the next page, e.g. with
                // 15 items, selecting position 11 requests more. While a load is in flight no
                // further page is requested.
                if (items.size() - position < 5 && !loadingPage) {
                    requestVideos();
                }

                // Syncs the greeted and say-hi views with the sender's greeted flag, which
                // getHiEvent can change after the holder was bound.
                RecyclerView.ViewHolder viewHolder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
                if (viewHolder != null && position < items.size()) {
                    if (viewHolder instanceof VideoAdapter.ViewHolder) {
                        VideoAdapter.ViewHolder holder = (VideoAdapter.ViewHolder) viewHolder;
                        if (items.get(position).sender.greeted) {
                            holder.greetedView.setVisibility(View.VISIBLE);
                            holder.sayHiView.setVisibility(View.GONE);
                        } else {
                            holder.greetedView.setVisibility(View.GONE);
                            holder.sayHiView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Reselecting the page that is already playing does not restart it.
                if (position == playingPosition) return;

                playOnResume(position);
            }
        });
    }

    public final void requestVideos() {
        loadingPage = true;
        pageRequest.page = page;
        presenter.requestVideos(pageRequest);
    }

    public final void initLoadingDialog() {
        loadingDialog = new VipDiamondPopup(getActivity());
    }

    public final void initRefresh() {
        binding.netStatePageView.attachRefreshLayout(binding.videoRefreshLayout);
        binding.netStatePageView.setOnClickRefreshListener(this::reloadVideos);
    }

    private void reloadVideos() {
        binding.netStatePageView.showView();
        page = 1;
        requestVideos();
    }

    public final void playOnResume(int position) {
        // If the refresh layout has no child yet, nothing is played or deferred.
        View itemView = binding.videoRefreshLayout.getChildAt(0);
        if (itemView == null) {
            return;
        }

        // Plays at once when resumed. Otherwise a one-shot observer plays on ON_RESUME and removes
        // itself, or removes itself on ON_DESTROY without playing.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            startPlay(position);
            return;
        }

        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (VideoFragment.this == null) {
                    return;
                }

                if (event == Lifecycle.Event.ON_DESTROY) {
                    VideoFragment.this.getLifecycle().removeObserver(this);
                    return;
                }

                if (event == Lifecycle.Event.ON_RESUME) {
                    startPlay(position);
                    VideoFragment.this.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    public final void startPlay(int position) {
        // The lookup returns null for pages that are not laid out; then nothing plays and
        // playingPosition keeps its old value.
        RecyclerView.ViewHolder viewHolder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        if (viewHolder == null || position >= items.size()) {
            return;
        }

        if (viewHolder instanceof VideoAdapter.ViewHolder) {
            VideoAdapter.ViewHolder holder = (VideoAdapter.ViewHolder) viewHolder;
            // The single view is released first so the previous video stops before the view is
            // attached to the new holder.
            videoView.release();
            VideoPlayerHelper.setCurrentPlayer(videoView);
            Thread videoInfo = items.get(position);
            // The video plays from the address the cache manager returns for the item's subject.
            String videoUrl = cacheManager.getCacheUrl(videoInfo.subject);
            Logger.debug("videoList", "startPlay: position: " + position + "  url: " + videoUrl);

            // 设置视频链接
            videoView.setUrl(videoUrl);
            // 将控制器添加到VideoView中
            listController.addControlComponent(holder.controlComponent, true);
            // 将VideoView添加到ViewHolder的container中
            holder.container.addView(videoView, 0);
            // 开始播放视频
            videoView.start();
            // Set only after playback starts, so onPageSelected and preloading see the page that
            // is actually playing.
            playingPosition = position;
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(ResultMessage event) {
        // Code 2 is what onBlockSuccess posts, so a block made from this fragment is not applied a
        // second time.
        if (event.code == 2) {
            return;
        }
        // Same pruning and diff as onBlockSuccess, but without touching playback, the popup or the
        // loading dialog.
        listSnapshot.clear();
        listSnapshot.addAll(items);
        String userId = event.text;
        Iterator<Thread> iterator = items.iterator();
        while (iterator.hasNext()) {
            Thread videoInfo = iterator.next();
            if (videoInfo.sender.name.equals(userId)) {
                iterator.remove();
            }
        }

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new SessionDiffCallback(listSnapshot, items), true);
        diffResult.dispatchUpdatesTo(videoAdapter);
        if (items.size() == 0) {
            binding.netStatePageView.showEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken token) {
        // Guards against events that arrive before initView has created the pager.
        if (items == null || viewPager == null) return;

        int position = viewPager.getCurrentItem();
        if (position >= items.size()) {
            return;
        }
        // Greetings for users who are not the sender on the current page are ignored.
        if (!token.token.equals(items.get(position).sender.name)) {
            return;
        }

        // Setting the flag on the model keeps the greeted state when onPageSelected later re-syncs
        // this page's views.
        items.get(position).sender.greeted = true;
        RecyclerView.ViewHolder viewHolder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        if (viewHolder != null && position < items.size()) {
            if (viewHolder instanceof VideoAdapter.ViewHolder) {
                VideoAdapter.ViewHolder holder = (VideoAdapter.ViewHolder) viewHolder;
                holder.greetedView.setVisibility(View.VISIBLE);
                holder.sayHiView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Callbacks are cleared under this fragment's toString key before the fragment
        // unsubscribes and releases its players.
        CallbackManager.getInstance().clearCallbacks(this.toString());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The player, the cache manager and the player manager are released after super.onDestroy.
        if (videoView != null)
            videoView.release();
        cacheManager.release();
        VideoPlayerManager.release(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed replay posted by onBlockSuccess so it cannot run after the binding's
        // views are gone.
        handler.removeCallbacksAndMessages(null);
    }
}
