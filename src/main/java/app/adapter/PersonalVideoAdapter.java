/*
 * Shows Contact video thumbnails from the company field, either all sharp with a play icon or with
 * every one after the first blurred under a mask. blurEnabled selects the mode, and setBlurEnabled
 * rebinds every row to apply it.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.binding2.ItemPersonalVideoBinding;
import app.core.DensityUtil;
import mg.GlideImageLoader;
import app.model2.Contact;

public class PersonalVideoAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {
    
    public final Activity activity;

    /**
     * When true, all thumbnails are sharp with play icons; when false, only the first row is
     * sharp.
     */
    public boolean blurEnabled = false;
    
    public PersonalVideoAdapter(Activity activity) {
        super(R.layout.item_personal_video);
        this.activity = activity;
    }
    
    @Override
    public void convert(@NotNull BaseViewHolder holder, Contact contact) {
        final ItemPersonalVideoBinding binding = ItemPersonalVideoBinding.bind(holder.itemView);

        if (blurEnabled) {
            // Each branch sets both the mask's and the play icon's visibility, since a recycled
            // row keeps whatever it had before. The mask and the play icon never show together.
            binding.maskLayout.setVisibility(View.GONE);
            binding.playIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.loadRoundedActivity(activity, contact.company, binding.image, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder, DensityUtil.dp2px(getContext(), 10F));
        } else {
            // Rows from position 1 onward get the blurred load (value 10) and a hidden play icon,
            // while row 0 looks as it does in the sharp mode.
            if (holder.getAdapterPosition() >= 1) {
                binding.maskLayout.setVisibility(View.VISIBLE);
                binding.playIcon.setVisibility(View.GONE);
                GlideImageLoader.loadBlurActivity(activity, contact.company, binding.image, 10, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder);
            } else {
                binding.maskLayout.setVisibility(View.GONE);
                binding.playIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.loadRoundedActivity(activity, contact.company, binding.image, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder, DensityUtil.dp2px(getContext(), 10F));
            }
        }
    }

    public boolean getBlurEnabled() {
        return blurEnabled;
    }

    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
        notifyDataSetChanged();
    }
}
