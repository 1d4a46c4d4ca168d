/*
 * Binds Event rows on a podium list. Each row gets a ring background and badge chosen by its
 * adapter position, an avatar loaded from the timezone field with a cross-fade, and the organizer
 * name.
 */
package app.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.binding2.ItemPersonalRankBinding;
import mg.GlideImageLoader;
import app.model2.Event;

/**
 * Podium list; the badges are given by adapter position: 0 first, 1 second, 2 third.
 */
public class PersonalRankAdapter extends BaseQuickAdapter<Event, BaseViewHolder> {

    public final Activity activity;

    public PersonalRankAdapter(Activity activity) {
        super(R.layout.item_personal_rank);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Event event) {
        // Positions come from the holder rather than an index into the data, so they reflect the
        // row's place in the adapter at bind time.
        final ItemPersonalRankBinding binding = ItemPersonalRankBinding.bind(holder.itemView);

        // Rows at position 3 and beyond are reset, so a recycled view does not keep a top-three
        // badge.
        if (holder.getAdapterPosition() == 1) {
            binding.avatarImage.setBackgroundResource(R.drawable.shape_oval_s8890a6_sw3);
            binding.flagImage.setImageResource(R.mipmap.personal_rank_second);
        } else if (holder.getAdapterPosition() == 0) {
            binding.avatarImage.setBackgroundResource(R.drawable.shape_oval_sffb700_sw3);
            binding.flagImage.setImageResource(R.mipmap.personal_rank_first);
        } else if (holder.getAdapterPosition() == 2) {
            binding.avatarImage.setBackgroundResource(R.drawable.shape_oval_s4a99ff_sw3);
            binding.flagImage.setImageResource(R.mipmap.personal_rank_third);
        } else {
            // Resource 0 clears the background, and a null drawable clears the badge.
            binding.avatarImage.setBackgroundResource(0);
            binding.flagImage.setImageDrawable(null);
        }

        // Separate drawables cover loading and failure. The ring is the view's background and the
        // avatar its image, so the two coexist on one view.
        GlideImageLoader.loadCrossFadeActivity(activity, event.timezone, binding.avatarImage, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_error_placeholder);

        binding.nameText.setText(event.organizer);
    }
}
