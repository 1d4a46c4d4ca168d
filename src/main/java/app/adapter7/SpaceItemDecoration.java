/*
 * Puts an equal pixel gap on the top, left, right and bottom of every RecyclerView child.
 */
package app.adapter7;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // Gaps between items double: spacing 10 gives 20 between neighbours in a vertical list but
        // 10 at its edges.
        rect.top = spacing;
        rect.left = spacing;
        rect.right = spacing;
        rect.bottom = spacing;
    }
}
