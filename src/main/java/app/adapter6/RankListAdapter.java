/*
 * Lists GoddessEntry rows in item_rv_rank_list_act with a rank number, name, avatar, age and sex
 * text, country image and name, and star count. Images load through the fragment from the first
 * constructor; the second constructor takes a layout and data instead and leaves fragment unset.
 */
package app.adapter6;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.Nullable;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.widget.ImageView;

import app.adapter.TextAppender;
import app.model2.GoddessEntry;
import mg.GlideImageLoader;

public class RankListAdapter extends BaseQuickAdapter<GoddessEntry, BaseViewHolder> {
    public Fragment fragment;

    public RankListAdapter(Fragment fragment) {
        super(R.layout.item_rv_rank_list_act);
        this.fragment = fragment;
    }

    public RankListAdapter(int layoutResId, @Nullable List<GoddessEntry> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GoddessEntry item) {
        // Rank label is getItemPosition(item) plus 4, so index 0 shows "4"; the int addition happens before
        // string concatenation.
        helper.setText(R.id.tv_orderNum, getItemPosition(item) + 4 + "");
        ImageView userHead = helper.getView(R.id.iv_avatar);
        helper.setText(R.id.tv_userName, item.userName);
        // The avatar uses the cached cross-fade loader with the same placeholder for loading and
        // error. The country image loaded next comes from the item's countryCode value.
        GlideImageLoader.loadCrossFadeFragmentCached(fragment, item.avatarUrl, userHead, R.drawable.avatar_place_holder_visitor,
                R.drawable.avatar_place_holder_visitor);
        TextAppender.appendAndSetText(new StringBuilder(), item.ageSex, "", helper, R.id.tv_ageSex);

        ImageView countryImg = helper.getView(R.id.iv_country);
        GlideImageLoader.loadDefaultFragment(fragment, item.countryCode, countryImg);
        helper.setText(R.id.tv_country, item.countryName);


        TextAppender.appendAndSetText(new StringBuilder(), item.starNum, "", helper, R.id.tv_starNum);
    }
}
