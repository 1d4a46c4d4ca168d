/*
 * Binds event items into ranking rows, each showing an avatar and a name, and marks the top three
 * rows with a coloured avatar ring and a place badge. The row's adapter position, not a field of
 * the item, decides the rank styling, so the rank follows list order.
 */
package personal;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemPersonalRankBinding;
import mg.GlideImageLoader;
import app.model2.Event;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.jetbrains.annotations.NotNull;

/**
 * PersonalRankAdapter - 个人排行列表适配器
 */
public class PersonalRankAdapter extends BaseQuickAdapter<Event, BaseViewHolder> {

    public final Activity activity;

    public PersonalRankAdapter(Activity activity) {
        super(R.layout.item_personal_rank);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Event item) {
        // Binds the generated view binding to the row's view on each call instead of keeping it in
        // the holder.
        ItemPersonalRankBinding binding = ItemPersonalRankBinding.bind(helper.itemView);
        
        // 根据排名位置设置背景和图标
        int position = helper.getAdapterPosition();
        // Positions 0 to 2 get the first-, second- and third-place badges. Rows from position 3 on
        // have their background and flag cleared.
        if (position == 1) {
            binding.avatarImage.setBackgroundResource(R.drawable.shape_oval_s8890a6_sw3);
            binding.flagImage.setImageResource(R.mipmap.personal_rank_second);
        } else if (position == 0) {
            binding.avatarImage.setBackgroundResource(R.drawable.shape_oval_sffb700_sw3);
            binding.flagImage.setImageResource(R.mipmap.personal_rank_first);
        } else if (position == 2) {
            binding.avatarImage.setBackgroundResource(R.drawable.shape_oval_s4a99ff_sw3);
            binding.flagImage.setImageResource(R.mipmap.personal_rank_third);
        } else {
            // Resets both views for lower ranks; rows are recycled, so without this a row reused
            // from the top three would keep its ring and badge.
            binding.avatarImage.setBackgroundResource(0);
            binding.flagImage.setImageDrawable(null);
        }
        
        // 加载头像
        GlideImageLoader.loadCrossFadeActivity(activity, item.timezone, binding.avatarImage, R.mipmap.personal_rank_placeholder ,R.mipmap.personal_rank_error_placeholder);
        
        // 设置名称
        binding.nameText.setText(item.organizer);
    }
}
