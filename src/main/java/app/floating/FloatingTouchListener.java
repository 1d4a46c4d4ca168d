/*
 * Drags a floating view inside its FrameLayout by rewriting the view's left and top margins. On
 * release it snaps the view to the nearer side edge and treats a short, nearly still press as a
 * click. The down event caches the layout params and the press point. Each move event shifts the
 * margins by the finger's delta and clamps them to the screen size from AppRuntime. The up event
 * writes the final margins into the shared FloatingPosition, so other screens can place their copy
 * of the view at the same spot.
 */
package app.floating;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.common2.Logger;

import app.core.AppRuntime;

public class FloatingTouchListener implements View.OnTouchListener {
    public FrameLayout parentLayout;
    public View floatingView;
    public FloatingPosition position;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * Last raw pointer position; it is reset on each move, so the next move adds only the new
     * delta.
     */
    public float downX;
    public float downY;
    public float rawX;
    public float rawY;
    public FloatingWindowManager.FloatingClickHandler clickListener;
    public long downTime;
    /**
     * Fixed at press time together with downTime, and used only for click detection on release.
     */
    public float pressRawX;
    public float pressRawY;

    public FloatingTouchListener(FrameLayout parentLayout, View floatingView, FloatingPosition position) {
        this.layoutParams = null;
        this.parentLayout = parentLayout;
        this.floatingView = floatingView;
        this.position = position;
    }

    public FloatingTouchListener(FrameLayout parentLayout, View floatingView, FloatingPosition position, FloatingWindowManager.FloatingClickHandler clickListener) {
        this.layoutParams = null;
        this.parentLayout = parentLayout;
        this.floatingView = floatingView;
        this.position = position;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                // These params are mutated in place by later events; move events are ignored until
                // this has run.
                this.layoutParams = (FrameLayout.LayoutParams) this.floatingView.getLayoutParams();
                this.downX = event.getRawX();
                this.downY = event.getRawY();


                Logger.debug("onTouch-ACTION_DOWN", this.downX + "=" + this.downY);

                this.pressRawX = this.downX;
                this.pressRawY = this.downY;
                this.downTime = System.currentTimeMillis();
                break;
            // Release (MotionEvent action 1, up). Example with screenWidth 1080 and width 200: the
            // threshold is 540 - 100 = 440, so leftMargin 500 snaps to 880 and leftMargin 300
            // snaps to 0.
            case 1:
                // snap to the nearer horizontal edge
                if (this.layoutParams.leftMargin > AppRuntime.AppRuntimeHolder.getInstance().screenWidth / 2 - this.layoutParams.width / 2) {
                    this.layoutParams.leftMargin = AppRuntime.AppRuntimeHolder.getInstance().screenWidth - this.layoutParams.width;
                } else {
                    this.layoutParams.leftMargin = 0;
                }

                this.position.x = (float) this.layoutParams.leftMargin;
                this.position.y = (float) this.layoutParams.topMargin;
                this.parentLayout.updateViewLayout(this.floatingView, this.layoutParams);
                // Counts as a click if the press lasted under 500 ms and the pointer moved under
                // 10 px in a straight line from the press point. For example, dx 6 and dy 8 give a
                // distance of exactly 10, which is not a click.
                long downTime = System.currentTimeMillis() - this.downTime;
                if (downTime < 500L) {
                    double xMoveSquared = Math.pow((double) Math.abs(event.getRawX() - this.pressRawX), 2.0D);
                    double yMoveSquared = Math.pow((double) Math.abs(event.getRawY() - this.pressRawY), 2.0D);
                    double moveDistance = Math.sqrt(xMoveSquared + yMoveSquared);
                    if (moveDistance < (double) 10.0F) {
                        this.clickListener.onClick(v);
                    }
                }
                break;
            case 2:
                if (this.layoutParams == null) {
                    return false;
                }

                this.rawX = event.getRawX();
                this.rawY = event.getRawY();
                Logger.debug("onTouch-ACTION_MOVE-start", this.layoutParams.getMarginStart() + "=");
                // The new margin is the old margin plus the pointer delta since the last event.
                // For example, left 100 with the pointer going from 300 to 340 gives 140.
                int xMove = (int) ((float) this.layoutParams.leftMargin + this.rawX - this.downX);
                int yMove = (int) ((float) this.layoutParams.topMargin + this.rawY - this.downY);
                // Clamps so the view stays fully on screen: margins are never negative, and the
                // right and bottom edges never pass the screen width and height.
                xMove = xMove < 0 ? 0 : xMove;
                yMove = yMove < 0 ? 0 : yMove;
                if (xMove + this.layoutParams.width > AppRuntime.AppRuntimeHolder.getInstance().screenWidth) {
                    xMove = AppRuntime.AppRuntimeHolder.getInstance().screenWidth - this.layoutParams.width;
                }

                if (yMove + this.layoutParams.height > AppRuntime.AppRuntimeHolder.getInstance().screenHeight) {
                    yMove = AppRuntime.AppRuntimeHolder.getInstance().screenHeight - this.layoutParams.height;
                }

                Logger.debug("onTouch-ACTION_MOVE", xMove + "=" + yMove);
                this.layoutParams.leftMargin = xMove;
                this.layoutParams.topMargin = yMove;
                this.parentLayout.updateViewLayout(this.floatingView, this.layoutParams);
                // Rebases so the next move uses the delta from this event, not from the original
                // press.
                this.downX = this.rawX;
                this.downY = this.rawY;
        }

        return true;
    }
}
