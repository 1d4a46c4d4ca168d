/*
 * Loads a page of 20 videos through the presenter and shows them as cards placed by
 * OverLayCardLayoutManager. Swipes are handled by an OverLayCardCallback working over the adapter
 * and the shared items list. A camera preview runs in its own surface and is restarted on each
 * surface change. showVideoList only appends and refreshes the list. Playback goes through
 * schedulePlayWhenResumed or playVideoAt, which move one shared player onto the card at a given
 * layout position, and the main-thread handler calls schedulePlayWhenResumed(0) when
 * MSG_SCHEDULE_PLAY arrives.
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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.base.base7.video.util.MiloVideoView;
import com.renlera.me.android.base.base7.video.util.VideoListItemController;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.swipecard.OverLayCardLayoutManager;

import app.list.adapter.MatchVideoAdapter;

import video.VideoContract;
import video.VideoPresenterImpl;

import video2.VideoCacheManager;
import video2.PlayerUtils;

import overlaycard.CardLayoutInit;
import overlaycard.OverLayCardCallback;

import annotation.NonNull;
import annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseMvpFragment;
import app.core.DensityUtil;
import app.model2.Thread;
import app.binding2.FragmentMatchBinding;
import app.request.Metrics;

public class MatchFragment3 extends BaseMvpFragment<FragmentMatchBinding, VideoContract.VideoPresenter> implements VideoContract.VideoView2 {
    public static final int MSG_SCHEDULE_PLAY = 1;
    /**
     * Same list instance held by the adapter and the swipe callback, so appends and swipe changes
     * act on one list.
     */
    public List<Thread> items;
    public MatchVideoAdapter cardAdapter;
    public SurfaceHolder surfaceHolder;
    public CameraPreview surfaceHelper;
    /**
     * One player shared by all cards and reparented by playVideoAt.
     */
    public MiloVideoView videoView;
    public VideoListItemController videoController;
    public VideoCacheManager videoUrlBuilder;
    public Metrics pageRequest;
    public int playingPosition;
    /**
     * Main-looper handler; the message carries no index, so handling it always targets position 0.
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

    public static MatchFragment3 newInstance() {
        return new MatchFragment3();
    }


    @Override
    public void initBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMatchBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        // Created ahead of loadFirstPage, which calls presenter.loadVideoList; the new object is
        // not stored by this line.
        new VideoPresenterImpl(this);
        pageRequest = new Metrics();
        pageRequest.pageSize = 20;
        loadFirstPage();
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        initSurface();
        initVideoView();
        items = new ArrayList<>();
        videoUrlBuilder = VideoCacheManager.getInstance(context);
        cardAdapter = new MatchVideoAdapter(items, this);
        binding.recyclerView.setAdapter(cardAdapter);
        binding.recyclerView.setLayoutManager(new OverLayCardLayoutManager());
        // Initialised with the context before the swipe callback is built.
        CardLayoutInit.init(getContext());
        // Receives the RecyclerView, adapter and items so swipes can act on the same data the
        // adapter shows.
        OverLayCardCallback overLayCardCallback = new OverLayCardCallback(binding.recyclerView, cardAdapter, items);
        ItemTouchHelper mTouchHelper = new ItemTouchHelper(overLayCardCallback);
        mTouchHelper.attachToRecyclerView(binding.recyclerView);
    }

    public final void loadFirstPage() {
        // Starts again at page 1 but keeps earlier items, so results are appended after them.
        pageRequest.page = 1;
        presenter.loadVideoList(pageRequest);
    }

    public final void initSurface() {
        surfaceHolder = this.binding.meSurfaceView.getHolder();
        // Preview size is 92 dp by 125 dp, converted to pixels.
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
     * Plays now if RESUMED. Otherwise a one-shot observer plays on the next ON_RESUME, or only
     * unregisters on ON_DESTROY.
     */
    public final void schedulePlayWhenResumed(int index) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            playVideoAt(index);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment3.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment3.this.getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        MatchFragment3.this.playVideoAt(index);
                        MatchFragment3.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    public final void playVideoAt(int index) {
        // A card with no laid-out holder, or an index past the end of items, returns without
        // touching the player.
        final RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForLayoutPosition(index);
        if (holder == null) {
            return;
        }
        if (index >= items.size()) return;
        if (holder instanceof MatchVideoAdapter.MatchViewHolder) {
            final MatchVideoAdapter.MatchViewHolder matchHolder = (MatchVideoAdapter.MatchViewHolder) holder;
            // The player is taken off its previous card and released before being loaded with the
            // new URL.
            PlayerUtils.removeViewFromParent(videoView);
            videoView.release();

            Thread item = items.get(index);
            String playUrl = videoUrlBuilder.getPlayUrl(item.subject);
            videoView.setUrl(playUrl);
            videoController.addControlComponent(matchHolder.videoView, true);
            // Index 0 places the player beneath the container's other children.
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
        // Only appends and refreshes; no playback is scheduled from here.
        items.addAll(videos);
        cardAdapter.notifyDataSetChanged();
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
        // Removes pending handler messages so none runs after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
