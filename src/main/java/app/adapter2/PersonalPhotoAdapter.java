/*
 * Shows Reference2 photos, each loaded from its target field, either rounded and uncovered or
 * blurred under a mask. The blurred flag and the row position decide which. setBlurred rebinds
 * every row because convert reads the flag only while binding.
 */
package app.adapter2;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemPersonalPhotoBinding;
import app.core.DensityUtil;
import app.model2.Reference2;

import mg.GlideImageLoader;
import org.jetbrains.annotations.NotNull;

public class PersonalPhotoAdapter extends BaseQuickAdapter<Reference2, BaseViewHolder> {
    public final Activity activity;
    public boolean blurred = false;

    public PersonalPhotoAdapter(Activity activity) {
        super(R.layout.item_personal_photo);

        this.activity = activity;
    }
    @Override
    public void convert(@NotNull BaseViewHolder holder, Reference2 reference) {

        ItemPersonalPhotoBinding binding = ItemPersonalPhotoBinding.bind(holder.itemView);
        // When blurred is true, every row is loaded rounded with no mask, whatever its position.
        if(blurred){
            binding.mask.setVisibility(View.GONE);
            // The corner radius comes from DensityUtil.dp2px with 15.
            GlideImageLoader.loadRoundedActivity(
                    activity,
                    reference.target,
                    binding.photo,
                    R.mipmap.person_photo_placeholder,
                    R.mipmap.person_photo_placeholder,
                    DensityUtil.dp2px(getContext(),15)
            );

        }else {
            // With the flag false, row 0 stays clear, and rows 1 and up get the mask and
            // loadBlurActivity with 15. For example, in a three-photo list only the first photo is
            // sharp. Each branch sets the mask visibility because holders are recycled.
            if (holder.getAdapterPosition() >= 1) {
                binding.mask.setVisibility(View.VISIBLE);
                GlideImageLoader.loadBlurActivity(
                        activity,
                        reference.target,
                        binding.photo,
                        15,
                        R.mipmap.person_photo_placeholder,
                        R.mipmap.person_photo_placeholder
                );
            } else {
                binding.mask.setVisibility(View.GONE);
                GlideImageLoader.loadRoundedActivity(
                        activity,
                        reference.target,
                        binding.photo,
                        R.mipmap.person_photo_placeholder,
                        R.mipmap.person_photo_placeholder,
                        DensityUtil.dp2px(getContext(),15)
                );
            }
        }
    }

    public boolean getBlurred() {
        return blurred;
    }

    public void setBlurred(boolean blurred) {
        this.blurred = blurred;
        notifyDataSetChanged();
    }
}
