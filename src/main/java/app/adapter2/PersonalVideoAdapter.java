/*
 * Shows Contact videos as cover images loaded from the company field. Each cover is either rounded
 * with a play icon or blurred under a mask layout. The blurred flag and the row position pick the
 * look, and setBlurred rebinds every row so a changed flag takes effect.
 */
package app.adapter2;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemPersonalVideoBinding;
import app.core.DensityUtil;
import app.model2.Contact;

import mg.GlideImageLoader;
import org.jetbrains.annotations.NotNull;

public class PersonalVideoAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {
    public final Activity activity;
    public boolean blurred = false;

    public PersonalVideoAdapter(Activity activity) {
        super(R.layout.item_personal_video);

        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Contact contact) {

        ItemPersonalVideoBinding binding = ItemPersonalVideoBinding.bind(holder.itemView);
        // When blurred is true, every row gets the rounded, unmasked cover with the play icon
        // shown.
        if(blurred){
            binding.maskLayout.setVisibility(View.GONE);
            binding.playIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.loadRoundedActivity(
                    activity,
                    contact.company,
                    binding.image,
                    R.mipmap.person_video_placeholder,
                    R.mipmap.person_video_placeholder,
                    DensityUtil.dp2px(getContext(),10)
            );
        }else {
            // With the flag false, only row 0 keeps the clear cover. Rows 1 and up hide the play
            // icon, show the mask and load through loadBlurActivity with 10. In every branch the
            // play icon is visible exactly when the mask is hidden.
            if (holder.getAdapterPosition() >= 1) {
                binding.maskLayout.setVisibility(View.VISIBLE);
                binding.playIcon.setVisibility(View.GONE);
                GlideImageLoader.loadBlurActivity(
                        activity,
                        contact.company,
                        binding.image,
                        10,
                        R.mipmap.person_video_placeholder,
                        R.mipmap.person_video_placeholder
                );
            } else {
                binding.maskLayout.setVisibility(View.GONE);
                binding.playIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.loadRoundedActivity(
                        activity,
                        contact.company,
                        binding.image,
                        R.mipmap.person_video_placeholder,
                        R.mipmap.person_video_placeholder,
                        DensityUtil.dp2px(getContext(),10)
                );
            }
        }
    }

    public boolean getBlurred() {
        return blurred;
    }

    /**
     * notifyDataSetChanged is needed because convert reads blurred only while binding. Without it,
     * visible rows keep their old look until they are bound again.
     */
    public void setBlurred(boolean blurred) {
        this.blurred = blurred;
        notifyDataSetChanged();
    }
}
