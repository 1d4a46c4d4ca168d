/*
 * Shows each Attachment as a rounded photo tile in the info-editing grid by loading its path into
 * the photo view through GlideImageLoader.
 */
package app.adapter4;

import android.app.Activity;

import app.binding2.EditInfoPhotoItemBinding;
import mg.GlideImageLoader;
import app.model2.Attachment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import org.jetbrains.annotations.NotNull;

public class EditPhotoAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {

    public final Activity activity;

    public EditPhotoAdapter(Activity activity) {
        super(R.layout.item_edit_info_photo);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Attachment item) {
        EditInfoPhotoItemBinding binding = EditInfoPhotoItemBinding.bind(helper.itemView);
        // The same placeholder covers loading and failure, and the trailing 10 is the
        // corner-rounding value passed to the loader.
        GlideImageLoader.loadRoundedCornersActivity(activity, item.path,
                binding.photoImage,
                R.mipmap.edit_info_photo_placeholder,
                R.mipmap.edit_info_photo_placeholder,
                10);
    }
}
