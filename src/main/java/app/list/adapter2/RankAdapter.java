/*
 * Binds GoddessEntry records into ranking rows showing a rank number, name, avatar, age, country
 * flag, country name and star count. Both images load through the held fragment, which only the
 * fragment constructor sets.
 */
package app.list.adapter2;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import app.adapter.TextAppender;
import app.model2.GoddessEntry;
import mg.GlideImageLoader;

public class RankAdapter extends BaseQuickAdapter<GoddessEntry, BaseViewHolder> {
    /**
     * Null when built with the list-and-layout constructor; both image loads pass it as the Glide
     * owner.
     */
    public Fragment fragment;

    public RankAdapter(Fragment fragment) {
        super(R.layout.item_rv_rank_list_act);
        this.fragment = fragment;
    }

    public RankAdapter(int layoutResId, @Nullable List<GoddessEntry> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GoddessEntry item) {
        // The int sum runs before the string concatenation, so the item at index 0 shows "4" and
        // index 1 shows "5".
        helper.setText(R.id.tv_orderNum, getItemPosition(item) + 4 + "");
        //头像
        ImageView avatar = helper.getView(R.id.iv_avatar);
        helper.setText(R.id.tv_userName, item.name);
        GlideImageLoader.loadCrossFadeFragmentCached(fragment, item.avatarUrl, avatar, R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
        // Age and star texts are built through TextAppender, each starting from an empty builder
        // with an empty suffix.
        TextAppender.appendAndSetText(new StringBuilder(), item.age, "", helper, R.id.tv_ageSex);
        //国家旗帜
        ImageView flag = helper.getView(R.id.iv_country);
        GlideImageLoader.loadDefaultFragment(fragment, item.countryFlag, flag);
        helper.setText(R.id.tv_country, item.countryName);
        TextAppender.appendAndSetText(new StringBuilder(), item.stars, "", helper, R.id.tv_starNum);
    }
}
