/*
 * Shows a vertical, swipeable feed of video threads and plays the selected page in one shared
 * player view, which is moved into whichever page is chosen. Pages of 15 are requested through the
 * presenter with requestParams. Results either extend videoList or replace it on pull-to-refresh,
 * and videoList is the list the adapter reads. displayedList keeps a copy taken before removals so
 * DiffUtil can send the changes to the adapter. Popup actions and EventBus events act on the
 * current page or on every video from a blocked user. The load callbacks use videoAdapter,
 * viewPager and refreshLayout, which initViews creates, so a response must not be handled before
 * initViews has run.
 */
package com.renlera.me.android.base.base1.video.fragment;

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
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.common.VipDiamondPopup;

import app.base.BaseMvpFragment;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.video.activity.ReportActivity;
import com.renlera.me.android.base.base1.video.util.MiloVideoView;
import com.renlera.me.android.base.base1.video.util.VideoListItemController;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import app.video.VideoContract;
import app.video.VideoPresenter;

import app.core.CallbackManager;
import app.core.ToastUtils;
import app.core.DensityUtil;
import app.core.SessionDiffCallback;

import app.popup2.AlphaPopup;

import app.player.CacheManager;
import app.player.PlayerHelper;
import app.player.VideoAdapter;
import app.player.PlayerUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.log.Logger;

import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

import app.binding2.VideoFragmentBinding;

import app.model2.Thread;

