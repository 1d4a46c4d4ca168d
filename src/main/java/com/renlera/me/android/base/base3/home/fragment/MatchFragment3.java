/*
 * Shows a page of matches as overlaid swipeable cards, with a camera preview on a SurfaceView and
 * one shared MiloVideoView that can be moved into a card for playback. onInit asks the presenter
 * for page 1 with 20 items, and onVideoListLoaded appends the reply to items and refreshes the
 * adapter. The RecyclerView is arranged by OverLayCardLayoutManager and driven by an
 * ItemTouchHelper whose OverLayCardCallback works on the same adapter and items list. A
 * MSG_PLAY_VIDEO message on the main-thread handler leads to playItemWhenResumed(0), which defers
 * playItemAt until the fragment is resumed.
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
import com.renlera.me.android.view.swipecard.OverLayCardLayoutManager;

import overlaycard.CardLayoutInit;
import overlaycard.OverLayCardCallback;

import java.util.ArrayList;
import java.util.List;

public class MatchFragment3 extends BaseMvpFragment<FragmentMatchBinding, VideoListContract.VideoListPresenter> implements VideoListContract.VideoListView {

    public static final int MSG_PLAY_VIDEO = 1;

    public static MatchFragment3 newInstance() {
        return new MatchFragment3();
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
     * Runs on the main looper; a MSG_PLAY_VIDEO message plays position 0 once the fragment is
     * resumed.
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
        pageRequest.pageSize = 20;
        loadMatches();
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState, View view) {
        initSurface();
        initVideoView();

        // items and adapter are created here, so a presenter reply must not arrive before
        // onViewCreated has run.
        items = new ArrayList<>();
        videoUrlProvider = VideoUrlProvider.getInstance(context);
        adapter = new MatchListAdapter(items, this);
        binding.recyclerView.setAdapter(adapter);

        binding.recyclerView.setLayoutManager(new OverLayCardLayoutManager());
        CardLayoutInit.init(getContext());
        // The callback receives the RecyclerView, the adapter and the very list the adapter shows,
        // so it works on the same data as the display.
        final OverLayCardCallback callback = new OverLayCardCallback(binding.recyclerView, adapter, items);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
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
        // Data is appended, not replaced, and the adapter is told the whole set changed; no play
        // message is sent from here.
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onVideoListFailed(int code, String message) {

    }

    public final void loadMatches() {
        // Page is reset to 1 on every call, so each call requests the first page.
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
        // One player is built per view creation and reused for every card that playItemAt targets.
        videoView = new MiloVideoView(context);
        videoView.setLooping(true);
        videoView.setCornner(DensityUtil.dp2px(context, 10));
        videoView.setScreenScaleType(5);
        videoController = new VideoListItemController(context);
        videoView.setVideoController(videoController);
    }

    /**
     * If the fragment is not yet resumed, a one-shot observer holds the request until ON_RESUME
     * and then removes itself; reaching ON_DESTROY first drops the request so no observer lingers.
     */
    public final void playItemWhenResumed(final int position) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            playItemAt(position);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment3.this != null && event == Lifecycle.Event.ON_DESTROY) {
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
        // layout after a data change; the size check below keeps items.get in range.
        RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForLayoutPosition(position);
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
            currentPosition = position;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued MSG_PLAY_VIDEO so it cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
