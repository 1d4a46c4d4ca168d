/*
 * Shows each Attachment as an image loaded from its path with corners rounded by 10. The same
 * placeholder is used while loading and on failure. The Activity kept at construction is handed to
 * the image loader for each row.
 */
package app.adapter8;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.EditInfoPhotoItemBinding;

import mg.GlideImageLoader;

import app.model2.Attachment;

public class EditPhotoAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {
    public final Activity activity;

    public EditPhotoAdapter(Activity activity) {
        super(R.layout.item_edit_info_photo);
        this.activity=activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Attachment item) {
        EditInfoPhotoItemBinding binding= EditInfoPhotoItemBinding.bind(baseViewHolder.itemView);

        GlideImageLoader.loadRoundedCornersActivity(activity,item.path, binding.photoImage,R.mipmap.edit_info_photo_placeholder,R.mipmap.edit_info_photo_placeholder,10);
    }
}
