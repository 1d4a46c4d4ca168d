/*
 * Shows a stack of video cards over a small camera preview, using an overlay card layout and a
 * StackCallback-driven ItemTouchHelper. initData sends the list request, and onVideoListLoaded
 * appends each reply and refreshes the adapter without starting playback. Playback goes through
 * the handler message or playWhenResumed. playWhenResumed plays now if the fragment is resumed,
 * otherwise on the next ON_RESUME. playAt moves the one shared videoView into the card at the
 * given layout position. onDestroy clears pending messages and releases the player.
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
import com.renlera.me.android.view.swipecard.OverLayCardLayoutManager;

import video6.VideoContract;
import video6.VideoPresenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import video.adapter.VideoPreloader;
import videolist.VideoPlayerHelper;

import app.cardstack.CardLayoutInit;
import app.cardstack.StackCallback;

import java.util.ArrayList;
import java.util.List;

public class MatchFragment3  extends BaseMvpFragment<FragmentMatchBinding, VideoContract.VideoPresenter>
        implements VideoContract.VideoView  {
    // Layout position of the video that is currently playing
    public int playingPosition;
    /**
     * One player shared by all cards; playAt re-parents it into whichever card is playing.
     */
    public MiloVideoView videoView;
    public VideoListItemController listController;
    public VideoPreloader proxy;
    public static final int MSG_PLAY_VIDEO = 1;
    /**
     * Runs on the main looper; a MSG_PLAY_VIDEO message always targets layout position 0.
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
    public MatchListAdapter adapter;
    /**
     * The adapter and StackCallback receive this same instance, so they see every append made
     * here.
     */
    public List<Thread> items;
    public CameraPreview surfaceController;
    public SurfaceHolder surfaceHolder;
    public Metrics pageRequest;

    public static MatchFragment3 newInstance( ) {
        return new MatchFragment3();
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
        // Every reply is appended to the end; there is no first-page check and no playback trigger
        // here.
        this.items.addAll(data);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        this.binding = FragmentMatchBinding.inflate(inflater, container,false);
    }

    @Override
    public void initData() {
        new VideoPresenter(this);
        this.pageRequest = new Metrics();
        // Together with min = 1 in loadFirstPage, this forms the request sent to the presenter.
        this.pageRequest.max = 20;
        loadFirstPage();
    }

    @Override
    public void initViews(Bundle savedInstanceState, View root) {
        initSurface();
        initVideoView();
        // items is created after the surface and player but before the adapter, which takes this
        // list directly.
        this.items = new ArrayList<>();
        this.proxy = VideoPreloader.getInstance(this.context);
        this.adapter = new MatchListAdapter(items, this);
        this.binding.recyclerView.setAdapter(this.adapter);
        // The layout manager is installed before CardLayoutInit and the touch callback are set up.
        this.binding.recyclerView.setLayoutManager(new OverLayCardLayoutManager());
        CardLayoutInit.init(getContext());
        //OverLayCardCallback 引用 ItemTouchHelper的中间类
        StackCallback callback = new StackCallback(this.binding.recyclerView, this.adapter, this.items);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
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
        // min goes back to 1 each time this runs.
        this.pageRequest.min = 1;
        // Results arrive via onVideoListLoaded; onVideoListFailed does nothing, so a failed load
        // leaves the stack as it was.
        this.presenter.getVideoList(this.pageRequest);
    }

    public final void initSurface() {
        this.surfaceHolder = this.binding.meSurfaceView.getHolder();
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
            // The preview restarts on each surface change so that it matches the new dimensions.
            surfaceController.stopPreview();
            surfaceController.startPreview();
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            surfaceController.stopPreview();
        }
    };



    public final void playWhenResumed(final int position) {
        // In any state other than RESUMED, playback waits for the observer below.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            playAt(position);
        }else{
            this.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (MatchFragment3.this != null && event == Lifecycle.Event.ON_DESTROY) {
                        // On destroy the observer only unregisters, so no deferred play happens.
                        getLifecycle().removeObserver(this);
                    }else if (event == Lifecycle.Event.ON_RESUME) {
                        playAt(position);
                        // A one-shot observer: after its first resume it removes itself.
                        getLifecycle().removeObserver(this);
                    }

                }
            });
        }
    }

    public final void playAt(int position){
        // This is null until a card has been laid out at that position.
        RecyclerView.ViewHolder holder= this.binding.recyclerView.findViewHolderForLayoutPosition(position);

        // If any check fails, the method returns without touching the player or playingPosition.
        if (holder != null && position < this.items.size()
                && holder instanceof MatchListAdapter.MatchViewHolder) {
            MatchListAdapter.MatchViewHolder vh = (MatchListAdapter.MatchViewHolder) holder;
            // The player must leave its old parent before the addView below, since a View can have
            // only one parent.
            VideoPlayerHelper.removeFromParent(this.videoView);
            this.videoView.reset();
            Thread video = this.items.get(position);
            String playUrl = this.proxy.getPlayUrl(video.subject);
            this.videoView.setUrl(playUrl);
            this.listController.addControlComponent(vh.videoItemView, true);
            // Adding at index 0 draws the video beneath the card's other children.
            vh.container.addView(this.videoView, 0);
            this.videoView.start();
            playingPosition = position;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This drops any queued play so it cannot run against the player released just below.
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.release();
        }
    }
}
