/*
 * Shows match videos as an overlapping card stack loaded through MatchPresenter, with a camera
 * preview on a SurfaceView. Swiping is handled by OverLayCardCallback through an ItemTouchHelper,
 * and the callback shares the adapter and items list with this fragment. The handler,
 * playWhenResumed and startPlayAt form the play path. A START_PLAY_MESSAGE plays position 0 once
 * the fragment is resumed, by moving the single MiloVideoView into that card's frame. items and
 * adapter are created in initView and written by onMatchListLoaded, so initView must run before a
 * list is delivered.
 */
package com.renlera.me.android.base.base1.home.fragment;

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

import app.adapter.MatchVideoAdapter;
import app.binding2.FragmentMatchBinding;
import app.model2.Thread;
import mvp.MatchContract;
import mvp.MatchPresenter;
import app.base.BaseMvpFragment;
import overlay.CardLayoutInit;
import overlay.OverLayCardCallback;
import app.request.Metrics;
import app.core.DensityUtil;
import video.VideoProxy;
import video.VideoUtils;

import com.renlera.me.android.base.base1.video.util.MiloVideoView;
import com.renlera.me.android.base.base1.video.util.VideoListItemController;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.swipecard.OverLayCardLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MatchFragment3 extends BaseMvpFragment<FragmentMatchBinding, MatchContract.Presenter> implements MatchContract.View {
    /**
     * The only message code the handler acts on. Each such message plays position 0.
     */
    private static final int START_PLAY_MESSAGE = 1;

    /**
     * Paging request for the presenter: initData sets pageSize 20 and requestPage sets offset 1.
     */
    private Metrics pageParams;
    private MatchVideoAdapter adapter;
    /**
     * The adapter and OverLayCardCallback are both built on this same list, and startPlayAt
     * indexes it by layout position.
     */
    private List<Thread> items;
    private int currentPosition;
    private MiloVideoView videoView;
    private VideoListItemController videoController;

    private VideoProxy videoProxy;
    private CameraPreview surfaceHelper;
    private SurfaceHolder surfaceHolder;
    /**
     * Runs on the main looper, so playback always starts on the UI thread. Every
     * START_PLAY_MESSAGE plays position 0.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == START_PLAY_MESSAGE) {
                playWhenResumed(0);
            }
        }
    };

    @Override
    public void onLoadFailed(String errorMsg) {

    }

    @Override
    public void onMatchListLoaded(List<Thread> datas) {
        // Appends rather than replaces, so a later load adds cards behind the ones already shown.
        items.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestError(int i, String s) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNoMoreData() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMatchBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        new MatchPresenter(this);

        pageParams = new Metrics();
        pageParams.pageSize = 20;
        // Depends on the presenter created just above, since requestPage calls
        // presenter.loadMatchList.
        requestPage();
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        initSurface();
        initVideoView();
        items = new ArrayList<>();
        videoProxy = VideoProxy.getInstance(context);
        adapter = new MatchVideoAdapter(items, this);
        binding.recyclerView.setAdapter(adapter);

        // OverLayCardLayoutManager is set before the callback is built, and CardLayoutInit.init
        // receives the context first.
        RecyclerView.LayoutManager mLayoutManager = new OverLayCardLayoutManager();
        binding.recyclerView.setLayoutManager(mLayoutManager);
        CardLayoutInit.init(getContext());
        // 设置Callback，并和RecyclerView绑定
        OverLayCardCallback callback = new OverLayCardCallback(binding.recyclerView, adapter, items);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(binding.recyclerView);
    }

    public static MatchFragment3 newInstance() {
        MatchFragment3 instance = new MatchFragment3();
        return instance;
    }

    private void requestPage() {
        // The offset is always 1, so every call asks for the same page of 20.
        pageParams.offset = 1;
        presenter.loadMatchList(pageParams);
    }

    private void initSurface() {
        surfaceHolder = binding.meSurfaceView.getHolder();
        // The preview box is 92 by 125 dp, converted to pixels for the current density. Starting
        // and stopping the preview is left to surfaceCallback.
        surfaceHelper = new CameraPreview(surfaceHolder, binding.meSurfaceView, DensityUtil.dp2px(getContext(), 92), DensityUtil.dp2px(getContext(), 125));
        surfaceHolder.addCallback(surfaceCallback);
    }

    private void initVideoView() {
        videoView = new MiloVideoView(context);
        // 视频循环播放
        videoView.setLooping(true);
        // The corner radius is 10 dp, converted to pixels.
        videoView.setCornner(DensityUtil.dp2px(context, 10));
        videoView.setScreenScaleType(5);
        videoController = new VideoListItemController(context);
        videoView.setVideoController(videoController);
    }

    /**
     * If the fragment is already resumed, playback starts immediately. Otherwise an observer is
     * built that plays on ON_RESUME and stops on ON_DESTROY, and it is handed to the lifecycle.
     */
    private void playWhenResumed(int position) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            startPlayAt(position);
        } else {
            getLifecycle().a(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment3.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment3.this.getLifecycle().c(this);
                        return;
                    }

                    if (event == Lifecycle.Event.ON_RESUME) {
                        startPlayAt(position);
                        MatchFragment3.this.getLifecycle().c(this);
                    }
                }
            });
        }
    }

    private void startPlayAt(int position) {
        // Nothing happens unless the holder at this layout position exists, is a MatchViewHolder
        // and has an item. For example, position 0 with an empty list leaves the player untouched.
        RecyclerView.ViewHolder viewHolder = binding.recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null && position < items.size() && viewHolder instanceof MatchVideoAdapter.MatchViewHolder) {
            MatchVideoAdapter.MatchViewHolder adapterViewHolder = (MatchVideoAdapter.MatchViewHolder) viewHolder;
            // The player is detached and released before it gets a new URL, so only one card hosts
            // it at any time.
            VideoUtils.removeFromParent(videoView);
            videoView.release();
            Thread item = items.get(position);
            String url = videoProxy.getProxyUrl(item.subject);
            videoView.setUrl(url);
            videoController.addControlComponent(adapterViewHolder.videoView, true);
            // Index 0 places the player beneath the card's other children in the frame.
            adapterViewHolder.frameLayout.addView(videoView, 0);
            videoView.start();
            currentPosition = position;
        }
    }

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            // Stopping before starting restarts the preview cleanly on every surface size or
            // format change.
            surfaceHelper.stopPreview();
            surfaceHelper.startPreview();
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
            surfaceHelper.stopPreview();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending play messages so that none runs after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
