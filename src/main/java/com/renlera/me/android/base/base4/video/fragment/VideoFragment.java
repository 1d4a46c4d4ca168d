/*
 * Shows a vertically paged feed of videos, fetched through a presenter in pages of 15, with one
 * shared video view that is moved into whichever page is playing. Presenter callbacks append to or
 * replace the shared videoList and refresh the adapter. The page-change callback fetches the next
 * page, pauses or resumes URL preloading and starts playback through playVideoAt and startPlay.
 * Blocking an author or marking a video as not interested removes entries, and the adapter is
 * diffed against an oldList snapshot. EventBus messages remove a blocked sender's videos and mark
 * greetings as sent, and playback is held back until the lifecycle reaches the resumed state.
 */
package com.renlera.me.android.base.base4.video.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import annotation.NonNull;
import annotation.Nullable;

import app.base.BaseMvpFragment;
import app.binding2.VideoFragmentBinding;
import app.card.VideoContract;
import app.card.VideoPresenterImpl;
import app.common.VipDiamondPopup;
import app.core.CallbackManager;
import app.core.DensityUtil;
import app.core.SessionDiffCallback;
import app.core.ToastUtils;
import app.model2.Thread;
import app.model3.AuthToken;
import app.model3.ResultMessage;
import app.popup2.AlphaPopup;
import app.request.CountValue;
import app.request.Metrics;
import app.request.NameBody;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.video.activity.ReportActivity;
import com.renlera.me.android.base.base4.video.util.MiloVideoView;
import com.renlera.me.android.base.base4.video.util.VideoListItemController;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.Logger;

import org.greenrobot.eventbus.ThreadMode;

import player.PlayerPool;
import player.UrlResolver;
import player.VideoAdapter;
import player.VideoPlayHelper;

