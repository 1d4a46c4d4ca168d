/*
 * Shows photo attachments as rows, loading each attachment's path with rounded corners through the
 * Activity passed to the constructor.
 */
package app.ui.list;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.EditInfoPhotoItemBinding;
import mg.GlideImageLoader;
import app.model2.Attachment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.annotation.NonNull;

public class EditInfoPhotoAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {

    public final Activity activity;

    public EditInfoPhotoAdapter(Activity activity) {
        super(R.layout.item_edit_info_photo);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Attachment attachment) {
        EditInfoPhotoItemBinding binding = EditInfoPhotoItemBinding.bind(holder.itemView);

        // The same placeholder covers loading and failure; the trailing 10 is the rounding value
        // passed to the loader.
        GlideImageLoader.loadRoundedCornersActivity(activity, attachment.path, binding.photoImage, R.mipmap.edit_info_photo_placeholder,
                R.mipmap.edit_info_photo_placeholder, 10);


    }
}
