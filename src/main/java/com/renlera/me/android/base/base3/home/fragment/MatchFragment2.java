/*
 * Shows a page of matches as swipeable cards and plays a card's video through one shared
 * MiloVideoView, while a SurfaceView shows a camera preview. Data flows from onInit through
 * loadMatches to the presenter, which answers in onVideoListLoaded; that appends to items,
 * refreshes the adapter and posts MSG_PLAY_VIDEO. The main-thread handler turns that message into
 * playItemWhenResumed(0), which waits for the RESUMED state before playItemAt moves the player
 * into the card's container. Each time the touch helper sees a card view detach, a play of
 * position 0 is scheduled again. Pause and destroy release the player.
 */
package com.renlera.me.android.base.base3.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list2.MatchListAdapter;
import app.binding2.FragmentMatchBinding;
import app.core.DensityUtil;
import app.model2.Thread;
import app.base.BaseMvpFragment;
import app.request.Metrics;
import video.VideoUrlProvider;
import video.VideoViewUtils;
import videoaction.VideoListContract;
import videoaction.VideoListPresenterImpl;

import com.renlera.me.android.base.base3.video.util.MiloVideoView;
import com.renlera.me.android.base.base3.video.util.VideoListItemController;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.cardswipelayout.CardLayoutManager;

import cardswipe.CardSwipeHelper;
import cardswipe.CardSwipeListener;

import java.util.ArrayList;
import java.util.List;

import log.Logger;

public class MatchFragment2 extends BaseMvpFragment<FragmentMatchBinding, VideoListContract.VideoListPresenter> implements VideoListContract.VideoListView {

    public static final int MSG_PLAY_VIDEO = 1;

    public static MatchFragment2 newInstance() {
        return new MatchFragment2();
    }

    public Metrics pageRequest;
    public MatchListAdapter adapter;
    public List<Thread> items;
    public VideoUrlProvider videoUrlProvider;

    public MiloVideoView videoView;
    public VideoListItemController videoController;
    public CameraPreview surfaceHelper;
    public SurfaceHolder surfaceHolder;

    public int currentPosition;

    /**
     * Bound to the main looper, so playback changes run on the UI thread whichever thread sends
     * the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PLAY_VIDEO) {
                playItemWhenResumed(0);
            }
        }
    };

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMatchBinding.inflate(inflater, container, false);
    }

    @Override
    public void onInit() {
        // The instance is not kept here; loadMatches reads the inherited presenter field, which
        // must be set by the time it runs.
        new VideoListPresenterImpl(this);
        pageRequest = new Metrics();
        // Only the first page of 20 is ever requested, because loadMatches resets page to 1 on
        // each call.
        pageRequest.pageSize = 20;
        loadMatches();
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View view) {
        initSurface();
        initVideoView();

        // items and adapter are created here, so onVideoListLoaded relies on this having run
        // before the presenter answers.
        items = new ArrayList<>();
        videoUrlProvider = VideoUrlProvider.getInstance(context);
        adapter = new MatchListAdapter(items, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The helper receives the same items list the adapter shows, so both work on one list.
        CardSwipeHelper<Thread> helper = new CardSwipeHelper<>(binding.recyclerView.getAdapter(), items);
        // Every callback is empty, so no per-swipe work happens here; replay after a swipe comes
        // from the detach hook below.
        helper.listener = new CardSwipeListener<Thread>() {
            @Override
            public void onCardMoving(RecyclerView.ViewHolder viewHolder, float progress, int position) {}

            @Override
            public void onCardSwiped(int direction) {}

            @Override
            public void onCardReset() {}

            @Override
            public void onCardDropped(RecyclerView.ViewHolder viewHolder, Thread item, int position) {}
        };
        ItemTouchHelper touchHelper = new ItemTouchHelper(helper){
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                super.onChildViewDetachedFromWindow(view);
                Logger.log("CardItemTouchHelperCallback", "------onChildViewDetachedFromWindow");
                // Removing any queued play first turns a burst of detaches into a single play:
                // detaches at 0 ms and 300 ms give one play near 1300 ms rather than two.
                handler.removeMessages(MSG_PLAY_VIDEO);
                handler.sendEmptyMessageDelayed(MSG_PLAY_VIDEO, 1000);
            }
        };
        CardLayoutManager layoutManager = new CardLayoutManager(binding.recyclerView, touchHelper);
        binding.recyclerView.setLayoutManager(layoutManager);
        touchHelper.attachToRecyclerView(binding.recyclerView);
    }

    @Override
    public void onUserBlocked(String userId) {

    }

    @Override
    public void onNotInterestedSucceeded() {

    }

    @Override
    public void onNotInterestedFailed() {

    }

    @Override
    public void onBlockFailed() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onVideoListLoaded(List<Thread> data) {
        // Data is appended to the existing list rather than replacing it.
        items.addAll(data);
        adapter.notifyDataSetChanged();
        // Posting instead of calling playItemAt directly defers the lookup of position 0 until
        // later on the main thread; if no holder is laid out by then, playItemAt returns without
        // playing.
        handler.sendEmptyMessage(MSG_PLAY_VIDEO);
    }

    @Override
    public void onVideoListFailed(int code, String message) {

    }

    public final void loadMatches() {
        pageRequest.page = 1;
        presenter.loadVideoList(pageRequest);
    }

    /**
     * Keeps the camera preview matched to the surface: a size or format change stops and restarts
     * it, and losing the surface stops it.
     */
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

    public final void initSurface() {
        surfaceHolder = binding.meSurfaceView.getHolder();
        surfaceHelper = new CameraPreview(surfaceHolder, binding.meSurfaceView, DensityUtil.dp2px(getContext(), 92), DensityUtil.dp2px(getContext(), 125));
        surfaceHolder.addCallback(surfaceCallback);
    }

    public final void initVideoView() {
        // A single player is built here and reused for every card, with playItemAt moving it
        // between containers.
        videoView = new MiloVideoView(context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dp2px(context, 10));
        videoView.setScreenScaleType(5);
        videoController = new VideoListItemController(context);
        videoView.setVideoController(videoController);
    }

    /**
     * If the fragment is not yet resumed, a one-shot observer holds the request until ON_RESUME
     * and then removes itself; reaching ON_DESTROY first drops the request so no observer is left
     * behind.
     */
    public final void playItemWhenResumed(final int position) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            playItemAt(position);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment2.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        playItemAt(position);
                        getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    public final void playItemAt(int position){
        // Returns null when the position has no laid-out view holder, for example before the first
        // layout after a data change.
        RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForLayoutPosition(position);
        // Both cases exit silently, and the size check keeps items.get in range.
        if (holder == null || position >= items.size()) return;
        if (holder instanceof MatchListAdapter.MatchViewHolder) {
            MatchListAdapter.MatchViewHolder itemHolder = (MatchListAdapter.MatchViewHolder) holder;
            // A view can have only one parent, so the shared player is detached from its previous
            // card before being added to this one.
            VideoViewUtils.removeFromParent(videoView);
            videoView.release();
            Thread item = items.get(position);
            String url = this.videoUrlProvider.getPlayUrl(item.subject);
            videoView.setUrl(url);
            videoController.addControlComponent(itemHolder.videoView, true);
            // Index 0 places the player beneath the holder's other children in the container.
            itemHolder.container.addView(videoView, 0);
            videoView.start();
            // Set only after the player has actually been moved and started.
            currentPosition = position;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released when the fragment leaves the foreground, and onResume starts
        // playback again from position 0.
        videoView.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        playItemAt(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.release();
        // Clears queued plays so none runs after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
