/*
 * Declares setters for click, long-click, span-size and child-click callbacks, each allowed to be
 * null. Two of them take handler types whose callbacks return a boolean; the others take listener
 * types that return void.
 */
package app.ui.listener;

import androidx.annotation.Nullable;

public interface ItemChildClickListeners {
    public void setOnItemClickListener(@Nullable OnItemClickListener listener);

    public void setOnItemLongClickListener(
        @Nullable OnItemChildLongClickHandler listener);

    public void setSpanSizeLookup(@Nullable GridSpanSizeLookup listener);

    public void setOnItemChildClickListener(@Nullable OnItemChildClickHandler listener);

    public void setOnItemChildLongClickListener(
        @Nullable OnItemChildClickListener listener);
}
