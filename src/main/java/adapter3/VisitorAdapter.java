/*
 * Lists visitors from Task2 records, loading each avatar from item.labels into iv_visitorHeader.
 * Positions 0 to 2 load with a cross-fade and hide the tv_VIP_Visible text. Positions 3 and above
 * load as a circle and show that text.
 */
package adapter3;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import mg.GlideImageLoader;

import app.model2.Task2;

public class VisitorAdapter extends BaseQuickAdapter<Task2, BaseViewHolder> {

    /**
     * Set only by the Activity constructor. The layout-and-data constructor leaves it null.
     */
    public Activity activity;

    public VisitorAdapter(int layoutResId, @Nullable List<Task2> data) {
        super(layoutResId, data);
    }

    public VisitorAdapter(Activity activity) {
        super(R.layout.item_rv_no_vip_visitor);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Task2 item) {
        int itemPosition = getItemPosition(item);
        // Positions 0, 1 and 2 take the else branch, so position 3 is the first row that shows the
        // VIP text.
        if (itemPosition > 2) {
            GlideImageLoader.loadCircleActivity(activity,
                    item.labels,
                    ((ImageView) holder.getView(R.id.iv_visitorHeader)),
                    R.drawable.avatar_place_holder_visitor,
                    R.drawable.avatar_place_holder_visitor);
            holder.getView(R.id.tv_VIP_Visible).setVisibility(View.VISIBLE);
        } else {
            GlideImageLoader.loadCrossFadeActivity(activity,
                    item.labels,
                    ((ImageView) holder.getView(R.id.iv_visitorHeader)),
                    R.drawable.avatar_place_holder_visitor,
                    R.drawable.avatar_place_holder_visitor);
            holder.getView(R.id.tv_VIP_Visible).setVisibility(View.GONE);
        }
    }

}
