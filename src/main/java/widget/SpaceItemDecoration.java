package widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given height and colour between the rows of a vertical list, inset from the left and
 * right edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int top;
    public final int space;
    public final Paint paint = new Paint();
    public final int left;
    public final int right;

    public SpaceItemDecoration(int top, int space, int color, int left, int right) {
        this.top = top;
        this.space = space;
        this.left = left;
        this.right = right;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, top, 0, space);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft() + left, child.getBottom(),
                    parent.getWidth() - parent.getPaddingRight() - right, child.getBottom() + space, paint);
        }
    }
}
