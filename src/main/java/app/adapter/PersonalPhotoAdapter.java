/*
 * Shows Reference2 photos from target, either all sharp or with every photo after the first
 * blurred and masked. blurEnabled chooses the mode, and setBlurEnabled rebinds every row to apply
 * it.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.binding2.ItemPersonalPhotoBinding;
import app.core.DensityUtil;
import mg.GlideImageLoader;
import app.model2.Reference2;

public class PersonalPhotoAdapter extends BaseQuickAdapter<Reference2, BaseViewHolder> {
    
    public final Activity activity;

    /**
     * When true, every photo loads sharp with no mask; when false, only the first row is sharp.
     */
    public boolean blurEnabled = false;
    
    public PersonalPhotoAdapter(Activity activity) {
        super(R.layout.item_personal_photo);
        this.activity = activity;
    }
    
    @Override
    public void convert(@NotNull BaseViewHolder holder, Reference2 reference2) {
        final ItemPersonalPhotoBinding binding = ItemPersonalPhotoBinding.bind(holder.itemView);

        if (blurEnabled) {
            // Every branch sets the mask's visibility, so a recycled row never keeps its previous
            // state.
            binding.mask.setVisibility(View.GONE);
            // Corners are 15dp converted to pixels for the screen density.
            GlideImageLoader.loadRoundedActivity(activity, reference2.target, binding.photo, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder, DensityUtil.dp2px(getContext(), 15.0F));
        } else {
            // With blurEnabled false, row 0 stays sharp, and rows 1 onward are blurred (value 15
            // is passed to the loader) and shown under the mask.
            if (holder.getAdapterPosition() >= 1) {
                binding.mask.setVisibility(View.VISIBLE);
                GlideImageLoader.loadBlurActivity(activity, reference2.target, binding.photo, 15, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder);
            } else {
                binding.mask.setVisibility(View.GONE);
                GlideImageLoader.loadRoundedActivity(activity, reference2.target, binding.photo, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder, DensityUtil.dp2px(getContext(), 15.0F));
            }
        }
    }

    public boolean getBlurEnabled() {
        return blurEnabled;
    }

    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
        notifyDataSetChanged();
    }
}
