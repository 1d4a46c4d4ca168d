/*
 * Makes a RecyclerView behave as a swipeable card stack: a swiped card's item moves to the front
 * of the list, and while a card is dragged the cards under it grow and rise toward the next
 * position. Sizes come from CardLayoutInit's static fields, which must be initialized first. The
 * callback changes the list passed to its constructor directly.
 */
package app.cardstack;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class StackCallback extends ItemTouchHelper.SimpleCallback {

    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public List items;

    public StackCallback(RecyclerView recyclerView, RecyclerView.Adapter adapter, List items) {
        // No drag directions; swipes are allowed up, down, left and right.
        this(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, recyclerView, adapter, items);
    }

    public StackCallback(int dragDirs, int swipeDirs, RecyclerView recyclerView, RecyclerView.Adapter adapter, List items) {
        super(dragDirs, swipeDirs);

        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false rejects drag reordering, so only swipes change the order.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The item is moved to index 0 rather than dropped, so the list size never changes; a full
        // refresh covers both the removal and the insertion.
        Object pictureModel = items.remove(viewHolder.getLayoutPosition());
        items.add(0, pictureModel);
        adapter.notifyDataSetChanged();
    }

    //滑动距离的参考值：RecyclerView宽度的一半
    public float getThreshold(RecyclerView.ViewHolder viewHolder) {
        return recyclerView.getWidth() * 0.5f;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        //控制卡片移动
        double rate = Math.sqrt(dX * dX + dY * dY) / (getThreshold(viewHolder) );
        // rate is drag distance over half the width, capped at 1; e.g. a 1000 px wide view gives
        // 0.6 for a 300 px drag and 1 for 700 px.
        if (rate > 1){
            rate = 1;
        }
        int childCount = recyclerView.getChildCount();
        for(int i = 0; i < childCount; i++){
            View child = recyclerView.getChildAt(i);
            // The last child is level 0, the dragged card, which this loop leaves alone; earlier
            // children sit deeper.
            int level = childCount - i - 1;

            if (level > 0) {
                // Each level shrinks one scaleStep and recovers up to one step as rate nears 1;
                // e.g. level 2 at rate 0.5 gives 1 - 0.1 + 0.025 = 0.925.
                child.setScaleX((float) (1 - CardLayoutInit.scaleStep * level+ CardLayoutInit.scaleStep * rate));
                // Only levels below visibleCount - 1 (1 and 2 by default) get Y scale and offset;
                // deeper cards keep their earlier Y values.
                if (level < CardLayoutInit.visibleCount - 1) {
                    child.setScaleY((float) (1 - CardLayoutInit.scaleStep * level + CardLayoutInit.scaleStep * rate));
                    // e.g. offset 45 px, level 2, rate 0.5 gives 90 - 22.5 = 67.5 px.
                    child.setTranslationY((float) (CardLayoutInit.translationOffset * level - CardLayoutInit.translationOffset * rate));
                }
            }
        }
    }

}
