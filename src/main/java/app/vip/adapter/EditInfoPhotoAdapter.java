/*
 * Shows each attached photo on the edit-info screen. The row binds its view and loads the
 * attachment's path into the photo image with corners rounded by 10. One placeholder serves both
 * while loading and on error.
 */
package app.vip.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.EditInfoPhotoItemBinding;

import app.model2.Attachment;

import mg.GlideImageLoader;

import org.jetbrains.annotations.NotNull;

public class EditInfoPhotoAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {
    /**
     * Activity used as the image loader's context for every row.
     */
    public final Activity activity;

    public EditInfoPhotoAdapter(Activity activity) {
        super(R.layout.item_edit_info_photo);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Attachment model) {
        EditInfoPhotoItemBinding binding = EditInfoPhotoItemBinding.bind(holder.itemView);
        GlideImageLoader.loadRoundedCornersActivity(
                activity, model.path,
                binding.photoImage,
                R.mipmap.edit_info_photo_placeholder,
                R.mipmap.edit_info_photo_placeholder,
                10
        );
    }

}
