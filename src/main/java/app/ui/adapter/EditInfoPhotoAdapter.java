/*
 * Shows each Attachment of the edit-info photo list as a rounded image loaded from its path, using
 * the Activity held since construction as the load's context.
 */
package app.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.EditInfoPhotoItemBinding;

import app.model2.Attachment;

import mg.GlideImageLoader;

import nullness.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class EditInfoPhotoAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {
    public final Activity activity;

    public EditInfoPhotoAdapter(Activity activity) {
        super(R.layout.item_edit_info_photo);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Attachment item) {
        EditInfoPhotoItemBinding binding = EditInfoPhotoItemBinding.bind(holder.itemView);
        this.showImage(binding.photoImage, item);
    }

    /**
     * Passes corner value 10 and the same placeholder for both drawable arguments; the ImageView
     * comes from photoImage in convert.
     */
    private void showImage(ImageView View, Attachment item) {
        GlideImageLoader.loadRoundedCornersActivity(activity, item.path, View,
                R.mipmap.edit_info_photo_placeholder, R.mipmap.edit_info_photo_placeholder, 10);
    }
}
