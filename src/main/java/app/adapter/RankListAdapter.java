/*
 * Binds GoddessEntry rows of a ranking: place number, name, cached cross-fade avatar, age, flag,
 * country and star count.
 */
package app.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import mg.GlideImageLoader;
import app.model2.GoddessEntry;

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
    public void convert(BaseViewHolder helper, GoddessEntry item) {
        // The place number is the item's data index plus 4, so index 0 shows "4" and index 6 shows
        // "10". getItemPosition looks the item up in the data list, so equal duplicates share the
        // first one's number, and an item that is not found shows "3".
        helper.setText(R.id.tv_orderNum, (getItemPosition(item) + 4) + "");
        ImageView imageView = helper.getView(R.id.iv_avatar);
        helper.setText(R.id.tv_userName, item.name);
        GlideImageLoader.loadCrossFadeFragmentCached(fragment, item.avatarUrl, imageView, R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);

        // Appends the int to an empty builder with no suffix, so an age of 25 shows "25".
        TextAppender.appendAndSetText(new StringBuilder(), item.age, "", helper, R.id.tv_ageSex);
        ImageView flagView = helper.getView(R.id.iv_country);
        GlideImageLoader.loadDefaultFragment(fragment, item.flagUrl, flagView);
        helper.setText(R.id.tv_country, item.country);
        TextAppender.appendAndSetText(new StringBuilder(), item.starCount, "", helper, R.id.tv_starNum);
    }

}
