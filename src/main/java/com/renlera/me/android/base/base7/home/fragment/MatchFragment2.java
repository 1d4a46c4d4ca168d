/*
 * Shows a swipeable stack of video cards, a small camera preview, and one shared video player that
 * moves onto whichever card is played. initData creates the presenter and requests page 1 of 20
 * items. showVideoList appends the results to the list shared by the adapter and swipe helper, and
 * for the first page it posts MSG_SCHEDULE_PLAY. The main-thread handler turns that message into
 * schedulePlayWhenResumed(0), which plays position 0 now or waits for the next resume. Each
 * card-view detach reposts the message a second later, and onDestroy drops pending messages and
 * releases the player.
 */
package com.renlera.me.android.base.base7.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.base.base7.video.util.MiloVideoView;
import com.renlera.me.android.base.base7.video.util.VideoListItemController;
import com.renlera.me.android.view.cardswipelayout.CardLayoutManager;
import com.renlera.me.android.view.CameraPreview;

import video.VideoContract;
import video.VideoPresenterImpl;

import video2.VideoCacheManager;
import video2.PlayerUtils;

import annotation.NonNull;
import annotation.Nullable;

import cardswipe.CardSwipeHelper;
import cardswipe.CardSwipeListener;

import log.Logger;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseMvpFragment;
import app.core.DensityUtil;
import app.list.adapter.MatchVideoAdapter;
import app.model2.Thread;
import app.binding2.FragmentMatchBinding;
import app.request.Metrics;

