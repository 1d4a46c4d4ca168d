/*
 * Adds vertical gaps to a RecyclerView and paints them. getItemOffsets reserves firstSpace above
 * the row at adapter position 0 and space below every row. onDraw fills each reserved bottom gap
 * with the paint's colour, inset by the list's own padding plus the extra left and right padding.
 */
package widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list spacing: a gap above the first row and below every row, painted in one colour
 * between the left and right padding. All sizes are in pixels.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int firstSpace;
    public final int space;
    public final int paddingLeft;
    public final int paddingRight;
    public final Paint paint = new Paint();

    public SpaceItemDecoration(int firstSpace, int space, int color, int paddingLeft, int paddingRight) {
        this.firstSpace = firstSpace;
        this.space = space;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view the adapter no longer knows reports NO_POSITION (-1), so it gets no top gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = firstSpace;
        }
        outRect.bottom = space;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + paddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only the gap below each row is painted, so the first row's top gap stays unpainted.
            canvas.drawRect(left, child.getBottom(), right, child.getBottom() + space, paint);
        }
    }
}
