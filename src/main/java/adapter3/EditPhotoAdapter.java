/*
 * Shows each Attachment as a photo cell in item_edit_info_photo. It loads item.path with rounded
 * corners through GlideImageLoader and the held Activity.
 */
package adapter3;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.binding2.EditInfoPhotoItemBinding;

import mg.GlideImageLoader;

import app.model2.Attachment;

public class EditPhotoAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {

    public final Activity activity;

    public EditPhotoAdapter(Activity activity) {
        super(R.layout.item_edit_info_photo);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Attachment item) {
        EditInfoPhotoItemBinding binding = EditInfoPhotoItemBinding.bind(holder.itemView);
        // The last argument, 10, is the rounded-corner value handed to the loader. The same
        // placeholder drawable fills both drawable arguments.
        GlideImageLoader.loadRoundedCornersActivity(
                activity, item.path, binding.photoImage,
                R.mipmap.edit_info_photo_placeholder, R.mipmap.edit_info_photo_placeholder,
                10);
    }

}
