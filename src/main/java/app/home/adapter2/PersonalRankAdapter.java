/*
 * Lists ranked entries from Event items, showing the image at each event's timezone URL as a
 * cross-faded avatar and the organizer as the name. Each of the top three positions gets its own
 * oval background drawable behind the avatar and a matching rank flag image.
 */
package app.home.adapter2;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemPersonalRankBinding;
import mg.GlideImageLoader;
import app.model2.Event;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.jetbrains.annotations.NotNull;

public class PersonalRankAdapter extends BaseQuickAdapter<Event, BaseViewHolder> {

    public final Activity activity;

    public PersonalRankAdapter(Activity activity) {
        super(R.layout.item_personal_rank);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Event event) {
        // bind wraps the holder's existing item view; no new view is inflated.
        ItemPersonalRankBinding binding = ItemPersonalRankBinding.bind(holder.itemView);
        // Position 0 gets the first-place flag and position 1 the second-place flag; items at
        // position 3 or later keep whatever styling the recycled view last had.
        if (holder.getAdapterPosition() == 1) {
            binding.avatarImage.setBackgroundResource(R.drawable.shape_oval_s8890a6_sw3);
            binding.flagImage.setImageResource(R.mipmap.personal_rank_second);
        } else if (holder.getAdapterPosition() == 0) {
            binding.avatarImage.setBackgroundResource(R.drawable.shape_oval_sffb700_sw3);
            binding.flagImage.setImageResource(R.mipmap.personal_rank_first);
        } else if (holder.getAdapterPosition() == 2) {
            binding.avatarImage.setBackgroundResource(R.drawable.shape_oval_s4a99ff_sw3);
            binding.flagImage.setImageResource(R.mipmap.personal_rank_third);
        }
        // The avatar load runs for every position, with one placeholder while loading and a
        // separate image on error.
        GlideImageLoader.loadCrossFadeActivity(activity, event.timezone, binding.avatarImage, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_error_placeholder);
        binding.nameText.setText(event.organizer);
    }
}
