/*
 * Lists visitors for a user without VIP, using each Task2's labels field as the avatar source.
 * Rows at positions 0 to 2 load the avatar with a cross-fade and hide the VIP notice. Every later
 * row loads a circular avatar and shows the tv_VIP_Visible notice.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import app.model2.Task2;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;
import tq.e_2;

//No VIP Role Visitor List Adapter
public class NoVipVisitorAdapter extends BaseQuickAdapter<Task2, BaseViewHolder> {

    /**
     * Activity used for every avatar load; only the single-argument constructor assigns it.
     */
    public Activity activity;

    public NoVipVisitorAdapter(Activity activity) {
        super(R.layout.item_rv_no_vip_visitor);
        this.activity = activity;
    }

    public NoVipVisitorAdapter(int layoutResId, @e_2 List<Task2> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Task2 item) {
        // For example, in a list of five, positions 3 and 4 take this branch and positions 0, 1
        // and 2 take the else branch.
        if (getItemPosition(item) > 2) {
            GlideImageLoader.loadCircleActivity(activity, item.labels, holder.getView(R.id.iv_visitorHeader), R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
            holder.getView(R.id.tv_VIP_Visible).setVisibility(View.VISIBLE);
        } else {
            GlideImageLoader.loadCrossFadeSwapActivity(activity, item.labels, holder.getView(R.id.iv_visitorHeader), R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
            holder.getView(R.id.tv_VIP_Visible).setVisibility(View.GONE);
        }
    }
}
