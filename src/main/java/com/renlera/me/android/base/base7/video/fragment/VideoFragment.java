/*
 * Shows a vertically paged feed of videos and plays them through one shared player view, which is
 * moved into whichever page is selected. Pages are requested through the presenter, and responses
 * arrive in showVideoList, which appends to or replaces the items list that backs the adapter.
 * Each page selection can trigger a prefetch of the next page, sets the greet or message button
 * and starts playback, which waits until the fragment is resumed. Blocking an author, marking a
 * video not interested and incoming EventBus events remove entries from items, with oldItems
 * keeping the previous list for DiffUtil.
 */
package com.renlera.me.android.base.base7.video.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import app.log.Logger;
import app.model2.Thread;
import app.model3.AuthToken;
import app.model3.ResultMessage;
import app.popup2.AlphaPopup;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.video.activity.ReportActivity;
import com.renlera.me.android.base.base7.video.util.MiloVideoView;
import com.renlera.me.android.base.base7.video.util.VideoListItemController;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import video.VideoContract;
import video.VideoPresenterImpl;

import video2.VideoAdapter;
import video2.VideoCacheManager;
import video2.VideoPlayerUtil;
import video2.VideoReleaser;

public class VideoFragment extends BaseMvpFragment<VideoFragmentBinding, VideoContract.VideoPresenter> implements VideoContract.VideoView2 {
    public static final String logTag = "videoList";
    /**
     * The adapter is built on this same list instance, so every change to it must be followed by a
     * notify call on adapter or a DiffUtil dispatch.
     */
    public final List<Thread> items = new ArrayList<>();
    public final int pageSize = 15;
    public Metrics pageRequest;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh or retry, and is incremented
     * only by a non-empty response.
     */
    public int pageIndex = 1;
    public ViewPager2 viewPager;
    public AlphaPopup morePopup;
    public VideoAdapter adapter;
    public MiloVideoView videoView;
    /**
     * 0 until the first onResumeFragment, then -1. It decides whether a first-page response is
     * appended or replaces the list, and whether the pager is held on page 0.
     */
    public int loadState = 0;
    /**
     * Adapter position whose holder currently contains videoView. It is set only when startPlay
     * finds a holder, and is 0 before anything has played.
     */
    public int playingPosition;
    /**
     * Copy of items taken just before a change, so SessionDiffCallback can compare the old list
     * with the new one.
     */
    public List<Thread> oldItems;
    public VipDiamondPopup loadingDialog;
    public MiloRefreshLayout refreshLayout;
    public VideoCacheManager videoCacheProxy;
    public Handler handler;
    /**
     * True from requestVideoList until showVideoList or onVideoListFailed runs, so repeated page
     * selections do not send overlapping page requests.
     */
    private boolean pageRequestPending;

    public VideoListItemController listController;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    /**
     * 初始化View控件
     */
    @Override
    public void initViews(Bundle savedInstanceState, View contentView) {
        // Main-thread handler for the delayed replay after a block. Its pending callbacks are
        // dropped in onDestroyView.
        handler = new Handler(Looper.getMainLooper());
        initViewPager();
        initRefreshLayout();
        initLoadingView();
        initVideoView();
        videoCacheProxy = VideoCacheManager.getInstance(context);

        // Needed for getHiEvent and getBlockPersonEvent. It is matched by the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // requestVideoList at the end of this method calls presenter, so the presenter is
        // constructed first.
        new VideoPresenterImpl(this);
        createDialog();
        createMorePopup();
        oldItems = new ArrayList<>();

        //先显示加载状态，再请求第一页
        ((VideoFragmentBinding) binding).netStatePageView.showLoadingState();
        // One request object is reused for every page; only its page field changes, in
        // requestVideoList.
        pageRequest = new Metrics();
        pageRequest.size = pageSize;
        requestVideoList();
    }

    public final void initVideoView() {
        // A single player serves all pages. startPlay detaches it and re-adds it to the selected
        // page's container.
        videoView = new MiloVideoView<>(context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dp2px(context, 20.0F));
        videoView.setScreenScaleType(5);
        listController = new VideoListItemController(context);
        videoView.setVideoController(listController);
    }

