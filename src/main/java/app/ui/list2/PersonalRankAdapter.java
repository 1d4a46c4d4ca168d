/*
 * Binds Event items into rank rows with a place badge and avatar ring for the top positions, then
 * an avatar loaded from the timezone field and a name from organizer. Loads use the activity given
 * to the constructor.
 */
package app.ui.list2;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.model2.Event;

import app.binding2.ItemPersonalRankBinding;

import mg.GlideImageLoader;

public class PersonalRankAdapter extends BaseQuickAdapter<Event, BaseViewHolder> {
    public final Activity activity;

    public PersonalRankAdapter(Activity activity) {
        super(R.layout.item_personal_rank);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Event item) {
        // The binding is rebuilt from the row view on each bind.
        ItemPersonalRankBinding binding = ItemPersonalRankBinding.bind(helper.itemView);
        // Position 0 takes the first-place style and position 1 the second-place one; rows from 3
        // on set nothing and keep a recycled row's badge.
        if (helper.getAdapterPosition() == 1) {
            binding.avatarImage.setBackgroundResource(R.drawable.shape_oval_s8890a6_sw3);
            binding.flagImage.setImageResource(R.mipmap.personal_rank_second);
        } else if (helper.getAdapterPosition() == 0) {
            binding.avatarImage.setBackgroundResource(R.drawable.shape_oval_sffb700_sw3);
            binding.flagImage.setImageResource(R.mipmap.personal_rank_first);
        } else if (helper.getAdapterPosition() == 2) {
            binding.avatarImage.setBackgroundResource(R.drawable.shape_oval_s4a99ff_sw3);
            binding.flagImage.setImageResource(R.mipmap.personal_rank_third);
        }
        // The avatar image loads into the same view whose background carries the ring, so the ring
        // frames the picture. The loading and error placeholders differ.
        GlideImageLoader.loadCrossFadeActivity(activity, item.timezone, binding.avatarImage, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_error_placeholder);
        binding.nameText.setText(item.organizer);
    }
}
