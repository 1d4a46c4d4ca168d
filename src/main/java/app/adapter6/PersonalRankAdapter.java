/*
 * Shows Event entries as the top of a ranking in item_personal_rank. The first three positions get
 * a colored ring and a rank flag, then the avatar loads from timezone with a cross-fade and
 * organizer is shown as the name.
 */
package app.adapter6;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.binding2.ItemPersonalRankBinding;
import app.model2.Event;
import mg.GlideImageLoader;
import org.jetbrains.annotations.NotNull;

public class PersonalRankAdapter extends BaseQuickAdapter<Event, BaseViewHolder> {
    public final Activity activity;

    public PersonalRankAdapter(Activity activity) {
        super(R.layout.item_personal_rank);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, Event link) {
        ItemPersonalRankBinding binding = ItemPersonalRankBinding.bind(baseViewHolder.itemView);

        // Position 0 gets the "first" flag and position 1 "second".
        if (baseViewHolder.getAdapterPosition() == 1) {
            // The style depends on the holder's position, not on any field of the Event.
            binding.avatarImage.setBackgroundResource(R.drawable.shape_oval_s8890a6_sw3);
            binding.flagImage.setImageResource(R.mipmap.personal_rank_second);
        } else if (baseViewHolder.getAdapterPosition() == 0) {
            binding.avatarImage.setBackgroundResource(R.drawable.shape_oval_sffb700_sw3);
            binding.flagImage.setImageResource(R.mipmap.personal_rank_first);
        } else if (baseViewHolder.getAdapterPosition() == 2) {
            binding.avatarImage.setBackgroundResource(R.drawable.shape_oval_s4a99ff_sw3);
            binding.flagImage.setImageResource(R.mipmap.personal_rank_third);
        }

        // Uses separate placeholders while loading and on error.
        GlideImageLoader.loadCrossFadeActivity(activity, link.timezone, binding.avatarImage, R.mipmap.personal_rank_placeholder,
                R.mipmap.personal_rank_error_placeholder);
        binding.nameText.setText(link.organizer);
    }
}
