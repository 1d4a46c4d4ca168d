/*
 * Implements a dropdown: the selected item is shown as a child view built by the adapter, and a
 * click on this view toggles a popup list. The popup is a RecyclerView inside a FrameLayout that
 * is added to windowContainer and fills it, with the list placed just below this view. A click on
 * an item goes from SpinnerAdapter's click listener to selectItem, which stores the position,
 * rebuilds the shown item and hides the popup. A click on the container outside the list hides it
 * as a user dismissal. setWindow must be called before the popup is shown or hidden.
 */
package com.renlera.me.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class BlinkSpinner extends FrameLayout implements View.OnClickListener {
    /**
     * Full-size layer added to windowContainer while the menu is shown. Clicks on it outside the
     * list dismiss the menu.
     */
    public final FrameLayout menuContainer;
    public final RecyclerView menuList;
    public SpinnerAdapter adapter;
    /**
     * Decides whether a click on this view shows or hides the menu.
     */
    public boolean menuShown;
    public OnMenuVisibilityListener showMenuListener;
    /**
     * Holder whose view shows the current selection inside this view; bindSelectedItem rebuilds it
     * on every call.
     */
    public SpinnerAdapter.SpinnerViewHolder selectedHolder;
    public OnItemSelectedListener itemSelectedListener;
    /**
     * Popup list height. 0 keeps the list's default height.
     */
    public int menuHeight;
    /**
     * Selection kept here while no adapter is set. setAdapter applies it.
     */
    public int selection;
    public ViewGroup windowContainer;

    public BlinkSpinner(@NonNull Context context) {
        this(context, null);
    }

    public BlinkSpinner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlinkSpinner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        menuContainer = new FrameLayout(context);
        menuList = new RecyclerView(new ContextThemeWrapper(context, R.style.vertical_style));
        menuList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        menuContainer.addView(menuList);

        setOnClickListener(this);
        menuContainer.setOnClickListener(this::onContainerClick);

    }

    private void onContainerClick(View view) {
        hideMenu(true);
    }

    /**
     * Called by the adapter when a list item is clicked, after adapter.selectedPosition has been
     * updated. hideMenu(false) skips itemSelectedListener.onMenuHidden but still notifies
     * showMenuListener.
     */
    private void selectItem(int pos) {
        selection = pos;
        bindSelectedItem(pos);
        hideMenu(false);
    }

    /**
     * Requires windowContainer from setWindow. itemSelectedListener hears onMenuHidden only for
     * user dismissals; showMenuListener hears every hide.
     */
    public final void hideMenu(boolean byUser) {
        windowContainer.removeView(menuContainer);
        menuShown = false;
        if (itemSelectedListener != null && byUser)
            itemSelectedListener.onMenuHidden(this);

        if (showMenuListener != null)
            showMenuListener.onMenuHidden(this);
    }

    /**
     * Requires an adapter. Each call creates a fresh holder and removes the old view, so only one
     * selected view is a child at a time. On an empty adapter binding is skipped and the layout
     * stays unbound.
     */
    public final void bindSelectedItem(int pos) {
        if (selectedHolder != null)
            removeView(selectedHolder.itemView);

        selectedHolder = adapter.onCreateViewHolder(this, 0);
        if (adapter.getItemCount() > 0) {
            adapter.bindViewHolder(selectedHolder, pos);
        }
        if (selectedHolder != null) {
            // Keeps the shown copy from drawing in the selected state.
            selectedHolder.itemView.setSelected(false);
        }
        // Set after binding because onBindViewHolder installs the adapter's own click listener.
        // This replaces it, so tapping the shown item toggles the menu instead of selecting it.
        selectedHolder.itemView.setOnClickListener(this);
        addView(selectedHolder.itemView);
        if (itemSelectedListener != null)
            itemSelectedListener.onItemSelected(this, selectedHolder.itemView, pos);
    }

    public final void showMenu() {
        // Nothing opens while there is no adapter or the adapter is empty.
        if (adapter == null || adapter.getItemCount() == 0) return;

        // place the menu list right below this view
        int[] loc = new int[2];
        // The margins are window coordinates, so the list lines up only when windowContainer
        // starts at the window origin. Example: this view at (40,200) and 60 pixels tall gives
        // leftMargin 40 and topMargin 260.
        getLocationInWindow(loc);
        int y = loc[1] + getHeight();
        // menuList was added to a FrameLayout, so its params are FrameLayout params, which fill
        // the container by default. The height is kept unless menuHeight is set.
        LayoutParams lp = (LayoutParams) menuList.getLayoutParams();
        lp.width = getWidth();
        if (menuHeight != 0)
            lp.height = menuHeight;

        lp.leftMargin = loc[0];
        lp.topMargin = y;
        menuList.setLayoutParams(lp);
        windowContainer.addView(menuContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menuShown = true;
        if (showMenuListener != null)
            showMenuListener.onMenuShown(this);
    }

    public SpinnerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Once an adapter is set its position wins, since clicks on the list update it directly.
     */
    public int getSelection() {
        if (adapter != null) {
            return adapter.selectedPosition;
        } else
            return selection;
    }

    @Override
    public void onClick(View view) {
        if (menuShown) {
            hideMenu(true);
        } else {
            showMenu();
        }
    }

    /**
     * The adapter gets the stored selection before the shown item is bound, and the list scrolls
     * to it.
     */
    public void setAdapter(SpinnerAdapter adapter) {
        this.adapter = adapter;
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        menuList.setAdapter(adapter);
        adapter.setSelectedPosition(selection);
        menuList.scrollToPosition(selection);
        bindSelectedItem(selection);
        adapter.setOnItemClickListener(this::selectItem);
    }

    public void setMenuBackground(@DrawableRes int bg) {
        menuList.setBackgroundResource(bg);
    }

    /**
     * The value goes directly into the list's layout height, which is measured in pixels.
     */
    public void setMenuPopHeight(int dp) {
        menuHeight = dp;
    }

    public void setOnItemSelectedListener(BlinkSpinner.OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setOnShowMenuListener(OnMenuVisibilityListener showMenuListener) {
        this.showMenuListener = showMenuListener;
    }

    /**
     * Without an adapter only the stored value changes, and setAdapter applies it later.
     */
    public void setSelection(int pos) {
        selection = pos;
        if (adapter != null) {
            adapter.setSelectedPosition(pos);
            bindSelectedItem(pos);
            menuList.scrollToPosition(pos);
        }
    }

    public void setWindow(ViewGroup container) {
        windowContainer = container;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BlinkSpinner parent, View view, int position);

        void onMenuHidden(BlinkSpinner parent);
    }

    public interface OnMenuVisibilityListener {
        void onMenuShown(BlinkSpinner parent);

        void onMenuHidden(BlinkSpinner parent);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Its onBindViewHolder only sets the click listener and puts no item data into the views.
     */
    public static class SpinnerAdapter<T> extends RecyclerView.Adapter<SpinnerAdapter.SpinnerViewHolder> {
        public int layoutResId;
        public List<T> items = new ArrayList<>();
        public int selectedPosition;
        public ItemClickListener clickListener;
        public LayoutInflater inflater;

        public SpinnerAdapter(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Does not notify the RecyclerView, so the list changes only after a notify call.
         */
        public void addItems(List<T> items) {
            this.items.addAll(items);
        }

        /**
         * Returns null for positions at or past the end, for example 3 in a list of 3. A negative
         * position reaches List.get and throws.
         */
        public T getItem(int position) {
            if (position < items.size())
                return items.get(position);

            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull SpinnerViewHolder holder, final int position) {
            // The position is captured at bind time. notifyDataSetChanged rebinds every row, so
            // each listener gets its current position again. selectedPosition is updated before
            // the listener runs.
            holder.itemView.setOnClickListener(ignored -> {
                selectedPosition = position;
                notifyDataSetChanged();
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            });
        }

        @NonNull
        @Override
        public SpinnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Created from the first parent's context and reused for later rows.
            if (inflater == null)
                inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(layoutResId, parent, false);
            return new SpinnerViewHolder(itemView);
        }

        public void setOnItemClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        /**
         * Like addItems, this does not notify the RecyclerView.
         */
        public void setData(List<T> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        public static class SpinnerViewHolder extends RecyclerView.ViewHolder {
            public SpinnerViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
