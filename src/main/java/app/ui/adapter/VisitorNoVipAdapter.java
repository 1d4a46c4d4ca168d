/*
 * Shows visitor avatars in the non-VIP list: rows at position 3 and beyond get a circle-loaded
 * avatar with tv_VIP_Visible shown, while the first three use the crossfade loader and hide that
 * label.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import app.model2.Task2;

import mg.GlideImageLoader;

import nullness.NonNull;
import nullness.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class VisitorNoVipAdapter extends BaseQuickAdapter<Task2, BaseViewHolder> {

    /**
     * Assigned only by the Activity constructor; the layout-and-data constructor leaves it null
     * unless it is set later, and convert passes it to every image load.
     */
    public Activity activity;

    public VisitorNoVipAdapter(int layoutResId, @Nullable List<Task2> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Task2 item) {
        // For example, with five items, positions 0, 1 and 2 take the else branch and positions 3
        // and 4 show the label.
        if (getItemPosition(item) > 2) {
            GlideImageLoader.loadCircleActivity(activity, item.labels, (ImageView) helper.getView(R.ViewIds.iv_visitorHeader), R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
            helper.getView(R.ViewIds.tv_VIP_Visible).setVisibility(View.VISIBLE);
        } else {
            GlideImageLoader.loadCrossFadeSwapActivity(activity, item.labels, (ImageView) helper.getView(R.ViewIds.iv_visitorHeader), R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
            helper.getView(R.ViewIds.tv_VIP_Visible).setVisibility(View.GONE);
        }

    }

    public VisitorNoVipAdapter(Activity activity) {
        super(R.layout.item_rv_no_vip_visitor);
        this.activity = activity;
    }
}
