package cardswipe;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told by CardSwipeHelper about the swipes of the top card of a card stack.
 */
public interface CardSwipeListener<T> {
    /**
     * A swipe of the top card begins.
     */
    void onStart();

    /**
     * The card is being moved; ratio runs from -1 (fully left) to 1 (fully right).
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /**
     * The last card left the stack, in the given direction.
     */
    void onSwipedOut(int direction);

    /**
     * The card holding item was swiped away and removed from the list.
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T item, int direction);
}
