/*
 * Shows a vertically paged feed of videos, one page per item, with a single shared player that is
 * moved into whichever item is selected. Pages of items are requested from the presenter, which
 * calls back into showVideoList or onVideoListFailed, and each new selection near the end of the
 * list requests the next page. Playback always goes through playWhenResumed, which starts at once
 * when the fragment is resumed or else waits for the next resume. A popup menu on each item lets
 * the user mark a video as not interesting, report the sender or block them. Blocking removes the
 * sender's videos through a diff against a snapshot of the previous list. EventBus events keep the
 * block state and the greeting state in step with other screens.
 */
package com.renlera.me.android.base.base6.video.fragment;

import app.base.BaseMvpFragment;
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
import app.videolist.VideoListAdapter;
import videolist.VideoPreloadManager;
import videolist.VideoCacheManager;
import videolist.PlayerUtils;
import app.binding2.VideoFragmentBinding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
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

import com.renlera.me.android.R;
import com.renlera.me.android.base.base6.video.activity.ReportActivity;
import com.renlera.me.android.base.base6.video.util.MiloVideoView;
import com.renlera.me.android.base.base6.video.util.VideoListItemController;
import com.renlera.me.android.common.view.MiloRefreshLayout;

import annotation.NonNull;
import annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import log.Logger;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import video3.VideoListContract;
import video3.VideoListPresenterImpl;

