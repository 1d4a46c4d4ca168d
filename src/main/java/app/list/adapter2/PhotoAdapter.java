/*
 * Shows Reference2 photos in a profile grid with two display modes. In edit mode every photo loads
 * sharp with 15dp rounded corners and no mask. Otherwise only the first photo does, and each later
 * one is blurred and covered by the mask. setEditMode rebinds the whole grid to switch modes.
 */
package app.list.adapter2;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.core.DensityUtil;
import app.binding2.ItemPersonalPhotoBinding;
import app.model2.Reference2;
import mg.GlideImageLoader;

public class PhotoAdapter extends BaseQuickAdapter<Reference2, BaseViewHolder> {
    public final Activity activity;
    public boolean editMode = false;

    public PhotoAdapter(Activity activity) {
        super(R.layout.item_personal_photo);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Reference2 item) {
        ItemPersonalPhotoBinding binding = ItemPersonalPhotoBinding.bind(holder.itemView);
        if (editMode) {
            // The mask is hidden explicitly because a recycled view may still show it from a
            // blurred row.
            binding.mask.setVisibility(View.GONE);
            GlideImageLoader.loadRoundedActivity(activity, item.target
                    , binding.photo, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder, DensityUtil.dp2px(getContext(), 15));
        } else {
            // For positions 0, 1 and 2, position 0 stays sharp while 1 and 2 get blur radius 15
            // with the mask shown. A holder with no position returns -1 and takes the sharp
            // branch.
            if (holder.getAdapterPosition() >= 1) {
                binding.mask.setVisibility(View.VISIBLE);
                GlideImageLoader.loadBlurActivity(activity, item.target
                        , binding.photo, 15, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder);
            } else {
                binding.mask.setVisibility(View.GONE);
                GlideImageLoader.loadRoundedActivity(activity, item.target
                        , binding.photo, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder, DensityUtil.dp2px(getContext(), 15));
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * notifyDataSetChanged is needed because the mode changes every row, not a single item.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
