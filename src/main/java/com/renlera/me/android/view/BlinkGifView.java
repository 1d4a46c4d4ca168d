/*
 * Plays an animated image decoded as an android.graphics.Movie from a raw resource and stretches
 * each frame to the view's size. Each onDraw turns the uptime elapsed since startTime into a
 * position within one pass (advanceFrame), draws that frame and, while the view is visible,
 * requests the next redraw. Playback therefore keeps itself going through redraw requests. In
 * looping mode it never stops; otherwise it pauses after loopCount passes and reports onComplete.
 * When a LifecycleOwner is known, invalidate and postInvalidateOnAnimation go through an observer
 * that forwards the request on ON_RESUME and drops it once the owner is destroyed.
 */
package com.renlera.me.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.renlera.me.android.AppAttrs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BlinkGifView extends View {
    /**
     * Taken from the context when it is a LifecycleOwner, or set through setLifecycleOwner. When
     * null, redraw requests go straight to View.
     */
    public LifecycleOwner lifecycleOwner;
    /**
     * Pass length in milliseconds, used when the movie reports a duration of 0 so that the modulo
     * and division in advanceFrame never divide by zero.
     */
    public static final int DEFAULT_DURATION = 1000;
    public int resId = 0;
    public Movie movie = null;

    /**
     * 0 means not started, and advanceFrame then takes the current uptime. resume overwrites it,
     * so playback restarts from the first frame.
     */
    public long startTime = 0;
    /**
     * Position in milliseconds within the current pass, passed to Movie.setTime before each draw.
     */
    public int currentTime = 0;
    public float offsetX = 0;
    public float offsetY = 0;
    public float scaleFactor = 0;

    public int pendingFrame = 0;
    public int pendingLoop = 0;

    /**
     * When true, onDraw redraws the current frame but schedules no further redraw, so the
     * animation stops.
     */
    public volatile boolean paused = false;
    public volatile boolean looping = true;
    /**
     * setLoopCount stores the requested count plus one. In non-looping mode, onDraw stops at a
     * wrap once loopCount - loopsDone is at most 1.
     */
    public int loopCount = 1;
    /**
     * Gate for scheduleRedraw, updated from view, window and screen visibility and on every
     * layout.
     */
    public boolean visible = true;
    public PlayListener playListener;
    /**
     * Position drawn on the previous frame. A new position smaller than this marks a wrap to a new
     * pass.
     */
    public int lastPosition;
    /**
     * Number of whole passes since startTime, recomputed on every frame.
     */
    public int loopsDone = 0;
    public boolean playing;

    public interface PlayListener {
        void onProgress(float progress);

        void onLoop(int loop);

        void onComplete();
    }


    public BlinkGifView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public BlinkGifView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }


    /**
     * Requires a non-null movie. Width and height are scaled separately, so a 100x50 movie in a
     * 300x300 view is scaled by 3 and 6 and its aspect ratio is not kept.
     */
    public final void drawFrame(Canvas canvas) {
        movie.setTime(currentTime);
        canvas.save();
        canvas.scale(1f * getWidth() / movie.width(), 1f * getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    public final void scheduleRedraw() {
        if (visible) {
            postInvalidateOnAnimation();
        }
    }

    public int getDuration() {
        if (movie != null) {
            return movie.duration();
        }
        return 0;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public boolean isLooping() {
        return looping;
    }

    /**
     * Reports only the paused flag, whether or not a movie is loaded.
     */
    public boolean isPlaying() {
        return !paused;
    }

    /**
     * If the owner is already resumed, the observer added below is brought up to the current state
     * at once, receives ON_RESUME and redraws immediately. Otherwise the redraw waits for the next
     * resume.
     */
    @Override
    public void invalidate() {
        if (lifecycleOwner == null) {
            super.invalidate();
            return;
        }

        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // defer the redraw until the owner is resumed
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    BlinkGifView.super.invalidate();
                    lifecycleOwner.getLifecycle().removeObserver(this);
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycleOwner.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /**
     * invalidate makes onDraw run once more through the paused branch, which draws the frame and
     * schedules nothing.
     */
    public void pause() {
        if (!paused) {
            paused = true;
            invalidate();
        }
    }

    /**
     * startTime is reset even when the view was not paused, so the position starts again from 0.
     * lastPosition still holds the old position, so advanceFrame can count the first frame
     * afterwards as a wrap.
     */
    public void resume() {
        startTime = SystemClock.uptimeMillis();
        if (paused) {
            paused = false;
            invalidate();
        }
    }

    public final void initFromAttributes(Context context, AttributeSet attrs) {
        // the movie is drawn on a software layer
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray typedValues = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.BlinkGifView);
        // Index 0 is the raw resource id, or -1 when it is absent. Index 1 is the initial paused
        // flag.
        resId = typedValues.getResourceId(0, -1);
        paused = typedValues.getBoolean(1, false);
        typedValues.recycle();

        if (resId != -1) {
            try (InputStream is = getResources().openRawResource(resId)) {
                movie = Movie.decodeStream(is);
            } catch (IOException ignored) {
            }
        }

        lifecycleOwner = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;
    }

    /**
     * Returns true when the position has wrapped to a new pass. Example: duration 800, startTime
     * 1000 and now 2900 give an elapsed time of 1900, so newPosition is 300 and loopsDone is 2.
     * With lastPosition at 700, 300 < 700 marks a wrap and onLoop(2) is called. onDraw updates
     * lastPosition; this method does not.
     */
    public final boolean advanceFrame() {
        boolean animationEnd = false;
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int dur = movie.duration();
        if (dur == 0) {
            dur = DEFAULT_DURATION;
        }
        int newPosition = (int) ((now - startTime) % dur);
        loopsDone = (int) ((now - startTime) / dur);
        if (playListener != null) {
            // Progress is computed from the previous frame's time and the substituted duration.
            float progress = 1f * currentTime / dur;
            playListener.onProgress(progress);
        }

        currentTime = newPosition;
        // the position wrapped around, so one pass has finished
        if (currentTime < lastPosition) {
            animationEnd = true;
            if (playListener != null) {
                playListener.onLoop(loopsDone);
            }
        }

        return animationEnd;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (movie != null) {
            if (paused) {
                drawFrame(canvas);
            } else if (looping) {       // 循环播放
                advanceFrame();
                drawFrame(canvas);
                scheduleRedraw();
                // Saved after drawing so that the next advanceFrame can detect a wrap.
                lastPosition = currentTime;
            } else { //not looping
                boolean animationEnd = advanceFrame();
                // Example: setLoopCount(2) stores 3. At the first wrap loopsDone is 1, and 3 - 1 =
                // 2 keeps playing. At the second wrap 3 - 2 = 1 stops, so two passes play. With
                // the default loopCount of 1, the check holds at the first wrap.
                if (loopCount - loopsDone <= 1 && animationEnd) {
                    // Shows the last frame of the finished pass instead of the start frame the
                    // position wrapped to.
                    currentTime = lastPosition;
                    drawFrame(canvas);
                    if (playListener != null) {
                        playListener.onComplete();
                    }
                    // Setting paused without scheduling a redraw ends playback, and isPlaying then
                    // returns false.
                    paused = true;
                } else {
                    // The frame advanced above is drawn and the next redraw is scheduled.
                    drawFrame(canvas);
                    scheduleRedraw();
                }
                lastPosition = currentTime;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        offsetX = 0;
        offsetY = 0;

        // Refreshes the redraw gate from the view's current visibility.
        visible = getVisibility() == View.VISIBLE;
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // When the screen turns on, scheduleRedraw restarts the redraw chain. When it turns off,
        // the chain stops after the current frame.
        this.visible = screenState == SCREEN_STATE_ON;
        scheduleRedraw();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible again restarts the redraw chain that stopped while the view was hidden.
        this.visible = visibility == VISIBLE;
        scheduleRedraw();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.visible = visibility == VISIBLE;
        scheduleRedraw();
    }

    /**
     * Same deferral as invalidate, applied to the per-frame redraw that scheduleRedraw posts.
     */
    @Override
    public void postInvalidateOnAnimation() {
        if (lifecycleOwner == null) {
            super.postInvalidateOnAnimation();
            return;
        }
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }

        // defer the redraw until the owner is resumed
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    BlinkGifView.super.postInvalidateOnAnimation();
                    lifecycleOwner.getLifecycle().removeObserver(this);
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycleOwner.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    /**
     * Replaces the movie without resetting startTime, lastPosition or paused, so the new movie
     * continues from the current elapsed time.
     */
    public void setGifResource(int resId) {
        this.resId = resId;
        try (InputStream is = getResources().openRawResource(this.resId)) {
            movie = Movie.decodeStream(is);
        } catch (IOException ignored) {
        }
        requestLayout();
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void setLoop(boolean looping) {
        this.looping = looping;
    }

    public void setLoopCount(int loopCount) {
        // The +1 matches the stop check in onDraw, so n passes play. loopsDone is recomputed from
        // startTime on the next frame, so passes still count from startTime. looping is switched
        // off so that the count applies.
        this.loopCount = loopCount + 1;
        this.loopsDone = 0;
        this.looping = false;
    }

    public void setOnPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }
}
