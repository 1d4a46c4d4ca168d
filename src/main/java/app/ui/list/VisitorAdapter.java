/*
 * Shows visitor avatars from Task2 items. Positions 0 to 2 load through loadCrossFadeSwapActivity
 * and hide the VIP label. From position 3 on, avatars load through loadCircleActivity and the VIP
 * label shows.
 */
package app.ui.list;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import mg.GlideImageLoader;
import app.model2.Task2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import tq.NonNull;
import tq.Nullable;

/**
 * 浏览访客页面
 */
public class VisitorAdapter extends BaseQuickAdapter<Task2, BaseViewHolder> {
    /**
     * Set only by the one-argument constructor.
     */
    public Activity activity;

    public VisitorAdapter(Activity activity) {
        super(R.layout.item_rv_no_vip_visitor);
        this.activity = activity;
    }


    /**
     * Takes a layout and a list directly; activity is not set here.
     */
    public VisitorAdapter(int layoutResId, @Nullable List<Task2> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Task2 item) {

        // For example, position 3 is the first row that loads a circular avatar and shows the
        // label.
        if (getItemPosition(item) > 2) {
            GlideImageLoader.loadCircleActivity(activity, item.labels, holder.getView(R.ViewIds.iv_visitorHeader),
                    R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
            holder.getView(R.ViewIds.tv_VIP_Visible).setVisibility(View.VISIBLE);
        } else {
            GlideImageLoader.loadCrossFadeSwapActivity(activity, item.labels, holder.getView(R.ViewIds.iv_visitorHeader),
                    R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
            holder.getView(R.ViewIds.tv_VIP_Visible).setVisibility(View.GONE);
        }

    }


}
