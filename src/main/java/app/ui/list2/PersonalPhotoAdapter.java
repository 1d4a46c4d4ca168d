/*
 * Binds Reference2 photos either all sharp or with every photo after the first blurred under a
 * mask, based on the editable flag. setEditable switches the mode and redraws every row. Loads use
 * the constructor's activity.
 */
package app.ui.list2;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.model2.Reference2;

import app.binding2.ItemPersonalPhotoBinding;

import mg.GlideImageLoader;

import app.core.DensityUtil;

public class PersonalPhotoAdapter extends BaseQuickAdapter<Reference2, BaseViewHolder> {
    public final Activity activity;

    /**
     * False by default, so photos start in the masked, blurred mode.
     */
    public boolean editable = false;

    public PersonalPhotoAdapter(Activity activity) {
        super(R.layout.item_personal_photo);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Reference2 item) {
        ItemPersonalPhotoBinding binding = ItemPersonalPhotoBinding.bind(helper.itemView);
        // Edit mode shows every photo sharp with no mask, with 15dp rounded corners.
        if (editable) {
            binding.mask.setVisibility(View.GONE);
            GlideImageLoader.loadRoundedActivity(activity, item.target, binding.photo,
                    R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder, DensityUtil.dpToPx(getContext(), 15));
        } else {
            // 显示模糊效果 如果下标大于等于1
            if (helper.getAdapterPosition() >= 1) {
                // Position 0 stays sharp, and from position 1 on the photo is blurred with radius
                // 15 and the mask is shown. Every branch sets the mask visibility, so recycled
                // rows never keep a stale mask.
                binding.mask.setVisibility(View.VISIBLE);
                GlideImageLoader.loadBlurActivity(activity, item.target, binding.photo, 15,
                        R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder);
            } else {
                binding.mask.setVisibility(View.GONE);
                GlideImageLoader.loadRoundedActivity(activity, item.target, binding.photo,
                        R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder, DensityUtil.dpToPx(getContext(), 15));
            }
        }
    }

    public boolean getEditable() {
        return editable;
    }

    /**
     * A full refresh is needed because the mode changes how every position is drawn.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }
}
