/*
 * Shows a swipeable stack of video cards over a small camera preview and plays the card at layout
 * position 0 in one shared player. initData asks the presenter for the list, and onVideoListLoaded
 * appends the reply. On the first page it posts MSG_PLAY_VIDEO. The main-thread handler turns that
 * message into playWhenResumed(0), which plays at once if the fragment is resumed or waits for the
 * next ON_RESUME. playAt moves the single videoView into the matching card's container. When a
 * card view detaches from the window, playback of position 0 is scheduled again one second later.
 * onDestroy drops pending messages and releases the player.
 */
package com.renlera.me.android.home.fragment;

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

import app.base.BaseMvpFragment;
import app.binding2.FragmentMatchBinding;
import app.core.DensityUtil;
import app.home.adapter2.MatchListAdapter;
import app.model2.Thread;
import app.request.Metrics;

import com.renlera.me.android.video.util.MiloVideoView;
import com.renlera.me.android.video.util.VideoListItemController;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.cardswipelayout.CardLayoutManager;

import video6.VideoContract;
import video6.VideoPresenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import video.adapter.VideoPreloader;
import videolist.VideoPlayerHelper;

import cardswipe.CardSwipeHelper;
import cardswipe.CardSwipeListener;

import java.util.ArrayList;
import java.util.List;

import app.common2.Logger;

