/*
 * Shows each Attachment in the edit-profile album as an image loaded from its path with rounded
 * corners of value 10. The same placeholder resource is passed for both image-state arguments.
 */
package app.adapters;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.EditInfoPhotoItemBinding;
import app.model2.Attachment;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

//Page Edit Info Album Adapter
public class PhotoEditAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {

    /**
     * Activity passed to every image load; it is set once in the constructor.
     */
    public final Activity activity;

    public PhotoEditAdapter(Activity activity) {
        super(R.layout.item_edit_info_photo);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Attachment item) {
        EditInfoPhotoItemBinding binding = EditInfoPhotoItemBinding.bind(holder.itemView);
        GlideImageLoader.loadRoundedCornersActivity(activity, item.path, binding.photoImage, R.mipmap.edit_info_photo_placeholder, R.mipmap.edit_info_photo_placeholder, 10);
    }
}
