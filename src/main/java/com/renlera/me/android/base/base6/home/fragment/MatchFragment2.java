/*
 * Shows a swipeable stack of video cards next to a live camera preview, playing one shared video
 * player inside a card. onPageEnter asks the presenter for the first page of 20 videos;
 * showVideoList appends them and plays position 0. When a card's view detaches, a one-second
 * delayed message on the main-thread handler calls playWhenResumed(0), which plays at once if
 * resumed or waits for the next resume. playItem releases the player, sets the item's URL and
 * moves it into that card's container.
 */
package com.renlera.me.android.base.base6.home.fragment;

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

import annotation.NonNull;
import annotation.Nullable;

import app.base.BaseMvpFragment;
import app.binding2.FragmentMatchBinding;
import app.core.DensityUtil;
import app.list.adapter2.MatchListAdapter;
import app.model2.Thread;
import app.request.Metrics;
import app.videolist.VideoPlayerHelper;
import app.videolist.VideoUrlBuilder;

import cardswipe.CardSwipeHelper;
import cardswipe.CardSwipeListener;

import com.renlera.me.android.base.base6.video.util.MiloVideoView;
import com.renlera.me.android.base.base6.video.util.VideoListItemController;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.cardswipelayout.CardLayoutManager;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import video3.VideoListContract;
import video3.VideoListPresenterImpl;

/**
 * 匹配通话
 */
