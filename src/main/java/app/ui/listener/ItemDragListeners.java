/*
 * Declares two setters, one for the drag callback and one for the swipe callback, each allowed to
 * be null.
 */
package app.ui.listener;

import androidx.annotation.Nullable;

public interface ItemDragListeners {
    void setItemDragCallback(@Nullable ItemDragCallback listener);

    void setItemSwipeCallback(@Nullable ItemSwipeCallback listener);
}
