package ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemDecoration thêm khoảng cách (top, left, right, bottom) cho mỗi item trong RecyclerView.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Applied unchanged as pixels on every side, so two neighbours are separated by twice this
     * value.
     */
    public final int spacing; // khoảng cách (px) mong muốn cho mỗi hướng

    /**
     * The value is stored as is, with no dp-to-px conversion; callers must pass pixels despite the
     * parameter name.
     */
    public SpacingItemDecoration(int spacingDp) {
        this.spacing = spacingDp;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        // Gán khoảng cách đồng đều cho bốn hướng
        outRect.top = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
