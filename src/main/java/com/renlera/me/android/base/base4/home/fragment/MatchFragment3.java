/*
 * Shows loaded video items as an overlapping card stack that can be dragged away, with a small
 * camera preview running in a surface view. initData creates the presenter and requests 20 items.
 * onVideoListLoaded appends them to the list shared by the adapter and the swipe callback, then
 * refreshes the view. Playback goes through playAt, which moves one shared looping player into a
 * laid-out card. playWhenResumed can hold that call back until the fragment is resumed.
 */
package com.renlera.me.android.base.base4.home.fragment;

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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseMvpFragment;

import app.adapter6.MatchVideoAdapter;

import app.binding2.FragmentMatchBinding;

import app.card.VideoContract;
import app.card.VideoPresenterImpl;

import app.core.DensityUtil;

import app.model2.Thread;

import app.request.Metrics;

import com.renlera.me.android.base.base4.video.util.MiloVideoView;
import com.renlera.me.android.base.base4.video.util.VideoListItemController;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.swipecard.OverLayCardLayoutManager;

import annotation.NonNull;
import annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import overlay.CardConfig;
import overlay.OverLayCardCallback;

import player.PlayerUtils;
import player.VideoCacheProxy;

/**
 * @description 匹配-----
 */
@SuppressWarnings("unchecked")
public class MatchFragment3 extends BaseMvpFragment<FragmentMatchBinding, VideoContract.VideoPresenter> implements VideoContract.VideoView2 {

    /**
     * The adapter and OverLayCardCallback are both built on this same list instance, so it must
     * not be reassigned after initView.
     */
    public MatchVideoAdapter adapter;
    public List<Thread> items;

    /**
     * Single player instance reused for whichever card playAt targets.
     */
    public MiloVideoView videoView;
    public VideoListItemController videoController;
    public SurfaceHolder surfaceHolder;
    public CameraPreview surfaceHelper;
    public int currentPosition;
    /**
     * Main-looper handler; MSG_PLAY_NEXT leads to playing layout position 0 once the fragment is
     * resumed.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PLAY_NEXT) {
                playWhenResumed(0);
            }
        }
    };

    /**
     * Restarts the camera preview on every surface change and stops it when the surface is
     * destroyed.
     */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            // Stopping before starting restarts a running preview against the changed surface.
            surfaceHelper.stopPreview();
            surfaceHelper.startPreview();
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            surfaceHelper.stopPreview();
        }
    };

    public VideoCacheProxy urlProvider;

    public static final int MSG_PLAY_NEXT = 1;

    public static MatchFragment3 newInstance() {
        MatchFragment3 fragment = new MatchFragment3();
        return fragment;
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMatchBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        // loadNextPage uses the inherited presenter field, which must be set by the time it runs.
        new VideoPresenterImpl(this);
        pageRequest = new Metrics();
        pageRequest.pageSize = 20;
        loadNextPage();
    }

    public Metrics pageRequest;

    /**
     * Always asks for page 1; results are appended, not replaced.
     */
    public final void loadNextPage() {
        pageRequest.page = 1;
        presenter.getVideoList(pageRequest);
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        initSurface();
        initVideoView();
        items = new ArrayList<>();
        // playAt uses this provider to map an item's subject to the URL it plays.
        urlProvider = VideoCacheProxy.get(context);
        adapter = new MatchVideoAdapter(items, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new OverLayCardLayoutManager());
        CardConfig.init(getContext());
        // The callback receives the same adapter and list, so it works on the items this fragment
        // appends to.
        OverLayCardCallback callback=new OverLayCardCallback(binding.recyclerView, adapter, items);
        new ItemTouchHelper(callback).attachToRecyclerView(binding.recyclerView);
    }

    @Override
    public void onVideoListLoaded(List<Thread> items1) {
        // Only refreshes the cards; playback does not start here, so playAt must be called
        // separately.
        items.addAll(items1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVideoListFailed(int code, String msg) {

    }

    @Override
    public void onBlockUserSuccess(String msg) {

    }

    @Override
    public void onBlockUserFailed() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Preview size is 92 by 125 dp in pixels; the callback is registered after surfaceHelper is
     * assigned.
     */
    public final void initSurface() {
        surfaceHolder = binding.meSurfaceView.getHolder();
        surfaceHelper = new CameraPreview(surfaceHolder, binding.meSurfaceView,
                DensityUtil.dp2px(getContext(), 92), DensityUtil.dp2px(getContext(), 125));
        surfaceHolder.addCallback(surfaceCallback);
    }

    public final void initVideoView() {
        videoView = new MiloVideoView(context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dp2px(context, 10));
        videoView.setScreenScaleType(5);
        videoController = new VideoListItemController(context);
        videoView.setVideoController(videoController);
    }

    /**
     * If not resumed, waits for the next ON_RESUME through a one-shot observer; ON_DESTROY removes
     * that observer without playing.
     */
    public final void playWhenResumed(int position) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            playAt(position);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        playAt(position);
                        getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    public final void playAt(int position) {
        // Null when the position is not laid out; playAt then does nothing and does not retry.
        RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null && position < items.size()) {
            if (holder instanceof MatchVideoAdapter.MatchVideoViewHolder) {
                MatchVideoAdapter.MatchVideoViewHolder viewHolder = (MatchVideoAdapter.MatchVideoViewHolder) holder;
                // The player may still belong to a previous card, and addView needs a parentless
                // view, so it is detached and released first.
                PlayerUtils.removeFromParent(videoView);
                videoView.release();
                Thread item = items.get(position);
                String url = urlProvider.getProxyUrl(item.subject);
                videoView.setUrl(url);
                videoController.addControlComponent(viewHolder.videoView,true);
                viewHolder.container.addView(videoView, 0);
                videoView.start();
                currentPosition = position;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending MSG_PLAY_NEXT so no replay runs after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onNotInterestedSuccess() {

    }

    @Override
    public void onNotInterestedFailed() {

    }
}
