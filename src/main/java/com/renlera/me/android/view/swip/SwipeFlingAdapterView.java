package com.renlera.me.android.view.swip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards, one per adapter item, item 0 on top. The top card can be dragged and flung
 * to the left (pass) or to the right (like), or swiped by code with {@link #swipeLeft(int)} and
 * {@link #swipeRight(int)}. When it leaves, the listener is told to drop item 0 from its adapter,
 * then which way the card went; a tap on the top card reaches the item-click listener.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    /** Hears the top card's drags and exits. */
    public interface FlingListener<T> {
        /** The top card has left: the adapter is to drop its item 0. */
        void onRemoveFirstItem();

        /** The card of item left to the left. */
        void onPass(T item);

        /** The card of item left to the right. */
        void onLike(T item);

        /** The adapter changed and holds no more than {@link #ABOUT_TO_EMPTY} items. */
        void onAboutToEmpty(int itemsInAdapter);

        /**
         * The top card moved: distance is how far it is from its place as a share of the distance
         * that flings it (0..1); direction is that share signed, negative towards pass and positive
         * towards like.
         */
        void onCardDrag(float distance, float direction);

        /** The card's exit is complete (after onRemoveFirstItem and onPass or onLike). */
        void onCardExited(View card);
    }

    /** Hears taps on the top card. */
    public interface OnItemClickListener {
        void onItemClick(MotionEvent event, View view, Object dataObject);
    }

    /** Cards shown at once: the top card and the one behind it. */
    public static final int MAX_VISIBLE = 2;
    /** onAboutToEmpty is called when a change leaves this many items or fewer. */
    public static final int ABOUT_TO_EMPTY = 3;

    public Adapter adapter;
    public FlingListener flingListener;
    public OnItemClickListener itemClickListener;
    public boolean needSwipe = true;
    public View topCard;
    public boolean exiting;
    public boolean dataChanged;
    public final int touchSlop;
    public float downX;
    public float downY;
    public boolean dragging;
    public MotionEvent downEvent;

    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            int count = adapter.getCount();
            if (flingListener != null && count <= ABOUT_TO_EMPTY) {
                flingListener.onAboutToEmpty(count);
            }
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIsNeedSwipe(boolean needSwipe) {
        this.needSwipe = needSwipe;
    }

    public void setFlingListener(FlingListener listener) {
        this.flingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return topCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("the top card is always item 0");
    }

    /** Flings the top card out to the left over duration ms, as a pass. */
    public void swipeLeft(int duration) {
        fling(false, duration);
    }

    /** Flings the top card out to the right over duration ms, as a like. */
    public void swipeRight(int duration) {
        fling(true, duration);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureCard(getChildAt(i));
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dataChanged && !exiting) {
            dataChanged = false;
            removeAllViewsInLayout();
            topCard = null;
            int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_VISIBLE);
            // Added from the back, so item 0 is drawn last, on top.
            for (int i = count - 1; i >= 0; i--) {
                View card = adapter.getView(i, null, this);
                LayoutParams params = card.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(card, -1, params, true);
                measureCard(card);
                if (i == 0) {
                    topCard = card;
                }
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View card = getChildAt(i);
            int x = (getWidth() - card.getMeasuredWidth()) / 2;
            int y = (getHeight() - card.getMeasuredHeight()) / 2;
            card.layout(x, y, x + card.getMeasuredWidth(), y + card.getMeasuredHeight());
        }
    }

    public final void measureCard(View card) {
        LayoutParams params = card.getLayoutParams();
        int width = params != null && params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getMeasuredWidth(), params != null
                && params.width == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        int height = params != null && params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getMeasuredHeight(), params != null
                && params.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        card.measure(width, height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return topCard != null && !exiting;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topCard == null || exiting) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                downEvent = MotionEvent.obtain(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && needSwipe) {
                    dragging = true;
                }
                if (dragging) {
                    moveCard(dx, event.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    float offset = topCard.getTranslationX();
                    if (Math.abs(offset) > flingDistance()) {
                        fling(offset > 0, 200);
                    } else {
                        moveCard(0, 0);
                    }
                } else if (itemClickListener != null && adapter.getCount() > 0) {
                    itemClickListener.onItemClick(downEvent != null ? downEvent : event, topCard, adapter.getItem(0));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    moveCard(0, 0);
                }
                return true;
            default:
                return true;
        }
    }

    /** How far the top card must be dragged to leave: a quarter of this view's width. */
    public final float flingDistance() {
        return Math.max(1, getWidth() / 4f);
    }

    public final void moveCard(float dx, float dy) {
        topCard.setTranslationX(dx);
        topCard.setTranslationY(dy);
        topCard.setRotation(dx / Math.max(1, getWidth()) * 15f);
        if (flingListener != null) {
            float direction = Math.max(-1f, Math.min(1f, dx / flingDistance()));
            flingListener.onCardDrag(Math.abs(direction), direction);
        }
    }

    @SuppressWarnings("unchecked")
    public final void fling(boolean toRight, int duration) {
        if (topCard == null || exiting || adapter == null || adapter.getCount() == 0) {
            return;
        }
        exiting = true;
        final View card = topCard;
        float target = (toRight ? 1 : -1) * (getWidth() + card.getWidth());
        card.animate().translationX(target).rotation(toRight ? 20f : -20f).setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        card.animate().setListener(null);
                        Object item = adapter.getItem(0);
                        exiting = false;
                        dataChanged = true;
                        topCard = null;
                        removeViewInLayout(card);
                        requestLayout();
                        if (flingListener != null) {
                            flingListener.onRemoveFirstItem();
                            if (toRight) {
                                flingListener.onLike(item);
                            } else {
                                flingListener.onPass(item);
                            }
                            flingListener.onCardExited(card);
                        }
                    }
                });
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
