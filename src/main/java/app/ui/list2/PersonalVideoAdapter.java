/*
 * Shows a contact's video thumbnail in each row, loading the image from the contact's company
 * field. Outside edit mode, position 0 is shown rounded with a play icon, and later positions are
 * blurred under a mask with the icon hidden. In edit mode every row is shown rounded and clear.
 * setEditMode flips the flag and rebinds all rows, so the choice is made again on each bind.
 */
package app.ui.list2;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemPersonalVideoBinding;
import app.core.DensityUtil;
import mg.GlideImageLoader;
import app.model2.Contact;
import org.jetbrains.annotations.NotNull;

public class PersonalVideoAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {
    public final Activity activity;
    /**
     * Read on every bind; change it through setEditMode so rows already on screen get redrawn.
     */
    public boolean editMode = false;

    public PersonalVideoAdapter(Activity activity) {
        super(R.layout.item_personal_video);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Contact itemVideo) {
        // The binding is rebuilt from the recycled item view on each bind, so no per-row state is
        // cached.
        ItemPersonalVideoBinding binding = ItemPersonalVideoBinding.bind(helper.itemView);
        if (editMode) {
            binding.maskLayout.setVisibility(View.GONE);
            binding.playIcon.setVisibility(View.VISIBLE);
            // The corner radius is 10 dp, converted to pixels for the current screen; the same
            // placeholder serves as both the loading and the error image.
            GlideImageLoader.loadRoundedActivity(activity, itemVideo.company, binding.image, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder, DensityUtil.dpToPx(getContext(), 10.0F));
        } else {
            // Outside edit mode only the first item is shown clear; the rest are blurred behind a mask.
            if (helper.getAdapterPosition() >= 1) {
                // Each branch sets both the mask and the icon, so a recycled row that moves
                // between branches shows no leftover state.
                binding.maskLayout.setVisibility(View.VISIBLE);
                binding.playIcon.setVisibility(View.GONE);
                GlideImageLoader.loadBlurActivity(activity, itemVideo.company, binding.image, 10, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder);
            } else {
                binding.maskLayout.setVisibility(View.GONE);
                binding.playIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.loadRoundedActivity(activity, itemVideo.company, binding.image, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder, DensityUtil.dpToPx(getContext(), 10.0F));
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // A full rebind makes every visible row check the new mode again.
        notifyDataSetChanged();
    }
}