public class VideoFragment extends BaseMvpFragment<VideoFragmentBinding, VideoContract.VideoPresenter>
        implements VideoContract.VideoView2 {

    public static final String TAG = "videoList";
    /**
     * Reused for every list request; requestVideos copies page into it, and onVideoListLoaded
     * reads its page to tell a first-page response from a later one.
     */
    public Metrics pageRequest;

    public VideoAdapter adapter;
    public ViewPager2 viewPager;
    public VideoListItemController controller;
    public MiloVideoView videoView;
    public UrlResolver urlResolver;
    /**
     * Snapshot of videoList taken before each change, so DiffUtil can compare the old and new
     * contents.
     */
    public List<Thread> oldList;
    //刷新和加载
    public MiloRefreshLayout refreshLayout;
    public VipDiamondPopup loadingDialog;
    /**
     * Handed to VideoAdapter in initViewPager, so each add or remove below is followed by a notify
     * call or a dispatched diff.
     */
    public final List<Thread> videoList = new ArrayList<>();
    //当前播放的位置
    public int currentPosition;
    /**
     * Created on the main looper in initView; onDestroyView drops its pending posts, such as the
     * delayed replay after a block.
     */
    public Handler handler;
    public AlphaPopup morePopup;

    public final int pageSize = 15;
    /**
     * Number of the next page to request; it advances only when a non-empty page arrives, so a
     * failed or empty response asks for the same number again.
     */
    public int page = 1;
    /**
     * True while a next-page request from onPageSelected is pending; both result callbacks clear
     * it.
     */
    private boolean pageLoading;
    // 0: first loading   -1: reload
    public int loadMode = 0;


    public static VideoFragment newInstance() {
        return new VideoFragment();
    }


    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = VideoFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        // Built with this fragment as its view before the first request below calls into the
        // presenter.
        new VideoPresenterImpl(this);
        initDialog();
        initPopup();

        oldList = new ArrayList<>();

        // The state view keeps showing its loading page until the first response arrives: content
        // on success, error on a page-1 failure.
        binding.netStatePageView.showLoading();
        pageRequest = new Metrics();
        pageRequest.pageSize = pageSize;
        requestVideos();

    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        handler = new Handler(Looper.getMainLooper());
        initViewPager();
        initRefreshLayout();
        initRefresh();

        initVideoView();
        urlResolver = UrlResolver.getInstance(context);
        // Registers the main-thread subscribers getBlockPersonEvent and getHiEvent; onDestroy
        // unregisters them.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onVideoListLoaded(List<Thread> list) {
        pageLoading = false;
        // The first request sends page 1; 15 videos coming back move page to 2, while an empty
        // list keeps it at 1.
        if (list != null && list.size() > 0) {
            this.page++;
        }

        // A page-1 load in reload mode replaces the list; otherwise the page is appended.
        if (loadMode != 0 && pageRequest.page == 1) {
            // refreshing: replace the whole list
            showLoading();
            // replaceVideos also replays from position 0, so a pull-to-refresh restarts playback
            // at the top.
            replaceVideos(list);
            return;
        }

        oldList.clear();
        oldList.addAll(this.videoList);

        this.videoList.addAll(list);
        adapter.notifyDataSetChanged();

        // Only the first load resets the pager to the top; later pages are appended without moving
        // the current item.
        if (loadMode == 0) {
            viewPager.setCurrentItem(0);
        }
        binding.netStatePageView.showContent();
    }

    @Override
    public void onVideoListFailed(int errCode, String msg) {
        pageLoading = false;
        // page is still 1 when nothing has loaded yet or a refresh has reset it, and only then
        // does the full-screen error replace the content; a failed later page leaves the list
        // visible.
        if (this.page == 1) {
            binding.netStatePageView.showError();
        }
        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }
    }

    @Override
    public void onBlockUserSuccess(String c) {
        ToastUtils.showToast(R.string.block_suc);
        hideLoadingDialog();
        oldList.clear();
        oldList.addAll(this.videoList);
        morePopup.dismiss2();

        Iterator<Thread> it = videoList.iterator();
        while (it.hasNext()) {
            Thread tmpBean = it.next();
            // Removes every video by the blocked sender, not just the current one, so a list of 10
            // with 3 from that user shrinks to 7.
            if (tmpBean.sender.userId.equals(c)) {
                it.remove();
            }
        }

        // Compares the snapshot with the trimmed list, so only the removed pages get item-level
        // notifications instead of a full rebind.
        DiffUtil.DiffResult diffResult = DiffUtil
                .calculateDiff(new SessionDiffCallback(oldList, this.videoList), true);
        diffResult.dispatchUpdatesTo(adapter);

        // When nothing remains, the method ends here, before the replay and the broadcast.
        if (this.videoList.size() == 0) {
            binding.netStatePageView.showEmpty();
            return;
        }
        // Replays the page now at the current item, since the video that was playing may have been
        // removed; the delay gives the pager time to apply the dispatched removals.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playVideoAt(binding.videoViewPager.getCurrentItem());
            }
        }, 200);
        // Code 2 marks this fragment's own broadcast; getBlockPersonEvent returns early on it, so
        // the list is not filtered twice.
        EventBus.getDefault().post(new ResultMessage(c, 2));

    }


    @Override
    public void onBlockUserFailed() {
        ToastUtils.showToast(R.string.block_failed);
        hideLoadingDialog();
    }

    @Override
    public void onNotInterestedSuccess() {
        hideLoadingDialog();
        morePopup.dismiss2();

        // This local shadows the field of the same name; the field changes only when startPlay
        // runs.
        int currentPosition = viewPager.getCurrentItem();
        int nextPosition = currentPosition;
        // If the removed video was the last one, the previous page plays: with 5 videos and item 4
        // current, item 3 plays. Otherwise the following video moves into the same index and plays
        // there.
        if (currentPosition == videoList.size() - 1) {
            nextPosition = currentPosition - 1;
        }

        videoList.remove(currentPosition);
        adapter.notifyItemRemoved(currentPosition);
        playVideoAt(nextPosition);
    }

    @Override
    public void onNotInterestedFailed() {
        hideLoadingDialog();
        ToastUtils.showToast(getString(R.string.postnotinterestedfailed));
    }

    public void showMorePopup() {
        // Centred over the root layout; its four clickable areas are wired in initPopup.
        morePopup.showAtLocationFitted(binding.rootLayout, true, android.view.Gravity.CENTER, 0, 0);
    }

    private void dismissMorePopup(View view) {
        morePopup.dismiss2();
    }

    private void onNotInterestedClick(View view) {
        notInterested();
    }

    private void onReportClick(View view) {
        reportCurrent();

    }

    private void onBlockClick(View view) {
        blockAuthor();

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
    public void onFragmentResume() {
        // The shared video view resumes with the fragment and pauses in onFragmentStop.
        if (videoView != null) {
            videoView.resume();
        }

        // The first resume after creation starts the top video and switches loadMode, so later
        // page-1 responses replace the list rather than append to it.
        if (loadMode == 0) {
            scrollToFirst();
            loadMode = -1;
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
    public void onDestroy() {
        // Callbacks registered under this fragment's toString key are dropped before teardown.
        CallbackManager.getInstance().clearCallbacks(this.toString());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
        // The resolver and the player pool are released only when the fragment itself is
        // destroyed, not when its view is.
        urlResolver.release();
        PlayerPool.release(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any pending delayed replay so it cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public final void scrollToFirst() {
        // Posted to the pager so playback starts after the pager has handled the new adapter data.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                playVideoAt(0);
            }
        });
    }

    //重新加载列表
    public final void replaceVideos(List<Thread> videos) {
        // Clears the list before adding, so the adapter sees only the new page.
        videoList.clear();
        videoList.addAll(videos);
        adapter.notifyDataSetChanged();
        binding.netStatePageView.showContent();
        scrollToFirst();
    }

    /**
     * 不喜欢
     */
    public final void notInterested() {
        showLoadingDialog();
        int currentPosition = viewPager.getCurrentItem();
        // The request carries the current video's threadId; the video is removed only in
        // onNotInterestedSuccess.
        presenter.postNotInterested(new CountValue(videoList.get(currentPosition).threadId));

    }

    public final void blockAuthor() {
        showLoadingDialog();
        int currentPosition = viewPager.getCurrentItem();
        // The sender's videos are removed later, in onBlockUserSuccess, not here.
        presenter.blockUser(new NameBody(videoList.get(currentPosition).sender.userId));
    }

    public final void requestVideos() {
        // Copies the page counter into the shared request object so the response callback can see
        // which page was asked for.
        this.pageRequest.page = this.page;
        presenter.getVideoList(this.pageRequest);
    }

    public final void initPopup() {
        morePopup = new AlphaPopup(
                getActivity(),
                R.layout.pop_video_item_more_select,
                (view, popupWindow) -> {
                    // A tap on the content area closes the popup; each option row calls its own
                    // handler, and those handlers close it on their own paths.
                    view.findViewById(R.id.rl_content).setOnClickListener(this::dismissMorePopup);
                    view.findViewById(R.id.ll_NotInterested).setOnClickListener(this::onNotInterestedClick);
                    view.findViewById(R.id.ll_report).setOnClickListener(this::onReportClick);
                    view.findViewById(R.id.ll_block).setOnClickListener(this::onBlockClick);
                });
    }


    //举报当前video
    public final void reportCurrent() {
        int currentPosition = viewPager.getCurrentItem();
        ReportActivity.start(context, videoList.get(currentPosition).sender.userId, 3);
        morePopup.dismiss2();
    }

    public final void initViewPager() {
        viewPager = binding.videoViewPager;
        // 预加载数
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        adapter = new VideoAdapter(videoList, this);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Direction of the latest swipe, judged against the page recorded when dragging began;
            // passed to the resolver's preload calls.
            public boolean scrollBackward;
            public int lastPosition;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Records the starting page of each drag so onPageScrolled can tell whether the
                // swipe went up or down.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    lastPosition = viewPager.getCurrentItem();
                }
                // Preloading pauses while the pager moves and resumes once it settles, keyed on
                // the playing position rather than the newly selected page.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    urlResolver.resumePreload(currentPosition, scrollBackward);
                } else {
                    urlResolver.pausePreload(currentPosition, scrollBackward);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == lastPosition) {
                    //上一个与当前相等，表示页面未滑动
                    return;
                }
                // Dragging from page 3, a callback reporting position 2 sets this to true; a
                // callback reporting position 3 returns early and keeps the previous value.
                scrollBackward = position < lastPosition;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Pull-to-refresh is allowed only on the top page, so a downward swipe anywhere
                // else scrolls the pager.
                refreshLayout.setMiloRefreshEnabled(position == 0);

                // Fetches the next page once fewer than five items remain after the selected one;
                // with 15 items, selecting position 11 leaves 4 and triggers it. No further request
                // is sent until the pending page arrives or fails.
                if (videoList.size() - position < 5 && !pageLoading) {
                    pageLoading = true;
                    requestVideos();
                }

                // toggle the hi views by the sender's state
                RecyclerView.ViewHolder holder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
                // The holder may be missing if the page is not laid out yet; in that case the
                // greeting views are left untouched.
                if (holder != null && position < videoList.size() && holder instanceof VideoAdapter.VideoHolder) {
                    VideoAdapter.VideoHolder videoHolder = (VideoAdapter.VideoHolder) holder;
                    if (videoList.get(position).sender.hiSent) {
                        videoHolder.hiSentView.setVisibility(View.VISIBLE);
                        videoHolder.sayHiView.setVisibility(View.GONE);
                    } else {
                        videoHolder.hiSentView.setVisibility(View.GONE);
                        videoHolder.sayHiView.setVisibility(View.VISIBLE);
                    }
                }
                // Reselecting the page that is already playing stops here, so the same video is
                // not restarted.
                if (position == currentPosition) {
                    return;
                }
                playVideoAt(position);
            }
        });
    }

    /**
     * 播放位于position的视频
     */
    public final void playVideoAt(final int position) {
        // Nothing plays until the refresh layout has its content child.
        if (binding.videoRefreshLayout.getChildAt(0) == null) {
            return;
        }
        //如果当前页面没有处于resume的状态，那么我们需要延迟一下播放视频，等页面回到前台再播放
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            startPlay(position);
        } else {
            // Otherwise playback waits for the next ON_RESUME; the observer removes itself after
            // starting, or on ON_DESTROY without playing.
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (VideoFragment.this != null && event == Lifecycle.Event.ON_DESTROY) {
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
    }

    public final void startPlay(int position) {
        // A ViewPager2's child 0 is its internal RecyclerView; a page that is not laid out has no
        // holder, so nothing plays.
        RecyclerView.ViewHolder holder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        if (position >= videoList.size() || !(holder instanceof VideoAdapter.VideoHolder)) {
            return;
        }
        VideoAdapter.VideoHolder videoHolder = (VideoAdapter.VideoHolder) holder;
        // One video view is shared by all pages: it is released and detached from its previous
        // page before it gets the new URL.
        videoView.release();
        VideoPlayHelper.removeFromParent(videoView);
        Thread video = videoList.get(position);
        // The video's subject is resolved to the URL the player is given, as logged below.
        String proxyUrl = urlResolver.getPlayUrl(video.subject);
        Logger.info(TAG, "startPlay: " + "position: " + position + "  " + "url: " + proxyUrl);
        videoView.setUrl(proxyUrl);
        controller.addControlComponent(videoHolder.controlView, true);
        // Index 0 puts the video beneath the other children of the holder's playerContainer.
        videoHolder.playerContainer.addView(videoView, 0);
        videoView.start();
        currentPosition = position;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(final ResultMessage event) {
        // Messages with code 2 come from this fragment's own block handler, which has already
        // removed the videos.
        if (event.code == 2) {
            return;
        }

        oldList.clear();
        oldList.addAll(this.videoList);

        // Unlike onBlockUserSuccess, this path neither replays the current video nor posts a
        // message.
        String c = event.text;
        Iterator<Thread> it = videoList.iterator();
        while (it.hasNext()) {
            Thread tmpBean = it.next();
            if (tmpBean.sender.userId.equals(c)) {
                it.remove();
            }
        }

        DiffUtil.DiffResult diffResult = DiffUtil
                .calculateDiff(new SessionDiffCallback(oldList, this.videoList), true);
        diffResult.dispatchUpdatesTo(adapter);

        if (this.videoList.size() == 0) {
            binding.netStatePageView.showEmpty();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken event) {

        if (videoList == null) {
            return;
        }
        if (viewPager == null) {
            return;
        }
        // Only the current page is checked, so a matching sender on another page is not marked.
        int i = viewPager.getCurrentItem();
        if (i >= videoList.size()) {
            return;
        }
        if (event.token.equals(videoList.get(i).sender.userId)) {
            // Storing hiSent on the sender keeps the state for onPageSelected, which applies it
            // again when the page is selected later.
            videoList.get(i).sender.hiSent = true;
            RecyclerView.ViewHolder holder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(i);
            if (holder == null) {
                return;
            }
            if (i >= videoList.size() || !(holder instanceof VideoAdapter.VideoHolder)) {
                return;
            }
            VideoAdapter.VideoHolder videoHolder = (VideoAdapter.VideoHolder) holder;
            videoHolder.hiSentView.setVisibility(View.VISIBLE);
            videoHolder.sayHiView.setVisibility(View.GONE);
        }

    }

    public final void initRefreshLayout() {
        refreshLayout = binding.videoRefreshLayout;
        // Only pull-to-refresh is used; later pages are fetched from onPageSelected instead of
        // through load-more.
        refreshLayout.setMiloLoadMoreEnabled(false);
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout refreshLayout) {
                // Resets to the first page; once loadMode is -1, the response replaces the whole
                // list.
                VideoFragment.this.page = 1;
                VideoFragment.this.requestVideos();
            }
        });
    }

    public final void initDialog() {
        loadingDialog = new VipDiamondPopup(getActivity());

    }


    private void reloadFromStart() {
        binding.netStatePageView.showLoading();
        // Used by the state view's retry; the loading page shows again until a result callback
        // runs.
        page = 1;
        requestVideos();
    }

    public final void initRefresh() {
        binding.netStatePageView.attachContentView(binding.videoRefreshLayout);
        binding.netStatePageView.setOnClickRefreshListener(() -> reloadFromStart());
    }

    public final void initVideoView() {
        videoView = new MiloVideoView<>(context);
        videoView.setLooping(true);
        // The corner radius is 20 dp, converted to pixels for this device.
        videoView.setCornner(DensityUtil.dp2px(context, 20.0F));
        videoView.setScreenScaleType(5);
        controller = new VideoListItemController(context);
        // The controller attached here also receives each page's control view in startPlay.
        videoView.setVideoController(controller);
    }

}
