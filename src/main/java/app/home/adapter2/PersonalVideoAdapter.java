/*
 * Shows video thumbnails loaded from each Contact's company URL. While blurred is false, only the
 * first thumbnail loads clear with rounded corners and a play icon; later ones load blurred, hide
 * the play icon and show the mask layout. setBlurred(true) switches every item to the clear form
 * with the play icon.
 */
package app.home.adapter2;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemPersonalVideoBinding;
import app.core.DensityUtil;
import mg.GlideImageLoader;
import app.model2.Contact;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.jetbrains.annotations.NotNull;

public class PersonalVideoAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {

    public boolean blurred = false;

    public final Activity activity;

    public PersonalVideoAdapter(Activity activity) {
        super(R.layout.item_personal_video);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Contact contact) {
        ItemPersonalVideoBinding binding = ItemPersonalVideoBinding.bind(holder.itemView);
        // Each branch sets both mask and play-icon visibility, because recycled views keep
        // whatever the last bound row set.
        if (blurred) {
            binding.maskLayout.setVisibility(View.GONE);
            binding.playIcon.setVisibility(View.VISIBLE);
            GlideImageLoader.loadRoundedActivity(activity, contact.company, binding.image, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder, DensityUtil.dp2px(getContext(), 10.0F));
        } else {
            // The cut-off is adapter position 1, so in the unblurred state only positions below 1
            // stay clear.
            if (holder.getAdapterPosition() >= 1) {
                binding.maskLayout.setVisibility(View.VISIBLE);
                binding.playIcon.setVisibility(View.GONE);
                GlideImageLoader.loadBlurActivity(activity, contact.company, binding.image, 10, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder);
            } else {
                binding.maskLayout.setVisibility(View.GONE);
                binding.playIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.loadRoundedActivity(activity, contact.company, binding.image, R.mipmap.person_video_placeholder, R.mipmap.person_video_placeholder, DensityUtil.dp2px(getContext(), 10.0F));
            }
        }
    }

    public boolean isBlurred() {
        return blurred;
    }

    public void setBlurred(boolean blurred) {
        this.blurred = blurred;
        // Rebinds every row so all thumbnails change form at once.
        notifyDataSetChanged();
    }
}