public class MatchFragment2  extends BaseMvpFragment<FragmentMatchBinding, VideoContract.VideoPresenter>
        implements VideoContract.VideoView  {
    // Layout position of the video that is currently playing
    public int playingPosition;
    /**
     * A single player instance shared by all cards; playAt detaches it from its previous card and
     * re-adds it to the current one.
     */
    public MiloVideoView videoView;
    public VideoListItemController listController;
    /**
     * Turns a video's subject into the URL handed to the player.
     */
    public VideoPreloader proxy;
    public static final int MSG_PLAY_VIDEO = 1;
    /**
     * Bound to the main looper, so handleMessage and the view changes in playAt run on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PLAY_VIDEO) {
                // The message carries no position; it always targets layout position 0.
                playWhenResumed(0);
            }
        }
    };
    public MatchListAdapter adapter;
    /**
     * This same list instance is given to the adapter and the swipe helper, so any change to it
     * has to be followed by an adapter notification.
     */
    public List<Thread> items;
    public CameraPreview surfaceController;
    public SurfaceHolder surfaceHolder;
    public Metrics pageRequest;

    public static MatchFragment2 newInstance( ) {
        return new MatchFragment2();
    }


    @Override
    public void onNotInterestedSuccess() {

    }

    @Override
    public void onNotInterestedFailed() {

    }

    @Override
    public void onUserBlocked(String msg) {

    }

    @Override
    public void onVideoListFailed(int code, String msg) {

    }

    @Override
    public void onVideoListLoaded(List<Thread> data) {
        // This is computed before addAll, otherwise it would always be false. If the first reply
        // is empty, playAt finds no holder and does nothing, and the next non-empty reply is still
        // treated as the first page.
        boolean firstPage = this.items.isEmpty();
        this.items.addAll(data);
        this.adapter.notifyDataSetChanged();
        // Only the first page starts playback, queued behind the layout pass that
        // notifyDataSetChanged requested, so the holder for position 0 exists when playWhenResumed
        // runs; a later page leaves the top video playing.
        if (firstPage) {
            handler.sendEmptyMessage(MSG_PLAY_VIDEO);
        }



    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        this.binding = FragmentMatchBinding.inflate(inflater, container,false);
    }

    @Override
    public void initData() {
        // The presenter is built here but not stored; the presenter used by loadFirstPage has to
        // be set by that constructor or the base class.
        new VideoPresenter(this);
        // The request is sent with max 20 here, and loadFirstPage sets min to 1.
        this.pageRequest = new Metrics();
        this.pageRequest.max = 20;
        // The reply arrives in onVideoListLoaded, which writes to items and adapter, so initViews must
        // have run before any data comes back.
        loadFirstPage();


    }

    @Override
    public void initViews(Bundle savedInstanceState, View root) {
        // The surface and player are set up before the list, so both exist by the time the first
        // reply can trigger playAt.
        initSurface();
        initVideoView();
        this.items = new ArrayList<>();
        this.proxy = VideoPreloader.getInstance(this.context);
        this.adapter = new MatchListAdapter(items, this);
        this.binding.recyclerView.setAdapter(this.adapter);
        this.binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        CardSwipeHelper<Thread> helper = new CardSwipeHelper<>(this.binding.recyclerView.getAdapter(), this.items);
        // All four callbacks are empty; restarting playback after a card leaves is handled by the
        // detach hook below instead.
        helper.swipeListener = new CardSwipeListener<Thread>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {

            }

            @Override
            public void onSwipedOut(int direction) {

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, Thread thread, int direction) {

            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(helper) {
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                super.onChildViewDetachedFromWindow(view);
                Logger.debug("CardItemTouchHelperCallback", "------onChildViewDetachedFromWindow");
                // Clearing any pending play first debounces detaches. For example, detaches at 0
                // ms and 400 ms leave a single play at 1400 ms.
                handler.removeMessages(MSG_PLAY_VIDEO);
                handler.sendEmptyMessageDelayed(MSG_PLAY_VIDEO, 1000);

            }
        };
        // The layout manager is given the touch helper, and the helper is attached only after the
        // layout manager is set on the RecyclerView.
        CardLayoutManager cardLayoutManager = new CardLayoutManager(this.binding.recyclerView, itemTouchHelper);
        this.binding.recyclerView.setLayoutManager(cardLayoutManager);
        itemTouchHelper.attachToRecyclerView(this.binding.recyclerView);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onBlockFailed() {

    }


    public final void loadFirstPage(){
        // min is set back to 1 on every call, so this always requests the same starting point.
        this.pageRequest.min = 1;
        // The reply comes back through onVideoListLoaded. onVideoListFailed is empty, so a failure
        // leaves the list unchanged.
        this.presenter.getVideoList(this.pageRequest);
    }

    public final void initSurface() {
        this.surfaceHolder = this.binding.meSurfaceView.getHolder();
        // The preview is sized 92 × 125 dp, converted to pixels for the current screen density.
        this.surfaceController = new CameraPreview(this.surfaceHolder, this.binding.meSurfaceView,
                DensityUtil.dp2px(getContext(), 92f), DensityUtil.dp2px(getContext(), 125f));
        this.surfaceHolder.addCallback(surfaceCallback);
    }


    public final void initVideoView() {
        this.videoView = new MiloVideoView<>(this.context);
        this.videoView.setLooping(true);
        this.videoView.setCornner(DensityUtil.dp2px(this.context, 10f));
        this.videoView.setScreenScaleType(5);
        this.listController = new VideoListItemController(this.context);
        this.videoView.setVideoController(this.listController);
    }

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            // The preview is stopped before it is restarted, so every size or format change
            // reopens it against the new surface.
            surfaceController.stopPreview();
            surfaceController.startPreview();
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            surfaceController.stopPreview();
        }
    };



    public final void playWhenResumed(final int position) {
        // Playback starts at once only in the RESUMED state; in any other state it is deferred.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            playAt(position);
        }else{
            // Each deferred call adds its own observer, so two calls before a resume lead to two
            // playAt runs on that resume.
            this.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment2.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        // Removing the observer on destroy means a deferred play never fires for a
                        // fragment that is gone.
                        getLifecycle().removeObserver(this);
                    }else if (event == Lifecycle.Event.ON_RESUME) {
                        playAt(position);
                        // The observer removes itself after the first resume, so each deferred
                        // request plays at most once.
                        getLifecycle().removeObserver(this);
                    }

                }
            });
        }
    }

    public final void playAt(int position){
        // This returns null when nothing is laid out at that position yet, for example before the
        // first layout pass after a data change.
        RecyclerView.ViewHolder holder= this.binding.recyclerView.findViewHolderForLayoutPosition(position);

        // If the holder is missing, out of range, or of another type, nothing changes, including
        // playingPosition.
        if (holder != null && position < this.items.size()
                && holder instanceof MatchListAdapter.MatchViewHolder) {
            MatchListAdapter.MatchViewHolder vh = (MatchListAdapter.MatchViewHolder) holder;
            // A View can have only one parent, so the player must leave its previous card before
            // addView, or that call would throw.
            VideoPlayerHelper.removeFromParent(this.videoView);
            this.videoView.reset();
            Thread video = this.items.get(position);
            String playUrl = this.proxy.getPlayUrl(video.subject);
            this.videoView.setUrl(playUrl);
            this.listController.addControlComponent(vh.videoItemView, true);
            // Index 0 puts the video behind the container's other children, because children are
            // drawn in index order.
            vh.container.addView(this.videoView, 0);
            this.videoView.start();
            playingPosition = position;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, a delayed MSG_PLAY_VIDEO could reach playAt after the player below has
        // been released.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.release();
        }
    }
}
