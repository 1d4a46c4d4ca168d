/*
 * Drives swipes of a card stack whose layout manager starts each swipe. While the top card moves,
 * it tilts up to MAX_ROTATION degrees, and the cards under it grow and drop toward the next slot.
 * Once the card is swiped out, its item is removed from the caller's list in place, the adapter is
 * refreshed and the listener is told, so the adapter must show that same list.
 */
package cardswipe;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.view.cardswipelayout.CardLayoutManager;

import java.util.List;

/**
 * Swipe callback for a card stack laid out by CardLayoutManager: the top card is swiped left or
 * right, tilts while it moves, and is removed from the list the adapter shows once it is out.
 */
public class CardSwipeHelper<T> extends ItemTouchHelper.Callback {

    /**
     * Largest tilt of the moving card, in degrees.
     */
    public static final float MAX_ROTATION = 15f;

    public final RecyclerView.Adapter adapter;
    public final List<T> dataList;
    public CardSwipeListener<T> swipeListener;

    public CardSwipeHelper(RecyclerView.Adapter adapter, List<T> dataList) {
        this.adapter = adapter;
        this.dataList = dataList;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * Swipes are started by CardLayoutManager on the top card only.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && swipeListener != null) {
            swipeListener.onStart();
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getLayoutPosition();
        // getLayoutPosition can be -1 (NO_POSITION), or the list may have shrunk meanwhile, so the
        // swipe is ignored rather than letting remove throw.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        T item = dataList.remove(position);
        // The whole set is refreshed because every remaining card moves up one level in scale and
        // offset.
        adapter.notifyDataSetChanged();
        if (swipeListener != null) {
            swipeListener.onSwiped(viewHolder, item, direction);
            // Fires once, after the last card leaves, with that card's direction.
            if (dataList.isEmpty()) {
                swipeListener.onSwipedOut(direction);
            }
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        // dX over the swipe distance, clamped to [-1, 1]. For example, a 1000 px list with
        // threshold 0.5 and dX -250 gives ratio -0.5, a tilt of -7.5 degrees.
        float ratio = threshold > 0 ? Math.max(-1f, Math.min(1f, dX / threshold)) : 0f;
        viewHolder.itemView.setRotation(ratio * MAX_ROTATION);
        // The cards below grow toward the size of the card above them as the top card leaves.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View child = recyclerView.getChildAt(i);
            // The loop treats the last child as the moving card and skips it; level counts how
            // many places below it a card sits.
            int level = childCount - 1 - i;
            // At full ratio, a card at level 2 takes the scale level 1 had at rest.
            float scale = 1 - CardLayoutManager.SCALE_STEP * (level - Math.abs(ratio));
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationY(CardLayoutManager.TRANSLATION_STEP * child.getResources().getDisplayMetrics().density
                    * (level - Math.abs(ratio)));
        }
        if (swipeListener != null) {
            int direction = ratio < 0 ? ItemTouchHelper.LEFT : ratio > 0 ? ItemTouchHelper.RIGHT : 0;
            swipeListener.onSwiping(viewHolder, ratio, direction);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Rotation set in onChildDraw is not reset by the base class, so it is cleared here before
        // the view is reused.
        viewHolder.itemView.setRotation(0f);
    }
}
