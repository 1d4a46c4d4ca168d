/*
 * Shows photos loaded from each Reference2's target URL. While blurred is false, only the first
 * photo loads clear with rounded corners, and every later one loads blurred under a visible mask.
 * After setBlurred(true), all photos load clear and every mask is hidden.
 */
package app.home.adapter2;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemPersonalPhotoBinding;
import app.core.DensityUtil;
import mg.GlideImageLoader;
import app.model2.Reference2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.jetbrains.annotations.NotNull;

public class PersonalPhotoAdapter extends BaseQuickAdapter<Reference2, BaseViewHolder> {

    public boolean blurred = false;

    public final Activity activity;

    public PersonalPhotoAdapter(Activity activity) {
        super(R.layout.item_personal_photo);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Reference2 contact) {
        ItemPersonalPhotoBinding binding = ItemPersonalPhotoBinding.bind(holder.itemView);
        // Each branch sets the mask visibility explicitly, because a recycled view may still carry
        // the mask from a blurred row.
        if (blurred) {
            binding.mask.setVisibility(View.GONE);
            GlideImageLoader.loadRoundedActivity(activity, contact.target, binding.photo, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder, DensityUtil.dp2px(getContext(), 15.0F));
        } else {
            if (holder.getAdapterPosition() >= 1) {
                binding.mask.setVisibility(View.VISIBLE);
                GlideImageLoader.loadBlurActivity(activity, contact.target, binding.photo, 15, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder);
            } else {
                binding.mask.setVisibility(View.GONE);
                // The corner value is 15 dp passed through DensityUtil.dp2px for the adapter's
                // context.
                GlideImageLoader.loadRoundedActivity(activity, contact.target, binding.photo, R.mipmap.person_photo_placeholder, R.mipmap.person_photo_placeholder, DensityUtil.dp2px(getContext(), 15.0F));
            }
        }
    }

    public boolean isBlurred() {
        return blurred;
    }

    public void setBlurred(boolean blurred) {
        // Rebinds all rows so every photo switches form together.
        this.blurred = blurred;
        notifyDataSetChanged();
    }
}
