/*
 * Shows a swipeable stack of match video cards from the video presenter, with a small camera
 * preview surface beside it. initData requests page 1 with 20 items. onVideoListLoaded appends the
 * results to the list that the adapter and OverLayCardCallback share. One MiloVideoView is moved
 * into a card by playAt, and playWhenResumed waits for the resumed state first. A MSG_RESET_PAGE
 * message on the main-thread handler plays position 0.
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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.NonNull;
import app.annotation.Nullable;
import app.base.BaseMvpFragment;
import app.binding2.FragmentMatchBinding;
import app.core.DensityUtil;
import app.model2.Thread;
import app.overlay.CardLayoutInit;
import app.overlay.OverLayCardCallback;
import app.request.Metrics;
import video4.VideoContract;
import video4.VideoPresenterImpl;
import app.video.adapter.VideoUrlHelper;
import app.video.adapter.VideoUtils;

import com.renlera.me.android.base.base5.video.util.MiloVideoView;
import com.renlera.me.android.base.base5.video.util.VideoListItemController;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.swipecard.OverLayCardLayoutManager;

import personal.MatchVideoAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchFragment3 extends BaseMvpFragment<FragmentMatchBinding, VideoContract.VideoPresenter> implements VideoContract.VideoView2 {
    /**
     * Message code that makes the handler play layout position 0.
     */
    public static final int MSG_RESET_PAGE = 1;

    public VideoUrlHelper urlHelper;
    public Metrics pageRequest;
    public MatchVideoAdapter cardAdapter;
    public MiloVideoView videoView;
    /**
     * The same list instance goes to the adapter and to OverLayCardCallback, so all three work on
     * the same items.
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
                    playWhenResumed(0);
                    break;
            }
        }
    };

    public static MatchFragment3 newInstance() {
        return new MatchFragment3();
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
        // Appends to the existing items. Needs initView to have created matches and cardAdapter.
        matches.addAll(list);
        cardAdapter.notifyDataSetChanged();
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
        // The stack layout comes from OverLayCardLayoutManager. CardLayoutInit.init gets the
        // context before the swipe callback is built.
        binding.recyclerView.setLayoutManager(new OverLayCardLayoutManager());
        CardLayoutInit.init(getContext());
        // The callback gets the RecyclerView, the adapter and the shared list, so a swipe can act
        // on the data the cards show.
        OverLayCardCallback callback = new OverLayCardCallback(binding.recyclerView, cardAdapter, matches);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(binding.recyclerView);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public final void requestMatches() {
        // The page is always reset to 1, so each call requests the first page again.
        pageRequest.page = 1;
        presenter.loadVideoList(pageRequest);
    }

    /**
     * 初始化surface作为视频预览
     */
    public final void initSurface() {
        surfaceHolder = binding.meSurfaceView.getHolder();
        // The preview is sized from 92 by 125 dp converted to pixels for the current density.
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
            // Stopping before starting restarts a running preview against the changed surface
            // instead of starting it twice.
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
        // These settings hold for every card, because this one view is reused across them.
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
        // on ON_RESUME, or drops itself on ON_DESTROY without playing.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            playAt(position);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment3.this != null && event == Lifecycle.Event.ON_DESTROY) {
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
        // A null holder, a position past the list end or another holder type skips playback and
        // leaves currentPosition unchanged.
        RecyclerView.ViewHolder viewHolder = binding.recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null && position < matches.size() && viewHolder instanceof MatchVideoAdapter.MatchVideoHolder) {
            MatchVideoAdapter.MatchVideoHolder holder = (MatchVideoAdapter.MatchVideoHolder) viewHolder;
            // The player must leave its previous parent before addView, since a view can have only
            // one parent.
            VideoUtils.removeFromParent(videoView);
            videoView.release();
            Thread thread = matches.get(position);
            String url = urlHelper.getPlayUrl(thread.subject);
            videoView.setUrl(url);
            listController.addControlComponent(holder.videoView, true);
            // Index 0 keeps the player beneath the card's other children.
            holder.container.addView(videoView, 0);
            videoView.start();
            currentPosition = position;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Removes queued handler messages so no playback starts after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
