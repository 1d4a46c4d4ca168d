/*
 * Shows ranked users with an avatar and a name. The top three positions also get a coloured ring
 * and a place badge. convert picks the decoration from the row's adapter position, then loads the
 * avatar and sets the name.
 */
package app.list.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.model2.Event;

import app.binding2.ItemPersonalRankBinding;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PersonalRankAdapter extends BaseQuickAdapter<Event, BaseViewHolder> {

    public final Activity activity;

    public PersonalRankAdapter(Activity activity) {
        super(R.layout.item_personal_rank);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Event item) {
        ItemPersonalRankBinding prB = ItemPersonalRankBinding.bind(helper.itemView);
        // Position 0 gets the "first" badge and position 1 the "second". Other positions set
        // nothing, so a recycled view may keep an old badge.
        if(helper.getAdapterPosition()==1){
            // Position 1 gets the second-place ring as the avatar background, plus the
            // second-place badge.
            prB.avatarImage.setBackgroundResource(R.drawable.shape_oval_s8890a6_sw3);
            prB.flagImage.setImageResource(R.mipmap.personal_rank_second);
        }else if(helper.getAdapterPosition()==0){
            prB.avatarImage.setBackgroundResource(R.drawable.shape_oval_sffb700_sw3);
            prB.flagImage.setImageResource(R.mipmap.personal_rank_first);
        }else if(helper.getAdapterPosition()==2){
            // Position 2 gets the third-place ring and badge. Positions from 3 onward match none
            // of the three branches.
            prB.avatarImage.setBackgroundResource(R.drawable.shape_oval_s4a99ff_sw3);
            prB.flagImage.setImageResource(R.mipmap.personal_rank_third);
        }
        // The avatar loads into the same view whose background holds the ring. It is passed a
        // placeholder and a separate error drawable.
        GlideImageLoader.loadRankAvatar(activity,item.timezone,prB.avatarImage,R.mipmap.personal_rank_placeholder,R.mipmap.personal_rank_error_placeholder);

        prB.nameText.setText(item.organizer);
    }
}