    public final void initViewPager() {
        viewPager = ((VideoFragmentBinding) binding).videoViewPager;
        // Keeps two pages on each side of the current one laid out, so their holders can be found
        // by adapter position.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        adapter = new VideoAdapter(items, this);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // lastPosition is the page shown when a drag began, and scrollingBackward is the last
            // detected direction. Both are passed to the preload cache.
            public int lastPosition;
            public boolean scrollingBackward;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // State 1 is SCROLL_STATE_DRAGGING and 0 is SCROLL_STATE_IDLE. Preloading around
                // playingPosition pauses in every non-idle state (dragging or settling) and
                // resumes once the pager is idle.
                if (state == 1) {
                    //开始滑动
                    lastPosition = viewPager.getCurrentItem();
                }
                if (state == 0) {
                    videoCacheProxy.resumePreload(playingPosition, scrollingBackward);
                } else {
                    videoCacheProxy.pausePreload(playingPosition, scrollingBackward);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // onPageScrolled reports the first visible page. For example, dragging back from
                // page 3 reports 2, and 2 < 3 marks the scroll as backward. While the reported
                // page is still 3, the earlier direction is kept.
                if (position == lastPosition) {
                    return;
                }
                //记录滑动方向
                scrollingBackward = position < lastPosition;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pull-to-refresh is allowed only on the first page.
                refreshLayout.setMiloRefreshEnabled(position == 0);

                int count = items.size();
                // Prefetch threshold. With 15 loaded items, selecting position 11 gives 15 - 11 =
                // 4, which is below 5, so the next page is requested. Every selection beyond that
                // point requests again while the gap stays under 5 and no page request is pending.
                if (count - position < 5 && !pageRequestPending) {
                    requestVideoList();
                }

                //对页面item的控件进行修改
                RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null && position < items.size() && viewHolder instanceof VideoAdapter.VideoViewHolder) {
                    final VideoAdapter.VideoViewHolder holder = (VideoAdapter.VideoViewHolder) viewHolder;

                    // The sender's greeted flag chooses between the message button and the hi
                    // button; exactly one of them is visible.
                    boolean had = items.get(position).sender.greeted;
                    if (had) {
                        holder.messageButton.setVisibility(View.VISIBLE);
                        holder.hiButton.setVisibility(View.GONE);
                    } else {
                        holder.messageButton.setVisibility(View.GONE);
                        holder.hiButton.setVisibility(View.VISIBLE);
                    }
                }

                // Selecting the page that already holds the player does not restart it. Because
                // playingPosition starts at 0, page 0 is first played through scrollToFirst, not
                // from here.
                if (position == playingPosition) {
                    return;
                } else {
                    playWhenResumed(position);
                }
            }
        });
    }

    public final void initLoadingView() {
        ((VideoFragmentBinding) binding).netStatePageView.bindContentView(((VideoFragmentBinding) binding).videoRefreshLayout);
        ((VideoFragmentBinding) binding).netStatePageView.setOnClickRefreshListener(this::reloadFirstPage);
    }

    public final void initRefreshLayout() {
        refreshLayout = ((VideoFragmentBinding) binding).videoRefreshLayout;
        refreshLayout.setMiloLoadMoreEnabled(false);
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout view) {
                // Resets to page 1. Once loadState is -1, showVideoList replaces the whole list
                // with the response.
                pageIndex = 1;
                requestVideoList();
            }
        });
    }

    @Override
    public void onResumeFragment() {
        if (videoView != null) {
            videoView.resume();
        }
        // Runs on the first resume only: it schedules playback of page 0 and switches loadState to
        // -1.
        if (loadState == 0) {
            scrollToFirst();
            loadState = -1;
        }
    }


    @Override
    public void onStopFragment() {
        Logger.debug("onFragmentStop", "----1");
        if (videoView != null) {
            Logger.debug("onFragmentStop", "----2");
            videoView.pause();
        }
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = VideoFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void onVideoListFailed(int code, String error) {
        pageRequestPending = false;
        // Only a first-page failure shows the error page. A failure on a later page leaves the
        // current list on screen.
        if (pageIndex == 1) {
            ((VideoFragmentBinding) binding).netStatePageView.showErrorState();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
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
    public void showVideoList(List<Thread> data) {
        pageRequestPending = false;

        // An empty response does not advance pageIndex, so the next prefetch asks for the same
        // page again.
        if (data != null && data.size() > 0) {
            pageIndex += 1;
        }

        // loadState becomes -1 after the first resume. Once that has happened, a first-page
        // response replaces the whole list. Otherwise it is appended to items, with
        // oldItems keeping a copy of the list as it was before.
        if (!(loadState == 0) && pageRequest.page == 1) {
            //下拉刷新时，停止刷新动画并替换全部数据
            showLoading();
            replaceItems(data);
            return;
        } else {
            //先备份当前列表
            oldItems.clear();
            oldItems.addAll(items);
            //追加新数据
            items.addAll(data);
            adapter.notifyDataSetChanged();
            // Before the first resume, the pager is held on page 0 so the first video is the one
            // played.
            if (loadState == 0) {
                viewPager.setCurrentItem(0);
            }
        }

        ((VideoFragmentBinding) (binding)).netStatePageView.showContentState();
    }

    /**
     * 请求接口
     */
    public final void requestVideoList() {
        // The page number is read from pageIndex when the request is sent, and the pending flag is
        // set before the presenter call.
        pageRequest.page = pageIndex;
        pageRequestPending = true;
        presenter.getVideoList(pageRequest);
    }

    private void reloadFirstPage() {
        ((VideoFragmentBinding) binding).netStatePageView.showLoadingState();
        pageIndex = 1;
        requestVideoList();
    }

    public final void scrollToFirst() {
        // Posted so the pager lays out its pages first; startPlay needs the holder at position 0
        // to exist.
        viewPager.post(()->playWhenResumed(0));
    }


    public void showMorePopup() {
        morePopup.showAtLocationFitted(((VideoFragmentBinding) binding).rootLayout, true, Gravity.CENTER, 0, 0);
    }

    public final void createMorePopup() {
        morePopup = new AlphaPopup(getActivity(), R.layout.pop_video_item_more_select,
                (contentView, popupWindow) -> {
                    // A tap on the content background closes the popup without taking any action.
                    contentView.findViewById(R.id.rl_content).setOnClickListener(v -> morePopup.dismiss2());
                    contentView.findViewById(R.id.ll_NotInterested).setOnClickListener(v -> notInterested());
                    contentView.findViewById(R.id.ll_report).setOnClickListener(v -> reportCurrentVideo());
                    contentView.findViewById(R.id.ll_block).setOnClickListener(v -> blockAuthor());
                });
    }

    /**
     * 屏蔽作者
     **/
    public final void blockAuthor() {
        showProgressDialog();
        // Acts on the page currently shown, which must have an entry in items.
        int position = viewPager.getCurrentItem();
        presenter.blockUser(new NameBody(items.get(position).sender.userId));
    }


    /**
     * 点击不感兴趣
     **/
    public final void notInterested() {
        showProgressDialog();
        int position = viewPager.getCurrentItem();
        presenter.postNotInterested(new CountValue(items.get(position).threadId));
    }

    @Override
    public void onNotInterestedSuccess() {
        hideProgressDialog();
        morePopup.dismiss2();
        int playPosition = viewPager.getCurrentItem();
        // Moves playback back one page when the last page is removed. For example, with 5 items
        // and page 4 current, item 4 is removed and page 3 plays. With page 2 current, the item
        // after it shifts into position 2, and position 2 plays.
        int finalPosition = playPosition;
        if (playPosition == items.size() - 1) {
            finalPosition = playPosition - 1;
        }
        items.remove(playPosition);
        adapter.notifyItemRemoved(playPosition);
        playWhenResumed(finalPosition);

    }

    @Override
    public void onNotInterestedFailed() {
        hideProgressDialog();
        // Only the progress dialog is closed here, so the popup stays open for another attempt.
        ToastUtils.showToast(getString(R.string.postnotinterestedfailed));
    }

    /**
     * 点击举报
     **/
    public final void reportCurrentVideo(){
        int position = viewPager.getCurrentItem();
        // The popup is dismissed after the report screen is started.
        ReportActivity.start(context, items.get(position).sender.userId, 3);
        morePopup.dismiss2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(final AuthToken authToken) {
        // Acts only when the event's token matches the sender of the page currently shown. It sets
        // the model flag so a later re-bind keeps it, then updates the holder if that page is laid
        // out.
        if (items == null || viewPager == null) {
            return;
        }
        int playPosition = viewPager.getCurrentItem();
        if (playPosition >= items.size()) {
            return;
        }
        if (!authToken.token.equals(items.get(playPosition).sender.userId)) {
            return;
        }
        items.get(playPosition).sender.greeted = true;
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(playPosition);
        if (viewHolder != null && playPosition < items.size() && viewHolder instanceof VideoAdapter.VideoViewHolder) {
            final VideoAdapter.VideoViewHolder holder = (VideoAdapter.VideoViewHolder) viewHolder;
            holder.messageButton.setVisibility(View.VISIBLE);
            holder.hiButton.setVisibility(View.GONE);
        }
    }

    /**
     * 屏蔽作者成功后，item从items中移除
     **/
    @Override
    public void onBlockUserSuccess(String token) {
        ToastUtils.showToast(R.string.block_suc);
        hideProgressDialog();
        // The snapshot is taken before removal so the diff can compute which positions
        // disappeared.
        oldItems.clear();
        oldItems.addAll(items);

        morePopup.dismiss2();
        // Removes every video by the blocked sender, not only the current one.
        Iterator<Thread> iterio = items.iterator();
        while (iterio.hasNext()) {
            Thread item = iterio.next();
            if (item.sender.userId.equals(token)) {
                iterio.remove();
            }
        }

        // Passing true asks DiffUtil to also detect moved items; the result is dispatched to the
        // adapter in place of notifyDataSetChanged.
        DiffUtil.calculateDiff(new SessionDiffCallback(oldItems, items), true).dispatchUpdatesTo(adapter);

        if (items.size() == 0) {
            ((VideoFragmentBinding) (binding)).netStatePageView.showEmptyState();
            return;
        } else {
            //延迟200毫秒，选择正确的播放
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The current item is read when the runnable runs, after the removals have
                    // shifted the pages, so the replay targets the page now shown.
                    playWhenResumed(viewPager.getCurrentItem());
                }
            }, 200);
        }

        // Reached only when items remain, because the empty case returns above. Code 2 marks
        // events sent from here, and getBlockPersonEvent in this fragment ignores them, so the
        // list is not filtered twice.
        EventBus.getDefault().post(new ResultMessage(token, 2));
    }

    @Override
    public void onBlockUserFailed() {
        ToastUtils.showToast(R.string.block_failed);
        hideProgressDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(ResultMessage message) {
        // Events with code 2 come from onBlockUserSuccess here. Any other code carries a user id
        // in text, and every video by that user is removed.
        if (message.code == 2) {
            return;
        }
        oldItems.clear();
        oldItems.addAll(items);
        String token = message.text;
        Iterator<Thread> iterio = items.iterator();
        while (iterio.hasNext()) {
            Thread item = iterio.next();
            if (item.sender.userId.equals(token)) {
                iterio.remove();
            }
        }

        DiffUtil.calculateDiff(new SessionDiffCallback(oldItems, items), true).dispatchUpdatesTo(adapter);

        // Unlike onBlockUserSuccess, no replay is scheduled here after the removal.
        if (items.size() == 0) {
            ((VideoFragmentBinding) (binding)).netStatePageView.showEmptyState();
        }
    }

    public final void replaceItems(List<Thread> messages) {
        // Used for a first-page response after the first resume. It refills the list, shows the
        // content page and schedules playback of page 0.
        items.clear();
        items.addAll(messages);
        adapter.notifyDataSetChanged();
        ((VideoFragmentBinding) (binding)).netStatePageView.showContentState();
        scrollToFirst();
    }

    public final void createDialog() {
        loadingDialog = new VipDiamondPopup(getActivity());
    }

    public final void playWhenResumed(final int position) {
        final LifecycleOwner lifecycleOwner = this;
        // Returns without playing when the refresh layout has no child view.
        if(((VideoFragmentBinding) (binding)).videoRefreshLayout.getChildAt(0) == null){
            return;
        }
        // When the fragment is not resumed, a one-shot observer plays the position on the next
        // ON_RESUME and removes itself, or is removed on ON_DESTROY without playing. Each call
        // made while not resumed adds its own observer.
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            //页面在前台，直接播放
            startPlay(position);
        } else {
            //页面在后台监听页面resume
            lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (lifecycleOwner != null && event == Lifecycle.Event.ON_DESTROY) {
                        lifecycleOwner.getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        startPlay(position);
                        lifecycleOwner.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    public final void startPlay(int position) {
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        // Does nothing when the page is not laid out or the position is past the end of items. In
        // that case playingPosition keeps its old value.
        if (viewHolder != null && position < items.size() && viewHolder instanceof VideoAdapter.VideoViewHolder) {
            final VideoAdapter.VideoViewHolder holder = (VideoAdapter.VideoViewHolder) viewHolder;
            // The player is released and detached from its old page before it receives the new URL
            // and parent.
            videoView.release();
            VideoPlayerUtil.removeFromParent(videoView);
            Thread item = items.get(position);
            // The item's subject is played through the cache manager's URL, so playback can use
            // preloaded data.
            String proxyUrl = videoCacheProxy.getPlayUrl(item.subject);
            Logger.info(logTag, "startPlay: position: " + position + "  url: " + proxyUrl);
            videoView.setUrl(proxyUrl);
            listController.addControlComponent(holder.videoItemView, true);
            // Inserting at index 0 puts the video beneath the container's other children, so the
            // item's overlays draw on top of it.
            holder.container.addView(videoView, 0);
            videoView.start();
            playingPosition = position;
        }
    }

    @Override
    public void onDestroy() {
        // Callbacks are keyed by this fragment's toString(), so only the ones registered under
        // that key are cleared.
        CallbackManager.getInstance().clearCallbacks(toString());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
        // The cache manager instance is released here together with the player view.
        videoCacheProxy.release();
        VideoReleaser.release(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending 200 ms replay so it cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
