/*
 * Shows Contact entries as video thumbnails loaded from item.company, in two display modes. In
 * edit mode every thumbnail loads sharp with 10dp rounded corners, the play icon shown and the
 * mask hidden. Otherwise only position 0 looks that way, and each later thumbnail is blurred with
 * radius 10, masked and has no play icon. setEditMode rebinds every row to apply a change.
 */
package app.list.adapter2;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.binding2.ItemPersonalVideoBinding;
import app.core.DensityUtil;
import app.model2.Contact;
import mg.GlideImageLoader;

public class VideoAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {

    public boolean editMode = false;
    public final Activity activity;

    public VideoAdapter(Activity activity) {
        super(R.layout.item_personal_video);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Contact item) {
        ItemPersonalVideoBinding binding = ItemPersonalVideoBinding.bind(holder.itemView);
        // Each branch sets both the mask and the play icon, because a recycled view keeps whatever
        // its last bind left.
        if (editMode) {
            binding.maskLayout.setVisibility(View.GONE);
            binding.playIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.loadRoundedActivity(activity, item.company
                    , binding.image, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder, DensityUtil.dp2px(getContext(), 10));
        } else {
            // For positions 0, 1 and 2, position 0 loads sharp with the play icon, while 1 and 2
            // load blurred under the mask. A holder with no position returns -1 and takes the
            // sharp branch.
            if (holder.getAdapterPosition() >= 1) {
                binding.maskLayout.setVisibility(View.VISIBLE);
                binding.playIcon.setVisibility(View.GONE);
                GlideImageLoader.loadBlurActivity(activity, item.company
                        , binding.image, 10, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder);
            } else {
                binding.maskLayout.setVisibility(View.GONE);
                binding.playIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.loadRoundedActivity(activity, item.company
                        , binding.image, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder, DensityUtil.dp2px(getContext(), 10));
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * A full refresh is needed because the mode affects every row.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
