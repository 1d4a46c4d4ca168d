/*
 * Overlays a list page with a loading panel, an empty or network-error panel showing an image and
 * text, or nothing at all. The child layout is inflated in the constructor. Each show method
 * switches the two panels, hides the caller-supplied hideable views and makes this view visible;
 * hide reverses this and shows those views again. Taps on the empty panel reach the refresh
 * listener only after setOnClickRefreshListener makes this view the panel's click handler.
 */
package com.renlera.me.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlera.me.android.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 列表页面状态容器
 */
public class PageStateView extends FrameLayout implements View.OnClickListener {
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView warningText;
    public RelativeLayout loadingLayout;
    public ProgressBar loadingProgress;
    public ImageView loadingImage;
    public Context context;

    public OnRefreshClickListener reflushlistener;
    public OnBackClickListener backClickListener;
    /**
     * These views swap places with the overlay: they are hidden while any state is shown and made
     * visible again by hide.
     */
    public View[] hideableViews;

    /**
     * OnRefreshClickListener: 点击处理事件
     */
    public interface OnRefreshClickListener {

        void onRefreshClick();

    }


    public interface OnBackClickListener {

        void onBackClick();
    }

    public PageStateView(@NonNull Context context) {
        this(context, null);
    }

    public PageStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating here ensures the panel fields are set before any show method or setter runs.
        // initViews is final, so a subclass override cannot run while the object is still being
        // constructed.
        initViews(context);
    }

    /**
     * The varargs array is kept as given. Calling with no arguments stores an empty array, which
     * setHideableVisibility skips.
     */
    public void setHideableViews(View... views) {
        hideableViews = views;
    }

    public final void setHideableVisibility(int visibility) {
        // This covers both the case where no views were ever set (null) and an empty array.
        if (hideableViews != null && hideableViews.length != 0) {
            for (View v : hideableViews) {
                v.setVisibility(visibility);
            }
        }
    }

    public final void initViews(Context context) {
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so each findViewById searches its new children.
        View layout = inflate(context, R.layout.emptyview, this);
        emptyImage = layout.findViewById(R.id.iv_empty);
        loadingProgress = layout.findViewById(R.id.loading);
        warningText = layout.findViewById(R.id.tv_warnning);
        emptyLayout = layout.findViewById(R.id.rel_empty);
        loadingLayout = layout.findViewById(R.id.rl_loading);
    }


    public void showLoading() {
        loadingLayout.setVisibility(VISIBLE);
        setHideableVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        setVisibility(VISIBLE);
    }


    public void showNetworkError() {
        loadingLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        setHideableVisibility(GONE);
        // Unlike the empty-state methods, this one sets the warning text. showEmpty and
        // showEmptyWithImage leave whatever text an earlier call wrote.
        warningText.setText(getResources().getString(R.string.networkerr));
        emptyImage.setImageResource(R.mipmap.net_error);
        setVisibility(VISIBLE);
    }


    /**
     * 显示空状态
     */
    public void showEmpty() {
        loadingLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        setHideableVisibility(GONE);
        emptyImage.setImageResource(R.mipmap.milo_no_data);
        setVisibility(VISIBLE);
    }


    /**
     * img is a drawable resource id handed directly to setImageResource.
     */
    public void showEmptyWithImage(int img) {
        loadingLayout.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
        setHideableVisibility(GONE);
        emptyImage.setImageResource(img);
        setVisibility(VISIBLE);
    }


    public void hide() {
        loadingLayout.setVisibility(GONE);
        emptyLayout.setVisibility(GONE);
        setVisibility(GONE);
        // The hideable views are restored last, after both panels and this overlay are gone.
        setHideableVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        // Only the empty panel has this view as its click listener, so only taps on it can arrive
        // here. A null listener makes the tap do nothing.
        if (view.getId() == R.id.rel_empty) {
            if (reflushlistener != null) {
                reflushlistener.onRefreshClick();
            }
        }
    }


    public void setOnBackClickListener(OnBackClickListener listener) {
        backClickListener = listener;
    }


    public void setOnClickRefreshListener(OnRefreshClickListener listener) {
        // This must run after construction, because emptyLayout comes from the inflation. Passing
        // a null listener leaves the panel clickable, but onClick then ignores the tap.
        emptyLayout.setOnClickListener(this);
        reflushlistener = listener;
    }

}
