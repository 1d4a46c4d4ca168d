/*
 * Shows Reference2 photos in item_personal_photo. Outside edit mode only the first photo is shown
 * clearly, and each later one is blurred under a mask. In edit mode every photo is rounded with no
 * mask. setEditMode switches the flag and rebinds all rows.
 */
package app.adapter6;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.binding2.ItemPersonalPhotoBinding;
import app.core.DensityUtil;
import app.model2.Reference2;
import mg.GlideImageLoader;
import org.jetbrains.annotations.NotNull;

public class PersonalPhotoAdapter extends BaseQuickAdapter<Reference2, BaseViewHolder> {
    public final Activity activity;
    public boolean editMode = false;

    public PersonalPhotoAdapter(Activity activity) {
        super(R.layout.item_personal_photo);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, Reference2 contact) {
        ItemPersonalPhotoBinding binding = ItemPersonalPhotoBinding.bind(baseViewHolder.itemView);

        if (editMode) {
            binding.mask.setVisibility(View.GONE);
            GlideImageLoader.loadRoundedActivity(activity, contact.target, binding.photo, R.mipmap.person_photo_placeholder,
                    R.mipmap.person_photo_placeholder, DensityUtil.dpToPx(getContext(), 15F));
        } else {
            // Uses the holder's adapter position. Index 0 loads rounded with a 15 dp radius and no
            // mask, while index 1 onward loads blurred with value 15 and shows the mask. For
            // example, a list of 3 shows one clear photo and two blurred ones.
            if (baseViewHolder.getAdapterPosition() >= 1) {
                binding.mask.setVisibility(View.VISIBLE);
                GlideImageLoader.loadBlurActivity(activity, contact.target, binding.photo, 15, R.mipmap.person_photo_placeholder,
                        R.mipmap.person_photo_placeholder);
            } else {
                binding.mask.setVisibility(View.GONE);
                GlideImageLoader.loadRoundedActivity(activity, contact.target, binding.photo, R.mipmap.person_photo_placeholder,
                        R.mipmap.person_photo_placeholder, DensityUtil.dpToPx(getContext(), 15F));
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