public class MatchFragment2 extends BaseMvpFragment<FragmentMatchBinding, VideoListContract.VideoListPresenter>
        implements VideoListContract.VideoListView {

    /**
     * The only message code the handler acts on; it triggers playback of the card at position 0.
     */
    public static final int MSG_PLAY_NEXT = 1;
    public SurfaceHolder surfaceHolder;
    public CameraPreview renderer;
    public MatchListAdapter adapter;

    /**
     * A single player reused for every card; playItem releases it and reattaches it to whichever
     * card is playing.
     */
    public MiloVideoView videoView;
    /**
     * Set by playItem only after a successful start; skipped positions leave it unchanged.
     */
    public int playingPosition;
    public VideoListItemController videoController;

    //分页请求参数
    public Metrics pageParams;
    /**
     * The same list instance backs the adapter and the card swipe helper, so changes through one
     * show in the other; it is created in onViewReady and must exist before showVideoList runs.
     */
    public List<Thread> items;
    public VideoUrlBuilder videoUrlBuilder;

    //轮播
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The handler is bound to the main looper, so playback triggered here runs on the UI
            // thread; other message codes are ignored.
            if (msg.what == MSG_PLAY_NEXT) {
                playWhenResumed(0);
            }
        }
    };

    public static MatchFragment2 newInstance() {
        return new MatchFragment2();
    }

    @Override
    public void onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentMatchBinding.inflate(inflater, container, false);
    }

    @Override
    public void onPageEnter() {
        // The new presenter is not stored here; requestVideos reads the inherited presenter field,
        // so that field must be set before it runs.
        new VideoListPresenterImpl(this);
        pageParams = new Metrics();
        pageParams.pageSize = 20;
        requestVideos();//请求列表内容
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, View view) {
        //初始化CameraPreview
        initSurface();
        //初始化VideoView
        initVideoView();
        items = new ArrayList<>();
        videoUrlBuilder = VideoUrlBuilder.getInstance(context);
        adapter = new MatchListAdapter(items, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        CardSwipeHelper<Thread> cardSwipeHelper = new CardSwipeHelper<>(binding.recyclerView.getAdapter(), items);

        // The swipe callbacks do nothing; moving to the next video is driven by the detach hook on
        // the ItemTouchHelper below.
        cardSwipeHelper.listener = new CardSwipeListener<Thread>() {
            @Override
            public void onSwipeStart() {

            }

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {

            }

            @Override
            public void onSwipeCompleted(int direction) {

            }

            @Override
            public void onCardSwiped(RecyclerView.ViewHolder viewHolder, Thread item, int direction) {

            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(cardSwipeHelper){
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                super.onChildViewDetachedFromWindow(view);
                Logger.debug("CardItemTouchHelperCallback", "------onChildViewDetachedFromWindow");
                // Removing any pending message first means several cards leaving in quick
                // succession yield one playback, one second after the last detach.
                handler.removeMessages(MSG_PLAY_NEXT);
                handler.sendEmptyMessageDelayed(MSG_PLAY_NEXT, 1000);
            }

        };

        CardLayoutManager layoutManager = new CardLayoutManager(binding.recyclerView, itemTouchHelper);

        binding.recyclerView.setLayoutManager(layoutManager);

        itemTouchHelper.attachToRecyclerView(binding.recyclerView);


    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onBlockSuccess(String msg) {

    }

    @Override
    public void onNotInterestedSuccess() {

    }

    @Override
    public void onBlockFailed() {

    }

    @Override
    public void onNotInterestedFailed() {

    }

    public final void requestVideos() {
        //请求基本参数
        pageParams.page = 1;
        presenter.getVideoList(pageParams);
    }

    @Override
    public void showVideoList(List<Thread> videos) {

        // If the list is still empty after this, the posted playItem(0) finds no holder and
        // returns without playing.
        items.addAll(videos);
        adapter.notifyDataSetChanged();
        // Playback is posted so the holder is laid out after notifyDataSetChanged before
        // playItem looks it up.
        binding.recyclerView.post(() -> playItem(0));
    }

    @Override
    public void onVideoListFailed(int code, String msg) {

    }


    /**
     * 初始化 SurfaceView
     */
    public final void initSurface() {

        //获取Surface的Holder
        surfaceHolder = binding.meSurfaceView.getHolder();
        //初始化录制视频组件
        renderer = new CameraPreview(surfaceHolder,
                binding.meSurfaceView,
                DensityUtil.dip2px(getContext(), 92),
                DensityUtil.dip2px(getContext(), 125));
        //SurfaceHolder.Callback回调接口主要有三个回调方法用于监听Surface的创建，关闭和改变。
        surfaceHolder.addCallback(surfaceCallback);
    }

    /**
     * A field initializer runs at construction, so this callback is already set when initSurface
     * registers it.
     */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            // surfaceCreated does nothing, so the preview starts here; Android calls
            // surfaceChanged at least once after creation, and each later size or format change
            // restarts the preview by stopping it first.
            renderer.stopPreview();
            renderer.startPreview();
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
            renderer.stopPreview();
        }
    };

    //初始化 VideoView
    public final void initVideoView() {
        //初始化 VideoView 并进行配置
        videoView = new MiloVideoView<>(context);
        // Looping keeps a card's video repeating until another card takes the player.
        videoView.setLooping(true);
        //设置圆角
        videoView.setCornner(DensityUtil.dip2px(context, 10));
        // 初始化屏幕适配类型
        videoView.setScreenScaleType(5);
        //视频控制器,用来控制播放视图UI
        videoController = new VideoListItemController(context);
        videoView.setVideoController(videoController);
    }

    /**
     * 播放该位置得视频
     *
     * @param position 视频位置
     */
    public final void playWhenResumed(int position) {
        //如果当前 Fragment 的生命周期状态是 RESUMED ，那么直接开始播放
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            playItem(position);
            return;
        }
        //如果不是 RESUMED 状态，就给当前的 Lifecycle 生命周期状态添加观察者， 观察到生命周期变化时候再播放视频
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner,
                                       @NonNull Lifecycle.Event event) {
                //判断Fragment的生命周期状态是否为销毁状态，如果是销毁，就移除当前的观察者不在执行下面的
                if (MatchFragment2.this != null && event == Lifecycle.Event.ON_DESTROY) {
                    // On destroy the observer removes itself without playing, so a fragment torn
                    // down before resuming never starts playback from this call.
                    getLifecycle().removeObserver(this);
                    return;
                }
                if (event == Lifecycle.Event.ON_RESUME) {//判断Fragment的生命周期状态，如果当前的Lifecycle状态为`RESUMED`得时候，播放视频
                    // Plays once on the first resume and then unregisters, so later resumes do not
                    // replay this position.
                    playItem(position);
                    getLifecycle().removeObserver(this);
                }
            }
        });
    }

    public final void playItem(int position) {
        //根据需要播放的item位置获得匹配的 ViewHolder
        RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForLayoutPosition(position);
        //保证 ViewHolder 对应的 Item 存在
        if (holder == null || position >= items.size() || !(holder instanceof MatchListAdapter.MatchViewHolder)) {
            // Returns without touching the player when the card is not laid out, the position is
            // past the list, or the holder is of another type, so the current video keeps playing.
            return;
        }

        MatchListAdapter.MatchViewHolder viewHolder = (MatchListAdapter.MatchViewHolder) holder;
        //释放播放器
        VideoPlayerHelper.release(videoView);
        videoView.releasePlayer();
        Thread item = items.get(position);

        String url = videoUrlBuilder.build(item.subject);
        videoView.setUrl(url);
        //添加视频控制器布局，并且为预览视频
        videoController.addControlComponent(viewHolder.videoView, true);
        //把 videoPlayer 移动到 当前的 Item 中
        viewHolder.container.addView(videoView, 0);
        //开始播放
        videoView.start();
        playingPosition = position;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and posted callback, so no delayed play fires
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            VideoPlayerHelper.release(videoView);
            videoView.releasePlayer();
        }
    }
}
