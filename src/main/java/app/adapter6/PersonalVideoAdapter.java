/*
 * Shows Contact video thumbnails in item_personal_video. Outside edit mode only the first
 * thumbnail is clear with a play icon, and later ones are blurred under a mask with no play icon.
 * In edit mode every item is clear and shows its play icon. setEditMode rebinds all rows when the
 * flag changes.
 */
package app.adapter6;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.binding2.ItemPersonalVideoBinding;
import app.core.DensityUtil;
import app.model2.Contact;
import mg.GlideImageLoader;
import org.jetbrains.annotations.NotNull;

public class PersonalVideoAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {
    public final Activity activity;
    public boolean editMode = false;

    public PersonalVideoAdapter(Activity activity) {
        super(R.layout.item_personal_video);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, Contact contact) {
        ItemPersonalVideoBinding binding = ItemPersonalVideoBinding.bind(baseViewHolder.itemView);

        // Every branch sets both the mask and the play icon, so a recycled view never keeps the
        // other mode's state.
        if (editMode) {
            binding.maskLayout.setVisibility(View.GONE);
            binding.playIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.loadRoundedActivity(activity, contact.company, binding.image, R.mipmap.person_video_placeholder,
                    R.mipmap.person_video_placeholder, DensityUtil.dpToPx(getContext(), 10F));
        } else {
            // Index 0 loads rounded with a 10 dp corner radius; index 1 onward loads blurred with
            // value 10.
            if (baseViewHolder.getAdapterPosition() >= 1) {
                binding.maskLayout.setVisibility(View.VISIBLE);
                binding.playIcon.setVisibility(View.GONE);
                GlideImageLoader.loadBlurActivity(activity, contact.company, binding.image, 10, R.mipmap.person_video_placeholder,
                        R.mipmap.person_video_placeholder);
            } else {
                binding.maskLayout.setVisibility(View.GONE);
                binding.playIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.loadRoundedActivity(activity, contact.company, binding.image, R.mipmap.person_video_placeholder,
                        R.mipmap.person_video_placeholder, DensityUtil.dpToPx(getContext(), 10F));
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
