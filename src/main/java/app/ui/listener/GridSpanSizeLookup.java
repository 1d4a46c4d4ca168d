/*
 * Declares a callback that takes the GridLayoutManager, an item's view type and its position, and
 * returns that item's span size.
 */
package app.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

public interface GridSpanSizeLookup {
    int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType,
                    int position);
}
