/*
 * Shows swipeable video cards from the presenter in an overlay card layout, with a small camera
 * preview on a SurfaceView and one MiloVideoView that playAt moves into a card holder.
 * initPresenter loads page 1 of 20, and onDataLoaded appends the results and refreshes the
 * adapter. Swipe handling is delegated to OverLayCardCallback through an ItemTouchHelper. The
 * main-thread handler plays layout position 0 whenever it receives MSG_PLAY_VIDEO, waiting for the
 * resumed state if needed.
 */
package com.renlera.me.android.base.base2.home.fragment;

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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.base.base2.video.util.MiloVideoView;
import com.renlera.me.android.base.base2.video.util.VideoListItemController;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.swipecard.OverLayCardLayoutManager;

import app.base.BaseMvpFragment;
import app.binding2.FragmentMatchBinding;
import app.adapter2.MatchVideoAdapter;
import app.core.DensityUtil;
import app.model2.Thread;
import app.request.Metrics;

import video.VideoContract;
import video.VideoPresenter;

import overlaycard.CardLayoutInit;
import overlaycard.OverLayCardCallback;

import player.VideoCacheManager;
import player.VideoPlayerHelper;

import java.util.ArrayList;
import java.util.List;

public class MatchFragment3 extends BaseMvpFragment<FragmentMatchBinding, VideoContract.Presenter> implements VideoContract.VideoView {
    public static final int MSG_PLAY_VIDEO = 1;

    public Metrics pageRequest;

    /**
     * The same list instance goes to the adapter and to OverLayCardCallback, so both see the same
     * contents.
     */
    public List<Thread> items;

    public MatchVideoAdapter adapter;

    public VideoListItemController videoController;

    /**
     * One player shared by all cards, created in initVideoView.
     */
    public MiloVideoView videoView;

    /**
     * Layout position that playAt last handed the player to.
     */
    public int playingPosition;

    public VideoCacheManager videoUrlHelper;

    public CameraPreview surfaceHelper;

    public SurfaceHolder surfaceHolder;

    public static MatchFragment3 newInstance() {
        return new MatchFragment3();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onLoadingFinished() {

    }

    @Override
    public void onDataLoaded(List<Thread> threads) {
        // New threads are appended after any existing ones; items and adapter must already exist
        // from onViewReady.
        items.addAll(threads);
        adapter.notifyDataSetChanged();
    }

    /**
     * Bound to the main looper so playback changes run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PLAY_VIDEO) {
                playWhenResumed(0);
            }
        }
    };

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMatchBinding.inflate(inflater, container, false);

    }

    @Override
    public void initPresenter() {
        // The new presenter is not stored here; requestPage uses the inherited presenter field.
        new VideoPresenter(this);
        pageRequest = new Metrics();
        pageRequest.pageSize = 20;
        requestPage();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, View content) {
        initSurface();
        initVideoView();
        items = new ArrayList<>();
        videoUrlHelper = VideoCacheManager.getInstance(context);
        adapter = new MatchVideoAdapter(items, this);
        binding.recyclerView.setAdapter(adapter);

        // The layout manager is set before the touch callback is built around the same
        // RecyclerView.
        binding.recyclerView.setLayoutManager(new OverLayCardLayoutManager());

        // Initialised with the fragment's context before OverLayCardCallback is constructed.
        CardLayoutInit.init(getContext());
        OverLayCardCallback call = new OverLayCardCallback(binding.recyclerView, adapter, items);
        // Attaching the ItemTouchHelper routes drag and swipe gestures on the cards to the
        // callback.
        new ItemTouchHelper(call).attachToRecyclerView(binding.recyclerView);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onFailure(int error, String reason) {

    }

    public final void requestPage() {
        // Page is forced back to 1, so each call reloads the first page rather than the next one.
        pageRequest.page = 1;
        presenter.loadVideos(pageRequest);
    }

    public final void initSurface() {
        surfaceHolder = binding.meSurfaceView.getHolder();
        // The preview is sized 92 by 125 dp, converted to pixels.
        surfaceHelper = new CameraPreview(surfaceHolder, binding.meSurfaceView, DensityUtil.dp2px(getContext(), 92), DensityUtil.dp2px(getContext(), 125));
        surfaceHolder.addCallback(surfaceCallback);
    }

    public final void initVideoView() {
        videoView = new MiloVideoView(context);
        videoView.setLooping(true);
        // Corner radius of 10 dp, converted to pixels.
        videoView.setCornner(DensityUtil.dp2px(context, 10));
        videoView.setScreenScaleType(5);
        videoController = new VideoListItemController(context);
        videoView.setVideoController(videoController);
    }

    /**
     * A size or format change stops and restarts the preview so it uses the new surface;
     * destruction stops it.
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

    /**
     * Plays now when resumed. Otherwise a one-shot observer plays on the next ON_RESUME, or just
     * unregisters on ON_DESTROY. Each call made while not resumed adds another observer.
     */
    public final void playWhenResumed(final int position) {
        if (MatchFragment3.this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            playAt(position);
        } else {
            MatchFragment3.this.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment3.this != null
                            && event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment3.this.getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        playAt(position);
                        MatchFragment3.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    public final void playAt(int position) {
        // Nothing happens if this position has no bound holder, lies beyond items, or holds
        // something other than a MatchViewHolder.
        RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForLayoutPosition(position);
        if (holder == null || position >= items.size()) {
            return;
        }
        if (holder instanceof MatchVideoAdapter.MatchViewHolder) {
            MatchVideoAdapter.MatchViewHolder currentHolder = (MatchVideoAdapter.MatchViewHolder) holder;
            // The shared player is detached and released before it loads the new card's URL, so it
            // is not left in the previous card's container.
            VideoPlayerHelper.removeFromParent(videoView);
            videoView.release();
            Thread thread = items.get(position);
            String url = videoUrlHelper.getCacheUrl(thread.subject);
            videoView.setUrl(url);
            videoController.addControlComponent(currentHolder.videoView, true);
            // Inserted at index 0, beneath the container's existing children.
            currentHolder.container.addView(videoView, 0);
            videoView.start();
            playingPosition = position;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler stops a queued play from touching views after destruction; the
        // player is then released.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.release();
        }
    }
}
