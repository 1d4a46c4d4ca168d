/*
 * Adds the same spacing, in pixels, on all four sides of every RecyclerView child.
 */
package app.adapter.alt;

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
        // Neighbouring offsets add up: with spacing 8, two rows in a vertical list sit 16 apart,
        // while the list edges get 8.
        rect.top = spacing;
        rect.left = spacing;
        rect.right = spacing;
        rect.bottom = spacing;
    }
}
