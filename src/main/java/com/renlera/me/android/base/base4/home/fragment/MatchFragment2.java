/*
 * Shows loaded video items as a stack of swipeable cards and plays one shared looping video view
 * inside the top card, while a small camera preview runs in a surface view. initData requests 20
 * items, and onVideoListLoaded appends them and, after the next layout, plays position 0. When a
 * card's view detaches from the window, the touch helper schedules MSG_PLAY_NEXT one second later.
 * The handler then plays position 0 at once if the fragment is resumed, or at its next resume.
 * playAt moves the single player out of its previous card and into the target card's container.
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
import android.view.ViewTreeObserver;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.renlera.me.android.view.cardswipelayout.CardLayoutManager;
import com.renlera.me.android.view.CameraPreview;

import annotation.NonNull;
import annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import log.LogUtil;

import player.PlayerUtils;
import player.VideoCacheProxy;

import swipe.CardItemTouchHelperCallback;
import swipe.OnSwipeListener;

/**
 * @description 匹配
 */
@SuppressWarnings("unchecked")
public class MatchFragment2 extends BaseMvpFragment<FragmentMatchBinding, VideoContract.VideoPresenter> implements VideoContract.VideoView2 {

    /**
     * The adapter and the swipe callback are both built on this same list instance, so reassigning
     * it would disconnect them.
     */
    public MatchVideoAdapter adapter;
    public List<Thread> items;

    /**
     * One player is reused for every card; playAt detaches and releases it before attaching it to
     * a new card.
     */
    public MiloVideoView videoView;
    public VideoListItemController videoController;
    public SurfaceHolder surfaceHolder;
    public CameraPreview surfaceHelper;
    /**
     * Layout position last passed to a successful playAt.
     */
    public int currentPosition;
    /**
     * Runs on the main looper, so the delayed playback touches views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Always targets layout position 0, whichever card was swiped.
            if (msg.what == MSG_PLAY_NEXT) {
                playWhenResumed(0);
            }
        }
    };

    /**
     * Restarts the camera preview on every surface change and stops it when the surface goes away;
     * surfaceHelper must already exist when these callbacks fire.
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

    public VideoCacheProxy urlProvider;

    /**
     * Sole message code; removeMessages on this code keeps at most one replay pending.
     */
    public static final int MSG_PLAY_NEXT = 1;

    public static MatchFragment2 newInstance() {
        MatchFragment2 fragment = new MatchFragment2();
        return fragment;
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMatchBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        // loadNextPage reads the inherited presenter field, so the presenter must be in place by
        // this point.
        new VideoPresenterImpl(this);
        pageRequest = new Metrics();
        pageRequest.pageSize = 20;
        loadNextPage();
    }

    public Metrics pageRequest;

    /**
     * Always requests page 1, whatever was loaded before; onVideoListLoaded appends whatever comes
     * back.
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
        // playAt uses this provider to turn each item's subject into the URL the player opens.
        urlProvider = VideoCacheProxy.get(context);
        adapter = new MatchVideoAdapter(items, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Shares the adapter and the same items list as the adapter.
        CardItemTouchHelperCallback<Thread> swipeHelper = new CardItemTouchHelperCallback<Thread>(binding.recyclerView.getAdapter(), items);
        // Each card view that leaves the window cancels any pending replay and schedules a new
        // one.
        ItemTouchHelper helper = new ItemTouchHelper(swipeHelper) {

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                super.onChildViewDetachedFromWindow(view);
                LogUtil.d("CardItemTouchHelperCallback", "------onChildViewDetachedFromWindow");
                // Removing first merges rapid swipes: detaches at 0 ms and 300 ms give a single
                // playWhenResumed(0) at 1300 ms.
                handler.removeMessages(MSG_PLAY_NEXT);
                handler.sendEmptyMessageDelayed(MSG_PLAY_NEXT, 1000);
            }
        };

        // Every swipe event is left empty; playback is driven by view detachment instead.
        swipeHelper.onSwipeListener = new OnSwipeListener<Thread>() {
             @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, Thread o, int direction) {
            }

            @Override
            public void onAllSwiped() {
            }

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float moveDistanse, int direction) {
            }

            @Override
            public void onSwipeDirection(int direction) {
            }
        };

        //设置卡片管理器
        CardLayoutManager manager = new CardLayoutManager(binding.recyclerView, helper);
        binding.recyclerView.setLayoutManager(manager);
        //和swipeHelper相互绑定
        helper.attachToRecyclerView(binding.recyclerView);
    }

    @Override
    public void onVideoListLoaded(List<Thread> items1) {
        items.addAll(items1);
        adapter.notifyDataSetChanged();
        // Playback starts at the top card once data arrives and the list has been laid out, so
        // its view holder exists.
        binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener fires once; otherwise every later layout pass
                // would restart playback at position 0.
                binding.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                playAt(0);
            }
        });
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
     * The preview is sized 92 by 125 dp, converted to pixels. The callback is added after
     * surfaceHelper is assigned so surfaceChanged never sees it null.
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
     * When not resumed, a one-shot observer plays at the next ON_RESUME, or removes itself on
     * ON_DESTROY without playing. Each deferred call adds its own observer, so two deferred calls
     * give two playAt calls on resume.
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
        // Returns null for a position not laid out, including negative ones; then nothing plays
        // and nothing retries.
        RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForLayoutPosition(position);
        if (holder != null && position < items.size()) {
            if (holder instanceof MatchVideoAdapter.MatchVideoViewHolder) {
                MatchVideoAdapter.MatchVideoViewHolder viewHolder = (MatchVideoAdapter.MatchVideoViewHolder) holder;
                // A view can have only one parent, and addView throws if it already has one, so
                // the player leaves its previous card first.
                PlayerUtils.removeFromParent(videoView);
                videoView.release();
                Thread item = items.get(position);
                String url = urlProvider.getProxyUrl(item.subject);
                videoView.setUrl(url);
                videoController.addControlComponent(viewHolder.videoView,true);
                // Index 0 places the player beneath the container's other children.
                viewHolder.container.addView(videoView, 0);
                videoView.start();
                currentPosition = position;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending replays so none can run after destruction, then releases the player.
        handler.removeCallbacksAndMessages(null);
        videoView.release();
    }

    @Override
    public void onNotInterestedSuccess() {

    }

    @Override
    public void onNotInterestedFailed() {

    }
}