public class MatchFragment2 extends BaseMvpFragment<FragmentMatchBinding, VideoContract.VideoPresenter> implements VideoContract.VideoView2 {
    public static final int MSG_SCHEDULE_PLAY = 1;
    /**
     * Shared by reference with the adapter and the swipe helper. showVideoList appends to it, and
     * playVideoAt indexes it by layout position.
     */
    public List<Thread> items;
    public MatchVideoAdapter cardAdapter;
    public SurfaceHolder surfaceHolder;
    public CameraPreview surfaceHelper;
    /**
     * A single player reused for every card; playVideoAt detaches it from its previous parent
     * before adding it to the next card.
     */
    public MiloVideoView videoView;
    public VideoListItemController videoController;
    public VideoCacheManager videoUrlBuilder;
    public Metrics pageRequest;
    /**
     * Index of the card that last received the player, set only after start has been called.
     */
    public int playingPosition;
    /**
     * Bound to the main looper, so delayed plays touch views on the UI thread. The message carries
     * no index, and its handling plays position 0.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SCHEDULE_PLAY) {
                schedulePlayWhenResumed(0);
            }
        }
    };

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            surfaceHelper.stopPreview();
            surfaceHelper.startPreview();
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            surfaceHelper.stopPreview();

        }
    };

    public static MatchFragment2 newInstance() {
        return new MatchFragment2();
    }


    @Override
    public void initBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMatchBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        // Created before loadFirstPage, which calls presenter.loadVideoList; this line does not
        // store the new object.
        new VideoPresenterImpl(this);
        pageRequest = new Metrics();
        pageRequest.pageSize = 20;
        loadFirstPage();
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        // Surface and player are set up before the list, so videoView and videoController exist
        // before any card is bound.
        initSurface();
        initVideoView();
        items = new ArrayList<>();
        videoUrlBuilder = VideoCacheManager.getInstance(context);
        cardAdapter = new MatchVideoAdapter(items, this);
        binding.recyclerView.setAdapter(cardAdapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Given the adapter and the very same items list, so its changes and the appends from
        // showVideoList act on one list.
        CardSwipeHelper<Thread> swipeHelper = new CardSwipeHelper<>(binding.recyclerView.getAdapter(), items);
        // All swipe callbacks are empty; playback after a swipe comes from the touch helper's
        // detach hook instead.
        swipeHelper.swipeListener = new CardSwipeListener<Thread>() {
            @Override
            public void onSwipedClear() {

            }

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {

            }

            @Override
            public void onSwipeDirection(int direction) {

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, Thread item, int direction) {

            }
        };
        ItemTouchHelper mTouchHelper = new ItemTouchHelper(swipeHelper) {
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                super.onChildViewDetachedFromWindow(view);
                Logger.d("CardItemTouchHelperCallback", "------onChildViewDetachedFromWindow");
                // Cancelling before reposting debounces a burst of detaches. For example, detaches
                // at 0 ms and 300 ms leave a single message, which plays position 0 at 1300 ms.
                handler.removeMessages(MSG_SCHEDULE_PLAY);
                handler.sendEmptyMessageDelayed(MSG_SCHEDULE_PLAY, 1000);
            }

        };
        // The layout manager receives the touch helper before that helper is attached to the same
        // RecyclerView.
        CardLayoutManager mCardLayoutManager = new CardLayoutManager(binding.recyclerView, mTouchHelper);
        binding.recyclerView.setLayoutManager(mCardLayoutManager);
        mTouchHelper.attachToRecyclerView(binding.recyclerView);
    }

    public final void loadFirstPage() {
        // Resets to page 1 without clearing items, so a reload appends after the cards already
        // loaded. In that case showVideoList sees a non-empty list and does not schedule playback.
        pageRequest.page = 1;
        presenter.loadVideoList(pageRequest);
    }

    public final void initSurface() {
        surfaceHolder = this.binding.meSurfaceView.getHolder();
        // Preview size is 92 dp by 125 dp, converted to pixels for the current screen density.
        surfaceHelper = new CameraPreview(surfaceHolder, this.binding.meSurfaceView, DensityUtil.dp2px(getContext(), 92.0F), DensityUtil.dp2px(getContext(), 125.0F));
        surfaceHolder.addCallback(surfaceCallback);
    }

    public final void initVideoView() {
        videoView = new MiloVideoView<>(context);
        videoView.setLooping(true);
        // Corner radius of 10 dp, converted to pixels.
        videoView.setCornner(DensityUtil.dp2px(context, 10.0F));
        videoView.setScreenScaleType(5);
        //创建控制器，用于控制播放状态栏的相关逻辑
        videoController = new VideoListItemController(context);
        videoView.setVideoController(videoController);
    }

    /**
     * When RESUMED, plays at once. Otherwise a one-shot observer plays index on the next ON_RESUME
     * and removes itself, or removes itself without playing on ON_DESTROY.
     */
    public final void schedulePlayWhenResumed(int index) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            playVideoAt(index);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment2.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment2.this.getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        MatchFragment2.this.playVideoAt(index);
                        MatchFragment2.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    public final void playVideoAt(int index) {
        // Looked up by layout position, so a card not yet laid out yields null and nothing plays.
        // An index past the end of items also returns early.
        final RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForLayoutPosition(index);
        if (holder == null) {
            return;
        }
        if (index >= items.size()) return;
        if (holder instanceof MatchVideoAdapter.MatchViewHolder) {
            final MatchVideoAdapter.MatchViewHolder matchHolder = (MatchVideoAdapter.MatchViewHolder) holder;
            // Detaching and releasing first stops whatever card held the player before it is
            // reused here.
            PlayerUtils.removeViewFromParent(videoView);
            videoView.release();

            Thread item = items.get(index);
            String playUrl = videoUrlBuilder.getPlayUrl(item.subject);
            videoView.setUrl(playUrl);
            videoController.addControlComponent(matchHolder.videoView, true);
            // Inserted at child index 0, so the player is drawn beneath the container's other
            // children.
            matchHolder.container.addView(videoView, 0);
            videoView.start();
            playingPosition = index;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showVideoList(List<Thread> videos) {
        // Tested before addAll. If page 1 came back empty, items stays empty, so the next
        // non-empty list still counts as first and starts playback.
        boolean firstPage = items.isEmpty();
        items.addAll(videos);
        cardAdapter.notifyDataSetChanged();
        // Only the first page starts playback, queued behind the layout pass that
        // notifyDataSetChanged requested, so the holder for index 0 exists; a later page leaves
        // the top video playing.
        if (firstPage) {
            handler.sendEmptyMessage(MSG_SCHEDULE_PLAY);
        }
    }

    @Override
    public void onVideoListFailed(int errorCode, String error) {

    }

    @Override
    public void onNotInterestedSuccess() {

    }

    @Override
    public void onNotInterestedFailed() {

    }

    @Override
    public void onBlockUserSuccess(String message) {

    }

    @Override
    public void onBlockUserFailed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing pending messages keeps a delayed play from reaching the binding and player
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.release();
        }
    }
}
