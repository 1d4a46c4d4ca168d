/*
 * Lists recent visitors by avatar and splits the rows by position. Positions 0, 1 and 2 load the
 * avatar with a cross-fade and hide the VIP label. Position 3 onward load a circle-cropped avatar
 * and show the label.
 */
package app.vip.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import app.model2.Task2;

import mg.GlideImageLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VisitorAdapter extends BaseQuickAdapter<Task2, BaseViewHolder> {
    /**
     * Context for image loading. Only the Activity constructor sets it.
     */
    public Activity activity;

    /**
     * Takes a layout and initial data chosen by the caller, and leaves activity unset.
     */
    public VisitorAdapter(int layoutResId, @Nullable List<Task2> data) {
        super(layoutResId, data);
    }

    public VisitorAdapter(Activity activity) {
        super(R.layout.item_rv_no_vip_visitor);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Task2 model) {
        // With five visitors, for example, positions 3 and 4 take this branch and positions 0 to 2
        // take the other.
        if (getItemPosition(model) > 2){
            GlideImageLoader.loadCircleActivity(
                    activity,
                    model.labels,
                    (ImageView) holder.getView(R.id.iv_visitorHeader),
                    R.drawable.avatar_place_holder_visitor,
                    R.drawable.avatar_place_holder_visitor);
            holder.getView(R.id.tv_VIP_Visible).setVisibility(View.VISIBLE);
        }else{
            GlideImageLoader.loadCrossFadeSwapActivity(
                    activity, model.labels,
                    (ImageView) holder.getView(R.id.iv_visitorHeader),
                    R.drawable.avatar_place_holder_visitor,
                    R.drawable.avatar_place_holder_visitor);
            holder.getView(R.id.tv_VIP_Visible).setVisibility(View.GONE);
        }
    }
}
