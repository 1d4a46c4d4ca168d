/*
 * Shows Task2 visitor avatars, loaded from each item's labels field, in two styles chosen by list
 * position.
 */
package app.adapter8;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import mg.GlideImageLoader;

import app.model2.Task2;

public class NoVipVisitorAdapter extends BaseQuickAdapter<Task2, BaseViewHolder> {
    /**
     * Set only by the single-argument constructor; the image loads in convert use it.
     */
    public Activity activity;

    public NoVipVisitorAdapter(Activity activity) {
        super(R.layout.item_rv_no_vip_visitor);
        this.activity = activity;
    }

    public NoVipVisitorAdapter(int layoutResId, @Nullable List<Task2> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Task2 item) {
        // Positions 0, 1 and 2 get a cross-fade avatar with the VIP marker gone. Position 3 onward
        // gets a circular avatar with the marker shown.
        if (getItemPosition(item) > 2) {  //前三个不显示vip
            GlideImageLoader.loadCircleActivity(activity, item.labels, baseViewHolder.getView(R.id.iv_visitorHeader), R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
            baseViewHolder.getView(R.id.tv_VIP_Visible).setVisibility(View.VISIBLE);
        } else {
            GlideImageLoader.loadCrossFadeSwapActivity(activity, item.labels, baseViewHolder.getView(R.id.iv_visitorHeader), R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
            baseViewHolder.getView(R.id.tv_VIP_Visible).setVisibility(View.GONE);
        }
    }



}
