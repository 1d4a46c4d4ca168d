/*
 * Shows visitor avatars from each Task2's labels URL, where the first three positions load with a
 * cross-fade and later ones load circle-cropped with a VIP-only label shown over them.
 */
package app.adapter4;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import mg.GlideImageLoader;
import app.model2.Task2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class VisitorAdapter extends BaseQuickAdapter<Task2, BaseViewHolder> {
    /**
     * Only the Activity constructor assigns this field; the layout-and-data constructor leaves it
     * unassigned.
     */
    public Activity activity;

    /**
     * Lets the caller choose the row layout and the initial list.
     */
    public VisitorAdapter(int layoutResId, @Nullable List<Task2> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Task2 item) {
        // visitors after the first three are shown only to VIP users
        if (getItemPosition(item) > 2){
            GlideImageLoader.loadCircleActivity(activity,
                    item.labels,
                    (ImageView) helper.getView(R.id.iv_visitorHeader),
                    R.drawable.avatar_place_holder_visitor,
                    R.drawable.avatar_place_holder_visitor
            );
            helper.getView(R.id.tv_VIP_Visible).setVisibility(View.VISIBLE);
        }else {
            // Positions 0 to 2 hide the label again, so a recycled row never keeps it.
            GlideImageLoader.loadCrossFadeSwapActivity(activity,
                    item.labels,
                    (ImageView) helper.getView(R.id.iv_visitorHeader),
                    R.drawable.avatar_place_holder_visitor,
                    R.drawable.avatar_place_holder_visitor
            );
            helper.getView(R.id.tv_VIP_Visible).setVisibility(View.GONE);
        }
    }

    /**
     * Uses the fixed no-VIP visitor row layout and keeps the Activity for image loading.
     */
    public VisitorAdapter(Activity activity) {
        super(R.layout.item_rv_no_vip_visitor);
        this.activity = activity;
    }
}
