/*
 * Shows each Attachment in the edit-info photo grid by loading its path with rounded corners into
 * photoImage, using the Activity given at construction.
 */
package adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.NonNull;

import app.binding2.EditInfoPhotoItemBinding;
import mg.GlideImageLoader;
import app.model2.Attachment;

public class EditPhotoAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {

    public EditPhotoAdapter(Activity activity) {
        super(R.layout.item_edit_info_photo);
        this.activity = activity;
    }

    /**
     * Declared after the constructor but, being final, assigned there exactly once.
     */
    public final Activity activity;

    @Override
    public void convert(@NonNull BaseViewHolder helper, Attachment item) {
        EditInfoPhotoItemBinding viewBinding = EditInfoPhotoItemBinding.bind(helper.itemView);

        // The trailing 10 is the corner argument; the placeholder is passed for both drawable
        // slots.
        GlideImageLoader.loadRoundedCornersActivity(
                activity,
                item.path,
                viewBinding.photoImage,
                R.mipmap.edit_info_photo_placeholder,
                R.mipmap.edit_info_photo_placeholder,
                10
        );
    }
}
