/*
 * Shows a swipeable stack of match video cards from the video presenter, with a small camera
 * preview surface beside it. initData requests page 1 with 20 items. onVideoListLoaded appends the
 * results and posts a main-thread message that plays the card at position 0. One shared
 * MiloVideoView is moved into the playing card by playAt, and playWhenResumed holds that back
 * until the fragment is resumed. Each detached card view reschedules that playback one second
 * later.
 */
package com.renlera.me.android.base.base5.home.fragment;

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

import app.annotation.NonNull;
import app.annotation.Nullable;
import app.base.BaseMvpFragment;
import app.binding2.FragmentMatchBinding;
import app.core.DensityUtil;
import app.log.Logger;
import app.model2.Thread;
import app.request.Metrics;
import app.swipe.CardSwipeHelper;
import app.swipe.CardSwipeListener;
import video4.VideoContract;
import video4.VideoPresenterImpl;
import app.video.adapter.VideoUrlHelper;
import app.video.adapter.VideoUtils;

import com.renlera.me.android.base.base5.video.util.MiloVideoView;
import com.renlera.me.android.base.base5.video.util.VideoListItemController;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.cardswipelayout.CardLayoutManager;

import personal.MatchVideoAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchFragment2 extends BaseMvpFragment<FragmentMatchBinding, VideoContract.VideoPresenter> implements VideoContract.VideoView2 {
    /**
     * Message code that makes the handler play layout position 0.
     */
    public static final int MSG_RESET_PAGE = 1;

    public VideoUrlHelper urlHelper;
    public Metrics pageRequest;
    public MatchVideoAdapter cardAdapter;
    public MiloVideoView videoView;
    /**
     * The same list instance goes to the adapter and to CardSwipeHelper, so all three see the same
     * items.
     */
    public List<Thread> matches;
    public VideoListItemController listController;
    /**
     * 当前播放的视频恢复位置
     */
    public int currentPosition;
    public SurfaceHolder surfaceHolder;
    public CameraPreview videoSurface;
    /**
     * Bound to the main looper, so playback, which changes views, runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RESET_PAGE:
                    // Always targets position 0, whichever card played before.
                    playWhenResumed(0);
                    break;
            }
        }
    };

    public static MatchFragment2 newInstance() {
        return new MatchFragment2();
    }

    @Override public void onUserBlocked(String s) {

    }

    @Override public void onNotInterestedFailed() {

    }

    @Override public void onNotInterestedSucceeded() {

    }

    @Override public void onVideoListFailed(int code, String message) {

    }

    @Override public void onVideoListLoaded(List<Thread> list) {
        // Appends to whatever the list already holds. Needs initView to have created matches and
        // cardAdapter.
        matches.addAll(list);
        cardAdapter.notifyDataSetChanged();
        // Playback of the top card is queued behind the layout pass that notifyDataSetChanged
        // requested, so the holder for position 0 exists when playAt looks it up.
        handler.sendEmptyMessage(MSG_RESET_PAGE);
    }

    @Override public void onBlockUserFailed() {

    }

    @Override
    public void createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMatchBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        // The instance is not kept here; requestMatches reads the inherited presenter field right
        // after.
        new VideoPresenterImpl(this);
        pageRequest = new Metrics();
        pageRequest.pageSize = 20;
        requestMatches();
    }

    @Override public void initView(Bundle savedInstanceState, View v) {
        initSurface();
        initVideoView();
        matches = new ArrayList<>();
        urlHelper = VideoUrlHelper.getInstance(context);
        cardAdapter = new MatchVideoAdapter(matches, this);
        binding.recyclerView.setAdapter(cardAdapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The helper gets the adapter and the shared matches list, so swipe handling works on the
        // data the cards show.
        CardSwipeHelper callback = new CardSwipeHelper(binding.recyclerView.getAdapter(), matches);
        callback.listener = new CardSwipeListener<Thread>() {
            @Override public void onCleared() {
            }

            @Override public void onSwiping(RecyclerView.ViewHolder viewHolder, float threshold, int direction) {
            }

            @Override public void onDirectionChanged(int direction) {
            }

            @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, Thread item, int direction) {
            }};
        // Overridden only to hook card detachment. Each detach cancels any pending reset and posts
        // a new one after 1000 ms. For example, three detaches 200 ms apart give one playAt(0),
        // one second after the last.
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback) {
            @Override public void onChildViewDetachedFromWindow(@NonNull View view) {
                super.onChildViewDetachedFromWindow(view);
                Logger.log("CardItemTouchHelperCallback", "------onChildViewDetachedFromWindow");
                handler.removeMessages(MSG_RESET_PAGE);
                handler.sendEmptyMessageDelayed(MSG_RESET_PAGE, 1000);
            }};
        // The layout manager is given the touch helper before the helper is attached to the same
        // RecyclerView.
        CardLayoutManager layoutManager = new CardLayoutManager(binding.recyclerView, touchHelper);
        binding.recyclerView.setLayoutManager(layoutManager);
        touchHelper.attachToRecyclerView(binding.recyclerView);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public final void requestMatches() {
        // The page is always reset to 1, so each call requests the first page again rather than
        // the next one.
        pageRequest.page = 1;
        presenter.loadVideoList(pageRequest);
    }

    /**
     * 初始化surface作为视频预览
     */
    public final void initSurface() {
        surfaceHolder = binding.meSurfaceView.getHolder();
        // The preview is sized from 92 by 125 dp converted to pixels for the current screen
        // density.
        videoSurface = new CameraPreview(surfaceHolder, binding.meSurfaceView,
                DensityUtil.dp2px(getContext(), 92), DensityUtil.dp2px(getContext(), 125));
        surfaceHolder.addCallback(surfaceCallback);
    }

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            // Stopping first makes a size change restart the preview against the new surface
            // rather than start it twice.
            videoSurface.stopPreview();
            videoSurface.startPreview();
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
            videoSurface.stopPreview();
        }
    };

    public final void initVideoView() {
        videoView = new MiloVideoView(context);
        // Looping, 10 dp corners and scale type 5 hold for every card, because this one view is
        // reused for all of them.
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dp2px(context, 10));
        videoView.setScreenScaleType(5);
        listController = new VideoListItemController(context);
        videoView.setVideoController(listController);
    }

    /**
     * 当前页面在前台显示时播放视频
     */
    public final void playWhenResumed(final int position) {
        // If the fragment is resumed, the card plays now. Otherwise a one-shot observer plays it
        // on ON_RESUME, or removes itself on ON_DESTROY without playing. Each call made while not
        // resumed adds its own observer.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            playAt(position);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment2.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        getLifecycle().removeObserver(this);
                    } else if (event == Lifecycle.Event.ON_RESUME) {
                        playAt(position);
                        getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    public final void playAt(int position) {
        // The holder is null when that position is not laid out. Then nothing plays and
        // currentPosition keeps its old value.
        RecyclerView.ViewHolder viewHolder = binding.recyclerView.findViewHolderForLayoutPosition(position);
        // The size check also covers an empty list: with no matches, playAt(0) does nothing.
        if (viewHolder != null && position < matches.size() && viewHolder instanceof MatchVideoAdapter.MatchVideoHolder) {
            MatchVideoAdapter.MatchVideoHolder holder = (MatchVideoAdapter.MatchVideoHolder) viewHolder;
            // The shared view must leave its previous card first, because a view can have only one
            // parent. It is released before it takes the new URL.
            VideoUtils.removeFromParent(videoView);
            videoView.release();
            Thread thread = matches.get(position);
            String url = urlHelper.getPlayUrl(thread.subject);
            videoView.setUrl(url);
            // The card's own holder.videoView is registered with the shared controller before the
            // player is added to the card.
            listController.addControlComponent(holder.videoView, true);
            // Index 0 places the player beneath the container's other children in drawing order.
            holder.container.addView(videoView, 0);
            videoView.start();
            currentPosition = position;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Drops any pending MSG_RESET_PAGE so no playback starts after destruction. The player is
        // released only if initView created it.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.release();
        }
    }
}
