/*
 * Declares the three steps of an item drag: start at a position, each move from a source position
 * to a target position, and end at the final position.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemDragCallback {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target,
                          int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