import app.model3.ResultMessage;
import app.model3.AuthToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseMvpFragment<VideoFragmentBinding, VideoContract.Presenter> implements VideoContract.View {
    public static final String VIDEO_LIST_TAG = "videoList";
    /**
     * Backing list shared with VideoAdapter; every change here is followed by a notify or a
     * DiffUtil dispatch so the pager stays consistent.
     */
    public final List<Thread> videoList = new ArrayList<>();
    public final int pageSize = 15;
    public MiloVideoView videoView;
    public VideoAdapter videoAdapter;
    /**
     * Adapter position last started by startPlay; page selection skips replaying it, and
     * preloading is paused or resumed around it.
     */
    public int currentPosition;
    public CacheManager playManager;
    public VideoListItemController controller;
    public MiloRefreshLayout refreshLayout;
    /**
     * Next page to request; it rises only after a non-empty response, and refresh or reload set it
     * back to 1.
     */
    public int pageNumber = 1;
    /**
     * Set to 0 until the first resume, then -1; onVideosLoaded reads it to tell the first load
     * (append) from a later page-1 refresh (replace).
     */
    public int refreshType = 0;
    public AlphaPopup morePopup;
    public VipDiamondPopup loadingDialog;
    public Metrics requestParams;
    public ViewPager2 viewPager;
    /**
     * Copy of videoList taken just before items are added or removed, used as the old side of each
     * diff.
     */
    public List<Thread> displayedList;
    public Handler mainHandler;
    /**
     * Set when a near-end prefetch starts and cleared by both load callbacks, so swiping does not
     * send duplicate requests.
     */
    private boolean pageLoading;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    public VideoFragment() {
        // Required empty public constructor
    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = VideoFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        new VideoPresenter(this);
        initLoadingDialog();
        initMorePopup();
        displayedList = new ArrayList<>();
        binding.stateView.showLoading();
        requestParams = new Metrics();
        // loadVideos only writes the page number, so the page size has to be set once here before
        // the first request.
        requestParams.pageSize =15;
        loadVideos();
    }

    @Override
    public void initViews(Bundle savedInstanceState, View view) {
        mainHandler = new Handler(Looper.getMainLooper());
        initViewPager();
        initRefreshLayout();
        initRefreshHeader();
        initVideoView();
        playManager = CacheManager.getInstance(context);
        // EventBus throws if the same subscriber registers twice, so a repeated initViews call
        // must not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onFragmentResume() {
        if (videoView != null) {
            videoView.resume();
        }
        // only the first resume starts playback of the first item
        if (refreshType == 0) {
            playFirstItem();
            // From now on a resume only resumes the paused player, and page-1 results count as a
            // refresh.
            refreshType = -1;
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
    public void onVideosLoaded(List<Thread> videoModels) {
        pageLoading = false;
        // An empty page leaves pageNumber unchanged, so the next request asks for the same page
        // again.
        if (videoModels != null && videoModels.size() > 0) {
            pageNumber++;
        }

        // requestParams.page is the page just requested. On the first load (refreshType 0), or for
        // page 2 and later, results are appended. A page-1 response after the first resume comes
        // from a refresh and goes to the else branch, which replaces the list.
        if (refreshType == 0 || requestParams.page > 1) {
            displayedList.clear();
            displayedList.addAll(videoList);
            videoList.addAll(videoModels);
            videoAdapter.notifyDataSetChanged();
            if (refreshType == 0) {
                // Only the first load jumps back to the top; appended pages keep the user's
                // current position.
                viewPager.setCurrentItem(0);
            }
            binding.stateView.showContent();
        } else {
            stopRefresh();
            setVideoList(videoModels);
        }
    }

    @Override
    public void onLoadFailed(int code, String desc) {
        pageLoading = false;
        // pageNumber still at 1 means no page has loaded since the last reset, so the full-screen
        // error is shown; later failures leave the feed as it is.
        if (pageNumber == 1) {
            binding.stateView.showError();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            stopRefresh();
        }
    }

    /**
     * 停止刷新动作
     */
    @Override
    public void stopRefresh() {
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    /**
     * 如果正在加载更多
     */
    @Override
    public void loadMoreIfLoading() {
        if (refreshLayout.isLoadingData()) {
            refreshLayout.autoLoadMore();
        }
    }

    @Override
    public void removeCurrentVideo() {
        dismissLoading();
        morePopup.dismiss2();
        int position = viewPager.getCurrentItem();
        // If the last item is removed, playback moves back one. For example, with 3 items at
        // position 2 the next position is 1. Otherwise the following item slides into the same
        // index.
        int nextPositon = position;
        if (position == videoList.size() - 1) {
            nextPositon = position - 1;
        }
        videoList.remove(position);
        videoAdapter.notifyItemRemoved(position);
        // Playback is restarted for the item now at that index, and waits for resume if the
        // fragment is not in the foreground.
        playWhenResumed(nextPositon);
    }

    @Override
    public void onNotInterestedFailed() {
        dismissLoading();
        ToastUtils.showToast(getString(R.string.postnotinterestedfailed));
    }

    @Override
    public void onBlockSuccess(String userId) {
        ToastUtils.showToast(R.string.block_suc);
        dismissLoading();
        // The copy is taken before filtering so the diff can find every removed row.
        displayedList.clear();
        displayedList.addAll(videoList);
        morePopup.dismiss2();
        for (Iterator<Thread> chatInfoBeanIterator = videoList.iterator(); chatInfoBeanIterator.hasNext();) {
            Thread chatRecordBean = chatInfoBeanIterator.next();
            // Every video from the blocked user is removed, not only the current one.
            if (chatRecordBean.sender.userId.equals(userId)) {
                chatInfoBeanIterator.remove();
            }
        }
        DiffUtil.calculateDiff(new SessionDiffCallback(displayedList, videoList), true).dispatchUpdatesTo(videoAdapter);
        if (videoList.size() == 0) {
            binding.stateView.showEmpty();
            // Code 2 tells other subscribers that this user was blocked; this fragment's own
            // handler ignores code 2, so the list is not filtered twice.
            EventBus.getDefault().post(new ResultMessage(userId, 2));
            return;
        } else {
            // The item that is current after the removals is played 200 ms later through
            // mainHandler; onDestroyView removes this post if the view goes first.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playWhenResumed(binding.viewPager.getCurrentItem());
                }
            }, 200);
        }
        // Reached only when items remain; when the list becomes empty the same event is posted
        // before the early return.
        EventBus.getDefault().post(new ResultMessage(userId, 2));
    }

    @Override
    public void onBlockFailed() {
        ToastUtils.showToast(R.string.block_failed);
        dismissLoading();
    }

    /**
     * Used for refresh results: the list is replaced in place, so the adapter keeps the same list
     * object, and playback restarts at item 0.
     */
    public final void setVideoList(List<Thread> videoModels) {
        videoList.clear();
        videoList.addAll(videoModels);
        videoAdapter.notifyDataSetChanged();
        binding.stateView.showContent();
        playFirstItem();
    }

    public final void initVideoView() {
        // A single player instance is created here, and startPlay moves it between page
        // containers.
        videoView = new MiloVideoView(context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dp2px(context, 20.0F));
        videoView.setScreenScaleType(5);
        controller = new VideoListItemController(context);
        videoView.setVideoController(controller);
    }

    public final void initViewPager() {
        viewPager = binding.viewPager;
        // Keeps up to two pages on each side laid out, so their view holders are more likely to
        // exist when startPlay looks them up.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        videoAdapter = new VideoAdapter(videoList, this);
        viewPager.setAdapter(videoAdapter);
        viewPager.setOverScrollMode(ViewPager2.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Page index at the start of the last drag, and whether the scroll is moving to an
            // earlier page; both set the preload direction.
            public int dragStartPage;
            public boolean scrollLeft;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    dragStartPage = viewPager.getCurrentItem();
                }
                // Preloading is paused while a drag or settle is in progress and resumed around
                // currentPosition once scrolling stops.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {//选中当前页并且滑动结束
                    playManager.resumePreload(currentPosition, scrollLeft);
                } else {
                    playManager.pausePreload(currentPosition, scrollLeft);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // While the leading page equals the drag start, the previous direction is kept;
                // once it falls below, scrollLeft becomes true.
                if (position == dragStartPage) {
                    return;
                }

                scrollLeft = position < dragStartPage;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pull-to-refresh is only allowed on the first page, so a downward swipe elsewhere
                // moves between videos.
                refreshLayout.setMiloRefreshEnabled(position == 0);
                // Prefetch starts when fewer than 5 items remain from the selected index. For
                // example, with 15 items, selecting position 11 gives 4 and triggers a load.
                if (videoList.size() - position < 5 && !pageLoading) {
                    pageLoading = true;
                    loadVideos();
                }

                // ViewPager2's first child is its internal RecyclerView; the holder is null if the
                // page is not laid out yet.
                RecyclerView.ViewHolder viewHolder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
                if (viewHolder != null && position < videoList.size() && viewHolder instanceof VideoAdapter.ViewHolder) {
                    VideoAdapter.ViewHolder holder = (VideoAdapter.ViewHolder) viewHolder;
                    // Keeps the hi buttons in step with hiSent, which getHiEvent may have changed
                    // while the page was off screen.
                    if (videoList.get(position).sender.hiSent) {
                        holder.hiSentView.setVisibility(View.VISIBLE);
                        holder.sayHiView.setVisibility(View.GONE);
                    } else {
                        holder.hiSentView.setVisibility(View.GONE);
                        holder.sayHiView.setVisibility(View.VISIBLE);
                    }
                }
                if (position == currentPosition) return;
                playWhenResumed(position);
            }
        });
    }

    /**
     * 刷新布局初始化
     */
    public final void initRefreshLayout() {
        refreshLayout = ((VideoFragmentBinding)binding).refreshLayout;
        refreshLayout.setMiloLoadMoreEnabled(false);
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                // Starting at page 1 makes onVideosLoaded replace the list rather than append to
                // it.
                pageNumber = 1;
                loadVideos();
            }
        });
    }

    /**
     * 初始化状态视图
     */
    public final void initRefreshHeader() {
        // The state view wraps the refresh layout as its content; tapping it in the error state
        // calls reloadVideos.
        binding.stateView.setContentView(binding.refreshLayout);
        binding.stateView.setOnClickRefreshListener(this::reloadVideos);
    }

    public final void initMorePopup() {
        morePopup = new AlphaPopup(getActivity(), R.layout.pop_video_item_more_select, this::bindPopupItems);
    }

    public final void initLoadingDialog() {
        loadingDialog = new VipDiamondPopup(getActivity());
    }

    public void showMorePopup() {
        morePopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER, 0, 0);
    }

    private void bindPopupItems(View view, PopupWindow popupWindow) {
        // A tap on the popup background closes it without taking an action.
        view.findViewById(R.id.rl_content).setOnClickListener(this::dismissMorePopup);
        view.findViewById(R.id.ll_NotInterested).setOnClickListener(this::onNotInterestedClick);
        view.findViewById(R.id.ll_report).setOnClickListener(this::onReportClick);
        view.findViewById(R.id.ll_block).setOnClickListener(this::onBlockClick);
    }

    private void dismissMorePopup(View view) {
        morePopup.dismiss2();
    }

    private void onNotInterestedClick(View view) {
        notInterestedCurrentVideo();
    }

    private void onReportClick(View view) {
        reportCurrentVideo();
    }

    private void onBlockClick(View view) {
        blockCurrentUser();
    }

    public final void notInterestedCurrentVideo() {
        // The loading popup stays up until the presenter calls removeCurrentVideo or
        // onNotInterestedFailed.
        showLoading();
        int position = viewPager.getCurrentItem();
        presenter.postNotInterested(new CountValue(videoList.get(position).id));
    }

    public final void blockCurrentUser() {
        // The result comes back through onBlockSuccess or onBlockFailed, and both close the
        // loading popup.
        showLoading();
        int position = viewPager.getCurrentItem();
        presenter.blockUser(new NameBody(videoList.get(position).sender.userId));
    }

    public final void reportCurrentVideo() {
        int position = viewPager.getCurrentItem();
        // Opens the report screen for the sender of the current video, with 3 passed through as
        // given; no loading popup is shown here.
        ReportActivity.start(context, videoList.get(position).sender.userId,3);
        morePopup.dismiss2();
    }

    private void reloadVideos() {
        binding.stateView.showLoading();
        pageNumber = 1;
        loadVideos();
    }

    public final void loadVideos() {
        // The page is written on every call, so onVideosLoaded can compare requestParams.page with
        // the latest request.
        requestParams.page =pageNumber;
        presenter.getVideoList(requestParams);
    }

    public final void playFirstItem() {
        // Posting to the pager lets the preceding notifyDataSetChanged be laid out before the
        // holder for item 0 is looked up.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                playWhenResumed(0);
            }
        });
    }

    public final void playWhenResumed(final int position) {
        // If the refresh layout has no child, there is no page to play into, so nothing happens.
        if (binding.refreshLayout.getChildAt(0) == null) return;
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            startPlay(position);
        } else {
            // Each call made while not resumed adds its own one-time observer. Every such observer
            // calls startPlay on resume, so the last one to run decides which video plays.
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (null != VideoFragment.this && event == Lifecycle.Event.ON_DESTROY) {
                        getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        startPlay(position);
                        getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    public final void startPlay(int position) {
        final RecyclerView rvList = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.ViewHolder viewHolder = rvList.findViewHolderForAdapterPosition(position);
        // startPlay does nothing if the page is not laid out; the checks also guard against a
        // stale index after removals.
        if (viewHolder != null && position < videoList.size() && viewHolder instanceof VideoAdapter.ViewHolder) {
            VideoAdapter.ViewHolder holder = (VideoAdapter.ViewHolder) viewHolder;
            // The player is released and detached from its previous page before it is given the
            // new URL and container.
            videoView.release();

            PlayerHelper.removeFromParent(videoView);

            Thread videoModel = videoList.get(position);
            // The stream goes through the cache manager, which can return a local proxy URL
            // instead of the remote one.
            String proxyUrl = playManager.getPlayUrl(videoModel.videoUrl);
            Logger.info(VIDEO_LIST_TAG, "startPlay: position: " + position + "  url: " + proxyUrl);
            videoView.setUrl(proxyUrl);
            controller.addControlComponent(holder.prepareView, true);
            // Index 0 places the player beneath the other views already in the page container.
            holder.playerContainer.addView(videoView, 0);
            videoView.start();
            currentPosition = position;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(ResultMessage block) {
        // Code 2 events are the ones this fragment posts after its own block, and they are already
        // handled.
        if (block.code == 2) return;
        displayedList.clear();
        displayedList.addAll(videoList);
        String userId = block.text;
        for (Iterator<Thread> chatInfoBeanIterator = videoList.iterator(); chatInfoBeanIterator.hasNext();) {
            Thread chatRecordBean = chatInfoBeanIterator.next();
            if (chatRecordBean.sender.userId.equals(userId)) {
                chatInfoBeanIterator.remove();
            }
        }
        DiffUtil.calculateDiff(new SessionDiffCallback(displayedList, videoList), true).dispatchUpdatesTo(videoAdapter);
        if (videoList.size() == 0) {
            binding.stateView.showEmpty();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken hiEvent) {
        if (videoList != null && viewPager != null) {
            int position = viewPager.getCurrentItem();
            // The token is matched against the sender of the current video only; hiSent is stored
            // on the model so the page shows the right state when it is shown again.
            if (position < videoList.size() && hiEvent.token.equals(videoList.get(position).sender.userId)) {
                videoList.get(position).sender.hiSent= true;
                RecyclerView.ViewHolder viewHolder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
                if (viewHolder != null && position < videoList.size() && viewHolder instanceof VideoAdapter.ViewHolder) {
                    VideoAdapter.ViewHolder holder = (VideoAdapter.ViewHolder) viewHolder;
                    holder.hiSentView.setVisibility(View.VISIBLE);
                    holder.sayHiView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Callbacks are cleared under this fragment's toString key before EventBus unregistration
        // and player cleanup.
        CallbackManager.getInstance().clearCallbacks(this.toString());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
        // Preload tasks are removed after the player is released, so no downloads keep running for
        // a destroyed feed.
        playManager.removeAllPreloadTask();
        PlayerUtils.release(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the delayed play posted by onBlockSuccess so it cannot run against a destroyed
        // view.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
