/*
 * Binds photo items into rounded or blurred thumbnails loaded into the given activity. The
 * blurPhotos flag and the row position decide which. When the flag is true every photo is drawn
 * sharp with no mask; when it is false only the first photo is sharp and the rest are blurred
 * under a mask. setBlurPhotos redraws all rows.
 */
package personal;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemPersonalPhotoBinding;

import app.model2.Reference2;

import app.core.DensityUtil;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PhotoAdapter extends BaseQuickAdapter<Reference2, BaseViewHolder> {

    private final Activity activity;

    private boolean blurPhotos = false;

    public PhotoAdapter(Activity activity) {
        super(R.layout.item_personal_photo);
        this.activity = activity;
    }

    @Override
    protected void convert(@tq.NotNull BaseViewHolder holder, Reference2 item) {
        ItemPersonalPhotoBinding binding = ItemPersonalPhotoBinding.bind(holder.itemView);
        // With blurPhotos true, the mask is hidden and the photo loads with 15dp rounded corners.
        if (blurPhotos) {
            binding.mask.setVisibility(View.GONE);
            GlideImageLoader.loadRoundedActivity(activity, item.target, binding.photo
                    , R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder
                    , DensityUtil.dp2px(getContext(), 15)
            );
        } else {
            // Position 0 stays sharp, while position 1 and later get blur 15 and the mask. With
            // three photos, only the first is readable.
            if (holder.getAdapterPosition() >= 1) {
                binding.mask.setVisibility(View.VISIBLE);
                GlideImageLoader.loadBlurActivity(activity, item.target, binding.photo
                        , 15, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder
                );
            } else {
                binding.mask.setVisibility(View.GONE);
                GlideImageLoader.loadRoundedActivity(activity, item.target, binding.photo
                        , R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder
                        , DensityUtil.dp2px(getContext(), 15)
                );
            }
        }
    }

    public boolean isBlurPhotos() {
        return blurPhotos;
    }

    public void setBlurPhotos(boolean blurPhotos) {
        this.blurPhotos = blurPhotos;
        notifyDataSetChanged();
    }
}
