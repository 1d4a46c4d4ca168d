/*
 * Shows visitor avatars loaded from item.labels. The first three positions use a cross-fade load
 * with the VIP label hidden, and positions from 3 on use a circle load with the VIP label shown.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mg.GlideImageLoader;
import app.model2.Task2;

public class VisitorAdapter extends BaseQuickAdapter<Task2, BaseViewHolder> {

    /**
     * Public and not final; the (layoutResId, data) constructor does not set it, so on that path
     * it stays null unless assigned afterwards.
     */
    public Activity activity;

    public VisitorAdapter(int layoutResId,  @Nullable List<Task2> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Task2 item) {
        int position = getItemPosition(item);
        ImageView imageView = (ImageView) helper.getView(R.id.iv_visitorHeader);
        // Index 2 is the last cross-fade row, and index 3 is the first to show the VIP label. Both
        // branches set the label's visibility, so recycled rows stay consistent.
        if (position > 2) {
            GlideImageLoader.loadCircleActivity(
                    activity,
                    item.labels,
                    imageView,
                    R.drawable.avatar_place_holder_visitor,
                    R.drawable.avatar_place_holder_visitor
            );

            helper.getView(R.id.tv_VIP_Visible).setVisibility(View.VISIBLE);

        } else {
            GlideImageLoader.loadCrossFadeSwapActivity(
                    activity,
                    item.labels,
                    imageView,
                    R.drawable.avatar_place_holder_visitor,
                    R.drawable.avatar_place_holder_visitor
            );
            helper.getView(R.id.tv_VIP_Visible).setVisibility(View.GONE);
        }
    }

    public VisitorAdapter(Activity activity) {
        super(R.layout.item_rv_no_vip_visitor);
        this.activity = activity;
    }
}
