/*
 * Declares swipe callbacks for start, clear and completed swipe, each given the ViewHolder and its
 * position. It also declares a draw hook that receives the Canvas, the active holder, its X and Y
 * offsets and a boolean flag.
 */
package app.ui.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemSwipeCallback {
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolders, int pos);

    void onItemSwipeClear(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    void onChildDraw(Canvas canvas, RecyclerView.ViewHolder actViewHolder, float moveX, float moveY,
                     boolean defaultDrawFrames);
}
