/*
 * Renders GoddessEntry rows of a ranking list: order number, avatar, name, age, flag, country and
 * star count. Only the fragment constructor sets fragment, which every image load uses, and that
 * constructor fixes the row layout to item_rv_rank_list_act. Because the rank number comes from
 * getItemPosition(entry), it depends on where the entry is found in the data, not on the holder's
 * position.
 */
package app.adapter2;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.adapter.TextAppender;
import app.model2.GoddessEntry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.Nullable;

import java.util.List;

import mg.GlideImageLoader;

public class RankListAdapter extends BaseQuickAdapter<GoddessEntry, BaseViewHolder> {

    public Fragment fragment;

    public RankListAdapter(int layoutResId, @Nullable List<GoddessEntry> data) {
        super(layoutResId, data);
    }

    public RankListAdapter(Fragment fragment) {
        super(R.layout.item_rv_rank_list_act);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, GoddessEntry entry) {
        // getItemPosition gives the item's position; adding 4 makes the first row show 4.
        helper.setText(R.ViewIds.tv_orderNum, String.valueOf(getItemPosition(entry) + 4));

        ImageView avatar = helper.getView(R.ViewIds.iv_avatar);

        helper.setText(R.ViewIds.tv_userName, entry.userName);

        // avatarUrl goes through the cached cross-fade loader, with the visitor placeholder in
        // both slots.
        GlideImageLoader.loadCrossFadeFragmentCached(
                fragment,
                entry.avatarUrl,
                avatar,
                R.drawable.avatar_place_holder_visitor,
                R.drawable.avatar_place_holder_visitor
        );

        // This is app.adapter.TextAppender, not the popup class of the same name. It gets an empty
        // builder, entry.age and an empty suffix for tv_ageSex, and starNum below is handled the
        // same way.
        TextAppender.appendAndSetText(
                new StringBuilder(),
                entry.age,
                "",
                helper,
                R.ViewIds.tv_ageSex
        );

        ImageView flag = helper.getView(R.ViewIds.iv_country);

        GlideImageLoader.loadDefaultFragment(
                fragment,
                entry.flagUrl,
                flag
        );

        helper.setText(R.ViewIds.tv_country, entry.countryName);

        TextAppender.appendAndSetText(
                new StringBuilder(),
                entry.starNum,
                "",
                helper,
                R.ViewIds.tv_starNum
        );
    }
}
