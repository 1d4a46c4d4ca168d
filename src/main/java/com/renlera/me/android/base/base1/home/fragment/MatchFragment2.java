/*
 * Shows a swipeable card stack of match videos loaded through MatchPresenter, with a camera
 * preview on a SurfaceView. One MiloVideoView is reused for every card: startPlayAt detaches it,
 * points it at the item's proxied URL and inserts it into the target card's frame. Playback starts
 * only through START_PLAY_MESSAGE on the main-thread handler. That message is sent after each list
 * load and again one second after a card view leaves the window, and playWhenResumed holds it back
 * until the fragment is resumed. items and adapter are created in initView and written by
 * onMatchListLoaded, so initView must run before a list is delivered.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MatchVideoAdapter;
import app.binding2.FragmentMatchBinding;
import log.Logger;
import app.model2.Thread;
import mvp.MatchContract;
import mvp.MatchPresenter;
import app.base.BaseMvpFragment;
import app.request.Metrics;
import swipe.CardSwipeHelper;
import swipe.CardSwipeListener;
import app.core.DensityUtil;
import video.VideoProxy;
import video.VideoUtils;

import com.renlera.me.android.base.base1.video.util.MiloVideoView;
import com.renlera.me.android.base.base1.video.util.VideoListItemController;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.cardswipelayout.CardLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MatchFragment2 extends BaseMvpFragment<FragmentMatchBinding, MatchContract.Presenter> implements MatchContract.View {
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
     * The same list instance is shared by the adapter and CardSwipeHelper. Loads append to it, and
     * startPlayAt indexes it by layout position.
     */
    private List<Thread> items;
    private int currentPosition;
    /**
     * The single player that moves between cards. It is created in initVideoView and released in
     * onDestroy.
     */
    private MiloVideoView videoView;
    private VideoListItemController videoController;

    private VideoProxy videoProxy;
    private CameraPreview surfaceHelper;
    private SurfaceHolder surfaceHolder;
    /**
     * Runs on the main looper, so playback always starts on the UI thread. Every
     * START_PLAY_MESSAGE plays position 0, whichever card triggered it.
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

        // Queued behind the layout pass that notifyDataSetChanged requested, so the holder for
        // position 0 exists when startPlayAt looks it up.
        handler.sendEmptyMessage(START_PLAY_MESSAGE);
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
        // The adapter and the swipe helper both receive this same list, so appends in
        // onMatchListLoaded are visible to both.
        items = new ArrayList<>();
        videoProxy = VideoProxy.getInstance(context);
        adapter = new MatchVideoAdapter(items, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        final CardSwipeHelper<Thread> swipeHelper = new CardSwipeHelper<>(binding.recyclerView.getAdapter(), items);
        swipeHelper.cardSwipeListener = new CardSwipeListener<Thread>() {
            @Override
            public void onCardsCleared() {

            }

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
            }

            @Override
            public void onPositionChanged(int position) {

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, Thread item, int position) {

            }
        };
        // Each card view that leaves the window cancels any pending play message and queues a new
        // one one second later. For example, three detaches 200 ms apart produce a single playback
        // start one second after the last detach.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHelper) {
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                super.onChildViewDetachedFromWindow(view);
                Logger.log("CardItemTouchHelperCallback", "------onChildViewDetachedFromWindow");
                handler.removeMessages(START_PLAY_MESSAGE);
                handler.sendEmptyMessageDelayed(START_PLAY_MESSAGE, 1000L);
            }
        };
        // The layout manager receives the touch helper, and the helper is attached last, after the
        // adapter and layout manager are set on the list.
        CardLayoutManager layoutManager = new CardLayoutManager(binding.recyclerView, itemTouchHelper);
        binding.recyclerView.setLayoutManager(layoutManager);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);
    }

    public static MatchFragment2 newInstance() {
        MatchFragment2 instance = new MatchFragment2();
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
     * If the fragment is already resumed, playback starts immediately. Otherwise a one-shot
     * observer plays on ON_RESUME, or removes itself on ON_DESTROY without playing. Each call made
     * while not resumed adds its own observer.
     */
    private void playWhenResumed(int position) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            startPlayAt(position);
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment2.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment2.this.getLifecycle().removeObserver(this);
                        return;
                    }

                    if (event == Lifecycle.Event.ON_RESUME) {
                        startPlayAt(position);
                        MatchFragment2.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    private void startPlayAt(int position) {
        // Nothing happens unless the holder at this layout position exists, is a MatchViewHolder
        // and has an item. For example, position 0 with an empty items list leaves the player
        // untouched.
        RecyclerView.ViewHolder viewHolder = binding.recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null && position < items.size() && viewHolder instanceof MatchVideoAdapter.MatchViewHolder) {
            MatchVideoAdapter.MatchViewHolder adapterViewHolder = (MatchVideoAdapter.MatchViewHolder) viewHolder;
            // The player is detached from its current card and released before it gets a new URL,
            // so only one card hosts it at any time.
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
        if (videoView != null) {
            videoView.release();
        }
    }
}
