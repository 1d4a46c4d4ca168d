/*
 * Shows a stack of swipeable video cards loaded through the presenter, plays a video inside a card
 * and runs a small camera preview on a SurfaceView. initPresenter requests page 1 with 20 items.
 * onDataLoaded appends them to items, refreshes the adapter and posts MSG_PLAY_VIDEO, which the
 * main-thread handler turns into playWhenResumed(0). One MiloVideoView instance is moved into
 * whichever card holder plays. When the touch helper sees a card view detach, playback of position
 * 0 is requested again one second later.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.base.base2.video.util.MiloVideoView;
import com.renlera.me.android.base.base2.video.util.VideoListItemController;
import com.renlera.me.android.view.CameraPreview;
import com.renlera.me.android.view.cardswipelayout.CardLayoutManager;

import app.base.BaseMvpFragment;
import app.binding2.FragmentMatchBinding;
import app.adapter2.MatchVideoAdapter;
import app.core.DensityUtil;
import app.model2.Thread;
import app.request.Metrics;

import video.VideoContract;
import video.VideoPresenter;

import cardswipe.CardSwipeHelper;
import cardswipe.CardSwipeListener;

import player.VideoCacheManager;
import player.VideoPlayerHelper;

import log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MatchFragment2 extends BaseMvpFragment<FragmentMatchBinding, VideoContract.Presenter> implements VideoContract.VideoView{
    public static final int MSG_PLAY_VIDEO = 1;

    public Metrics pageRequest;

    /**
     * Backing list shared by the adapter and CardSwipeHelper. onDataLoaded needs this list and
     * adapter to exist already, both created in onViewReady.
     */
    public List<Thread> items;

    public MatchVideoAdapter adapter;

    public VideoListItemController videoController;

    /**
     * Single player reused for every card; playAt detaches it from its old parent before adding it
     * to a new card.
     */
    public MiloVideoView videoView;

    /**
     * Layout position of the card the player was last added to.
     */
    public int playingPosition;

    public VideoCacheManager videoUrlHelper;

    public CameraPreview surfaceHelper;

    public SurfaceHolder surfaceHolder;

    public static MatchFragment2 newInstance() {
        return new MatchFragment2();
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
        // Results are appended rather than replaced, so a second load adds to the existing cards.
        items.addAll(threads);
        adapter.notifyDataSetChanged();
        // Posted so the RecyclerView lays out position 0 first, since playAt needs a bound holder.
        handler.sendEmptyMessage(MSG_PLAY_VIDEO);
    }

    /**
     * Runs on the main looper, so playback and view changes happen on the UI thread. Every
     * MSG_PLAY_VIDEO targets layout position 0.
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
        // The created presenter is not kept here; requestPage calls the inherited presenter field.
        new VideoPresenter(this);
        pageRequest = new Metrics();
        pageRequest.pageSize = 20;
        requestPage();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, View content) {
        // The camera surface and the shared player are prepared before the adapter, so playAt has
        // a player once data arrives.
        initSurface();
        initVideoView();
        items = new ArrayList<>();
        videoUrlHelper = VideoCacheManager.getInstance(context);
        adapter = new MatchVideoAdapter(items, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The helper gets the same adapter and items list, so both work on the list the adapter
        // displays.
        CardSwipeHelper<Thread> call = new CardSwipeHelper<>(binding.recyclerView.getAdapter(), items);
        // Every swipe callback is empty; playback after a swipe comes from the detach hook below
        // instead.
        call.swipeListener = new CardSwipeListener<Thread>() {
            @Override
            public void onSwipeStart() {

            }

            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
            }

            @Override
            public void onSwiped(int position) {

            }

            @Override
            public void onSwipeEnd(RecyclerView.ViewHolder viewHolder, Thread item, int position) {

            }
        };
        final ItemTouchHelper callback = new ItemTouchHelper(call) {
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                super.onChildViewDetachedFromWindow(view);
                Logger.log("CardItemTouchHelperCallback", "------onChildViewDetachedFromWindow");

                // Removing pending messages first collapses several detaches into one request,
                // sent 1000 ms after the last one. For example, detaches at 0 ms and 300 ms give a
                // single play at 1300 ms.
                handler.removeMessages(MSG_PLAY_VIDEO);
                handler.sendEmptyMessageDelayed(MSG_PLAY_VIDEO, 1000);
            }
        };
        // The layout manager gets the touch helper, and the helper is then attached to the same
        // RecyclerView.
        CardLayoutManager manager = new CardLayoutManager(binding.recyclerView, callback);
        binding.recyclerView.setLayoutManager(manager);
        callback.attachToRecyclerView(binding.recyclerView);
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
        // Page is reset to 1 on each call, so repeated calls reload the first page.
        pageRequest.page = 1;
        presenter.loadVideos(pageRequest);
    }

    public final void initSurface() {
        surfaceHolder = binding.meSurfaceView.getHolder();
        // Preview area is 92 by 125 dp, converted to pixels for the current density.
        surfaceHelper = new CameraPreview(surfaceHolder, binding.meSurfaceView, DensityUtil.dp2px(getContext(), 92), DensityUtil.dp2px(getContext(), 125));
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
     * The preview restarts on every surface change so it follows the new size, and a running
     * preview is stopped before the new one starts. Destroying the surface stops it.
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
     * Plays at once if the fragment is resumed. Otherwise it registers a one-shot observer that
     * plays on the next ON_RESUME and removes itself, or removes itself on ON_DESTROY without
     * playing. Each call made while not resumed adds its own observer.
     */
    public final void playWhenResumed(final int position) {
        if (MatchFragment2.this.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            playAt(position);
        } else {
            MatchFragment2.this.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment2.this != null
                            && event == Lifecycle.Event.ON_DESTROY) {
                        MatchFragment2.this.getLifecycle().removeObserver(this);
                        return;
                    }
                    if (event == Lifecycle.Event.ON_RESUME) {
                        playAt(position);
                        MatchFragment2.this.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    public final void playAt(int position) {
        // Returns with no change when the card at this layout position has no holder yet or the
        // position is past the end of items, for example position 0 with an empty list.
        RecyclerView.ViewHolder holder = binding.recyclerView.findViewHolderForLayoutPosition(position);
        if (holder == null || position >= items.size()) {
            return;
        }
        if (holder instanceof MatchVideoAdapter.MatchViewHolder) {
            MatchVideoAdapter.MatchViewHolder currentHolder = (MatchVideoAdapter.MatchViewHolder) holder;
            // The shared player is pulled out of its previous card and released before it gets the
            // new URL.
            VideoPlayerHelper.removeFromParent(videoView);
            videoView.release();
            Thread thread = items.get(position);
            String url = videoUrlHelper.getCacheUrl(thread.subject);
            videoView.setUrl(url);
            videoController.addControlComponent(currentHolder.videoView, true);
            // Index 0 places the player beneath the container's other children.
            currentHolder.container.addView(videoView, 0);
            videoView.start();
            playingPosition = position;
        }
    }

    @Override
    public void onDestroy() {
        // Pending play messages are dropped so that no play runs after destruction, then the
        // shared player is released.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.release();
        }
    }
}