public class VideoFragment extends BaseMvpFragment<VideoFragmentBinding, VideoListContract.VideoListPresenter> implements VideoListContract.VideoListView {
    public static final String VIDEO_LIST_TAG = "videoList";
    /**
     * Items asked for per request; copied into pageRequest once in initData.
     */
    public final int PAGE_SIZE = 15;
    public ViewPager2 viewPager;
    public VideoListAdapter adapter;
    /**
     * Backing list shared with the adapter, created in setupViewPager. Every change here is
     * followed by an adapter notification or a dispatched diff, which keeps the pager in step with
     * the data.
     */
    public final List<Thread> videoItems = new ArrayList<>();
    /**
     * Snapshot of videoItems taken just before a change, so the change can be diffed or kept for
     * reference.
     */
    public List<Thread> previousList;
    public VideoListItemController controller;
    /**
     * The one player instance, detached from the previous item's holder and re-added to the next
     * one by startPlay.
     */
    public MiloVideoView videoView;
    public Metrics pageRequest;
    public MiloRefreshLayout refreshLayout;
    /**
     * Number of the next page to request. It is reset to 1 by a refresh and advanced in
     * showVideoList after each non-empty result.
     */
    public int page = 1;
    /**
     * Holds 0 until the first onFragmentPaused call sets it to -1. While it is 0, showVideoList
     * appends even page 1 and jumps to item 0.
     */
    public int loadType = 0;
    /**
     * Adapter position last started by startPlay. onPageSelected compares against it to avoid
     * restarting the video already playing.
     */
    public int currentPosition;
    public VideoPreloadManager videoCache;
    public AlphaPopup morePopup;
    public VipDiamondPopup loadingDialog;
    public Handler handler;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }


    @Override
    public void createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = VideoFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {

        // Constructed for its effect; the returned instance is not stored in this method.
        new VideoListPresenterImpl(this);
        createLoadingDialog();
        createMorePopup();

        previousList = new ArrayList<>();
        // The loading state stays until showVideoList switches to content or onVideoListFailed
        // shows the error state.
        binding.netStatePageView.showLoadingState();
        pageRequest = new Metrics();
        pageRequest.pageSize = PAGE_SIZE;
        requestPage();

    }

    @Override
    public void initViews(Bundle savedInstanceState, View view) {


        // Bound to the main looper so the delayed replay in onBlockSuccess runs on the UI thread.
        // Its queue is cleared in onDestroyView.
        handler = new Handler(Looper.getMainLooper());
        setupViewPager();
        setupRefreshLayout();
        setupRefresh();
        setupVideoView();

        // Preload manager queried for play URLs in startPlay and paused or resumed by the pager's
        // scroll-state callback.
        videoCache = VideoPreloadManager.getInstance(context);

        // Enables getBlockPersonEvent and getHiEvent. It is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);


    }

    /**
     * Resumes the shared player if it exists. Only on the first call, while loadType is 0, it
     * plays item 0 and sets loadType to -1, so later calls skip that step.
     */
    @Override
    public void onFragmentPaused() {

        if (videoView != null) {
            videoView.resume();
        }
        if (loadType == 0) {
            scrollToFirst();
            loadType = -1;
        }

    }

    @Override
    public void pauseVideo() {
        Logger.debug("onFragmentStop", "----1");
        if (videoView != null) {
            Logger.debug("onFragmentStop", "----2");
            videoView.pause();
        }

    }

    /**
     * Does not move the pager; it only plays item 0. Posting it lets the pager handle the adapter
     * change that came before it, so the holder lookup in startPlay has a chance to find item 0.
     */
    public final void scrollToFirst() {
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                playWhenResumed(0);
            }
        });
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

    /**
     * page advances only on a non-empty result, so an empty page asks for the same page number
     * again. Once loadType is no longer 0 and page 1 was requested, the list is replaced.
     * Otherwise results are appended, with the old list kept in previousList.
     */
    @Override
    public void showVideoList(List<Thread> pageResult) {
        // Read before page is advanced below, so it reflects the page that produced this result.
        boolean firstPage = page == 1;
        if (pageResult != null && pageResult.size() > 0) {
            page = ++page;
        }
        // A refresh of page 1 after the initial phase replaces the whole list and plays from the
        // top.
        if (loadType != 0 && firstPage) {
            refreshLayout.stopRefreshAnimation();
            updateList(pageResult);
        } else {
            // Append path: the list before appending is kept in previousList.
            previousList.clear();
            previousList.addAll(videoItems); // save last result
            videoItems.addAll(pageResult);
            adapter.notifyDataSetChanged();
            // Only during the initial phase does the pager jump to the first item after appending.
            if (loadType == 0) {
                viewPager.setCurrentItem(0);
            }
            binding.netStatePageView.showContentState();
        }
    }

    @Override
    public void onVideoListFailed(int code, String msg) {
        // Only a failure on page 1 replaces the page with the error state; a failed later page
        // leaves the loaded items visible.
        if (page == 1) {
            binding.netStatePageView.showErrorState();
        }

        if (refreshLayout.isLoadMoreEnabled()) {
            refreshLayout.stopRefreshAnimation();
        }

    }

    /**
     * Full replacement: clears, refills, notifies the whole data set, shows content and then plays
     * item 0.
     */
    public final void updateList(List<Thread> pageResult) {
        videoItems.clear();
        videoItems.addAll(pageResult);
        adapter.notifyDataSetChanged();
        binding.netStatePageView.showContentState();
        scrollToFirst();
    }

    /**
     * Retry handler for the error page. It shows the loading state again and restarts from page 1.
     */
    private void refreshFeed() {
        binding.netStatePageView.showLoadingState();
        page = 1;
        requestPage();
    }

    public final void createLoadingDialog() {
        loadingDialog = new VipDiamondPopup(getActivity());
    }

    /**
     * The popup calls back with its inflated view and window, and setupMoreMenuListeners wires the
     * menu rows on that view.
     */
    public final void createMorePopup() {
        morePopup = new AlphaPopup(getActivity(),
                R.layout.pop_video_item_more_select, (view, window) -> {
            setupMoreMenuListeners(view,window);
        });
    }
    private void setupMoreMenuListeners(View contentView, PopupWindow popupWindow) {
        // Tapping the background area of the popup dismisses it.
        contentView.findViewById(R.id.rl_content).setOnClickListener(v -> dismissMoreMenu(v));
        contentView.findViewById(R.id.ll_NotInterested).setOnClickListener(v -> clickNotInterested(v));
        contentView.findViewById(R.id.ll_report).setOnClickListener(v -> clickReport(v));
        contentView.findViewById(R.id.ll_block).setOnClickListener(v -> clickBlock(v));
    }


    private void dismissMoreMenu(View contentView) {
        morePopup.dismiss2();
    }

    private void clickNotInterested(View contentView) {
        dislikeCurrent();
    }

    private void clickReport(View contentView) {
        reportCurrent();
    }

    private void clickBlock(View contentView) {
        blockCurrentUser();
    }


    /**
     * Sends the current item's threadId to the presenter. The menu stays open behind the progress
     * dialog until onNotInterestedSuccess closes both.
     */
    public final void dislikeCurrent() {
        showProgressDialog();
        int position = viewPager.getCurrentItem();
        CountValue postNotInterestedVO = new CountValue(videoItems.get(position).threadId);
        presenter.notInterested(postNotInterestedVO);
    }

    /**
     * Removes the current item and plays the item that takes its place. When the last item is
     * removed, the previous one plays instead. Example: with 5 items at position 4, target is 3;
     * at position 2, target stays 2, which is now the former item 3.
     */
    @Override
    public void onNotInterestedSuccess() {
        dismissProgressDialog();
        morePopup.dismiss2();
        int position = viewPager.getCurrentItem();
        int target = 0;
        if (position == (videoItems.size() - 1)) {
            target = position - 1;
        }else{
            target = position;
        }
        videoItems.remove(position);
        adapter.notifyItemRemoved(position);
        playWhenResumed(target);

    }

    @Override
    public void onNotInterestedFailed() {
        dismissProgressDialog();
        ToastUtils.showToast(getString(R.string.postnotinterestedfailed));
    }

    /**
     * Opens the report screen with the current sender's userId and the fixed argument 3, then
     * closes the menu.
     */
    public final void reportCurrent() {
        int position = viewPager.getCurrentItem();
        ReportActivity.start(context, videoItems.get(position).sender.userId, 3);
        morePopup.dismiss2();
    }

    /**
     * The presenter's answer arrives in onBlockSuccess or onBlockFailed, which dismiss the
     * progress dialog shown here.
     */
    public final void blockCurrentUser() {
        showProgressDialog();
        int position = viewPager.getCurrentItem();
        NameBody nameBody = new NameBody(videoItems.get(position).sender.userId);
        presenter.blockUser(nameBody);
    }


    public void showMoreMenu() {

        morePopup.showAtLocationFitted(binding.rootLayout, true, Gravity.CENTER, 0, 0);
    }

    public final void setupViewPager() {
        viewPager = binding.videoViewPager;
        // Keeps up to two pages on each side attached, so neighbouring holders can be found by
        // findViewHolderForAdapterPosition.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        adapter = new VideoListAdapter(videoItems, this);
        viewPager.setAdapter(adapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                                   // Per-callback state: the page where the current
                                                   // drag began and whether the last movement went
                                                   // toward earlier items.
                                                   public int dragStartPosition;
                                                   public boolean scrollUp;

                                                   @Override
                                                   public void onPageScrollStateChanged(int state) {
                                                       super.onPageScrollStateChanged(state);
                                                       // Captures the starting page when a drag begins,
                                                       // which onPageScrolled uses as its reference.
                                                       if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                                                           dragStartPosition = viewPager.getCurrentItem();
                                                       }
                                                       // Preloading is paused while the pager is dragging
                                                       // or settling and resumed once it is idle, with the
                                                       // current position and scroll direction.
                                                       if (state == ViewPager2.SCROLL_STATE_IDLE) {
                                                           videoCache.resumePreload(currentPosition, scrollUp);
                                                       } else {
                                                           videoCache.pausePreload(currentPosition, scrollUp);
                                                       }
                                                   }

                                                   @Override
                                                   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                                       super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                                                       // While moving to a later page, position stays equal
                                                       // to the start page until the move completes, so
                                                       // nothing changes here. Moving to an earlier page
                                                       // makes position smaller at once, which sets
                                                       // scrollUp to true.
                                                       if (position == dragStartPosition) {
                                                           return;
                                                       }
                                                       // remember the scroll direction for preloading
                                                       scrollUp = position < dragStartPosition;
                                                   }

                                                   @Override
                                                   public void onPageSelected(int position) {
                                                       super.onPageSelected(position);
                                                       // Pull-to-refresh is only enabled while the first
                                                       // item is selected.
                                                       refreshLayout.setMiloRefreshEnabled(position == 0);

                                                       // Prefetches when fewer than 5 items lie at or after
                                                       // the selection. Example: with 15 items, selecting
                                                       // position 11 gives 15 - 11 = 4, so the next page is
                                                       // requested; each later selection in that range
                                                       // requests again.
                                                       if (videoItems.size() - position < 5) {
                                                           requestPage();
                                                       }
                                                       // Child 0 of ViewPager2 is its internal
                                                       // RecyclerView, which is used to reach the holder
                                                       // bound at this position.
                                                       RecyclerView.ViewHolder viewHolder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
                                                       if (viewHolder != null && position < videoItems.size() && viewHolder instanceof VideoListAdapter.VideoViewHolder) {
                                                           VideoListAdapter.VideoViewHolder videoViewHolder = (VideoListAdapter.VideoViewHolder) viewHolder;
                                                           // Syncs the message and greeting buttons with the
                                                           // sender's hasSaidHi flag each time the item is
                                                           // selected.
                                                           if(videoItems.get(position).sender.hasSaidHi){
                                                               videoViewHolder.messageButton.setVisibility(View.VISIBLE);
                                                               videoViewHolder.hiButton.setVisibility(View.GONE);
                                                           }else{
                                                               videoViewHolder.messageButton.setVisibility(View.GONE);
                                                               videoViewHolder.hiButton.setVisibility(View.VISIBLE);
                                                           }
                                                       }
                                                       // Skips restarting the video when the selection
                                                       // lands on the item already playing.
                                                       if (position == currentPosition) {
                                                           return;
                                                       }
                                                       playWhenResumed(position);
                                                   }
                                               }
        );
    }


    public final void setupRefreshLayout() {
        refreshLayout = binding.videoRefreshLayout;
        // Only pull-to-refresh is used here; loading more is driven by onPageSelected instead.
        refreshLayout.setMiloLoadMoreEnabled(false);
        refreshLayout.setMiloRefreshListener(new MiloRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(MiloRefreshLayout miloRefreshLayout) {
                page = 1;
                requestPage();
            }
        });
    }

    /**
     * No playback is attempted when the refresh layout has no content child.
     */
    public final void playWhenResumed(int position) {
        if (binding.videoRefreshLayout.getChildAt(0) == null) {
            return;
        }
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            startPlay(position);
        } else {
            // defer playback until the fragment is resumed
            getLifecycle().addObserver(new LifecycleEventObserver() {
                                  @Override
                                  public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

                                      VideoFragment that = VideoFragment.this;
                                      if (that != null && event == Lifecycle.Event.ON_DESTROY) {
                                          that.getLifecycle().removeObserver(this);
                                          return;
                                      }
                                      if (event == Lifecycle.Event.ON_RESUME) {
                                          that.startPlay(position);
                                          that.getLifecycle().removeObserver(this);
                                      }

                                  }
                              }
            );
        }
    }

    public final void startPlay(int position) {
        // Does nothing when the position has no bound video holder or lies past the end of the
        // list; currentPosition is then left unchanged.
        RecyclerView.ViewHolder viewHolder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        if (viewHolder != null && position < videoItems.size() && viewHolder instanceof VideoListAdapter.VideoViewHolder) {
            VideoListAdapter.VideoViewHolder videoViewHolder = (VideoListAdapter.VideoViewHolder) viewHolder;
            // The shared player is released and detached from its old container before it gets a
            // new URL, since a view can only have one parent.
            videoView.release();
            PlayerUtils.removeFromParent(videoView);
            Thread item = videoItems.get(position);
            // The preload manager maps the item's subject to the URL that is played.
            String url = videoCache.getPlayUrl(item.subject);
            Logger.info(VIDEO_LIST_TAG, "startPlay: position: " + position + "  url: " + url);
            videoView.setUrl(url);

            controller.addControlComponent(videoViewHolder.videoItemView, true);
            // Inserted as the container's first child, ahead of the holder's other views.
            videoViewHolder.container.addView(videoView, 0);
            videoView.start();
            currentPosition = position;
        }
    }

    /**
     * Builds the single looping player with rounded corners of 20 dp and attaches the list-item
     * controller that startPlay later moves between items.
     */
    public final void setupVideoView() {
        videoView = new MiloVideoView(context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dp2px(context, 20.0F));
        videoView.setScreenScaleType(5);
        controller = new VideoListItemController(context);
        videoView.setVideoController(controller);
    }


    public final void setupRefresh() {
        // The state view wraps the refresh layout, so its loading, content, error and empty states
        // replace the feed.
        binding.netStatePageView.attachContentView(binding.videoRefreshLayout);
        binding.netStatePageView.setOnClickRefreshListener(this::refreshFeed);
    }

    /**
     * Sends the current page number with the shared request object; the results come back through
     * showVideoList or onVideoListFailed.
     */
    public final void requestPage() {
        pageRequest.page = page;
        presenter.getVideoList(pageRequest);
    }


    /**
     * Handles block results posted through EventBus and treats event.text as the blocked user's
     * id. Code 2 comes from this fragment's own onBlockSuccess, which has already updated the
     * list, so it is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlockPersonEvent(ResultMessage event) {
        if (event.code == 2) {
            return;
        }
        previousList.clear();
        previousList.addAll(videoItems); // save last result
        String targetUserId = event.text;
        Iterator<Thread> iterator = videoItems.iterator();
        while (iterator.hasNext()) {
            Thread item = iterator.next();
            if (item.sender.userId.equals(targetUserId)) {
                iterator.remove();
            }
        }
        // The diff compares the snapshot with the filtered list and dispatches only the removals
        // to the adapter, with move detection on. Unlike onBlockSuccess, it does not restart
        // playback.
        DiffUtil.calculateDiff(new SessionDiffCallback(previousList, videoItems), true).dispatchUpdatesTo(adapter);
        if (videoItems.size() == 0) {
            binding.netStatePageView.showEmptyState();
        }

    }

    /**
     * This removes every video by the blocked sender, then restarts playback after 200 ms so the
     * diff's removal animations have settled. Other listeners are notified with code 2 so this
     * fragment's own subscriber skips the event. When the list becomes empty, that event is
     * posted before the method returns.
     */
    @Override
    public void onBlockSuccess(String targetUserId) {
        ToastUtils.showToast(R.string.block_suc);
        dismissProgressDialog();
        // Snapshot taken before filtering, so the diff below can compute exactly which items were
        // removed.
        previousList.clear();
        previousList.addAll(videoItems); // save last result
        morePopup.dismiss2();
        Iterator<Thread> iterator = videoItems.iterator();
        while(iterator.hasNext()){
            Thread item = iterator.next();
            if (item.sender.userId.equals(targetUserId)) {
                iterator.remove();
            }
        }
        DiffUtil.calculateDiff(new SessionDiffCallback(previousList, videoItems), true).dispatchUpdatesTo(adapter);

        if(videoItems.size()==0){
            binding.netStatePageView.showEmptyState();
            EventBus.getDefault().post(new ResultMessage(targetUserId, 2));
            return;
        }else{
            // The current item is read when the runnable runs, after the removals have shifted
            // positions. Callbacks still pending are dropped in onDestroyView.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playWhenResumed(binding.videoViewPager.getCurrentItem());
                }
            }, 200L);

        }

        EventBus.getDefault().post(new ResultMessage(targetUserId, 2));
    }

    @Override
    public void onBlockFailed() {
        ToastUtils.showToast(R.string.block_failed);
        dismissProgressDialog();
    }

    /**
     * A greeting event updates only the item now on screen, and only when its sender's userId
     * equals event.token. The flag is set on the data so that onPageSelected shows the same
     * buttons later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHiEvent(AuthToken event) {
        if (videoItems != null && viewPager != null) {
            int position = viewPager.getCurrentItem();
            if (position < videoItems.size() && event.token.equals(videoItems.get(position).sender.userId)) {
                videoItems.get(position).sender.hasSaidHi = true;
                RecyclerView.ViewHolder viewHolder = ((RecyclerView) viewPager.getChildAt(0)).findViewHolderForAdapterPosition(position);
                if (viewHolder != null && position < videoItems.size()  && viewHolder instanceof VideoListAdapter.VideoViewHolder) {
                    VideoListAdapter.VideoViewHolder videoViewHolder = (VideoListAdapter.VideoViewHolder) viewHolder;
                    videoViewHolder.messageButton.setVisibility(View.VISIBLE);
                    videoViewHolder.hiButton.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Undoes the setup from initViews and initData: clears callbacks registered under this
     * fragment's toString key, unregisters from EventBus, and releases the player, the preload
     * manager and the cache.
     */
    @Override
    public void onDestroy() {
        CallbackManager.getInstance().clearCallbacks(this.toString());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
        videoCache.releaseAll();
        VideoCacheManager.release(context);
    }

    /**
     * Drops pending handler callbacks, such as the delayed replay in onBlockSuccess, so none run
     * after the views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
    }

}
