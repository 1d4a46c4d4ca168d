/*
 * Fills ranking rows for GoddessEntry items in the same layout as the ChatItem ranking, with an
 * order number, avatar, name, age text, country flag, country name and star count. With the
 * one-argument constructor, the base adapter inflates the layout and calls convert for each row.
 */
package app.list.adapter;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.Nullable;

import java.util.List;

import app.model2.GoddessEntry;

import text.TextAppender;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RankVisitorAdapter extends BaseQuickAdapter<GoddessEntry, BaseViewHolder> {
    /**
     * This is passed to the loaders for the avatar and the flag. The two-argument constructor
     * leaves it null.
     */
    public Fragment fragment;

    public RankVisitorAdapter(Fragment fragment) {
        super(R.layout.item_rv_rank_list_act);
        this.fragment = fragment;
    }

    public RankVisitorAdapter(int layoutResId, @Nullable List<GoddessEntry> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GoddessEntry item) {
        // The number shown is the item's index in the adapter data plus 4, so index 0 shows "4"
        // and index 2 shows "6".
        helper.setText(R.id.tv_orderNum, getItemPosition(item) + 4 + "");
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        helper.setText(R.id.tv_userName, item.userName);

        // The same visitor placeholder is passed for both the loading and the error slot.
        GlideImageLoader.loadAvatar(fragment, item.avatar, ivAvatar, R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);

        TextAppender.appendAndSet(new StringBuilder(), item.age, "", helper, R.id.tv_ageSex);

        ImageView ivCountry = helper.getView(R.id.iv_country);
        GlideImageLoader.loadCountryFlag(fragment, item.countryIcon, ivCountry);

        helper.setText(R.id.tv_country, item.countryName);

        // The star count goes into tv_starNum through a fresh builder with an empty suffix, the
        // same way as the age above.
        TextAppender.appendAndSet(new StringBuilder(), item.starNum, "", helper, R.id.tv_starNum);
    }

}
