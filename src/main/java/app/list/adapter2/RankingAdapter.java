/*
 * Binds Event items into rows of a personal ranking. Each of the first three positions gets its
 * own avatar ring and medal image. Every row then loads its avatar from item.timezone and sets the
 * name from item.organizer.
 */
package app.list.adapter2;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.binding2.ItemPersonalRankBinding;
import app.model2.Event;
import mg.GlideImageLoader;

public class RankingAdapter extends BaseQuickAdapter<Event, BaseViewHolder> {

    public final Activity activity;

    public RankingAdapter(Activity activity) {
        super(R.layout.item_personal_rank);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Event item) {
        ItemPersonalRankBinding binding = ItemPersonalRankBinding.bind(holder.itemView);
        // Position 0 gets the first-place badge and position 1 the second-place badge.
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
        // The load runs for every position, with one image while loading and a separate error
        // image if it fails.
        GlideImageLoader.loadCrossFadeActivity(activity, item.timezone, binding.avatarImage, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_error_placeholder);
        binding.nameText.setText(item.organizer);
    }
}
