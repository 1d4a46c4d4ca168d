/*
 * Fills rank-list rows from GoddessEntry items: rank number, nickname, a cross-fade avatar using
 * the fragment as scope, age and star count.
 */
package app.home.adapter2;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import app.adapter.TextAppender;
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
    public void convert(BaseViewHolder holder, GoddessEntry item) {
        // The shown rank is the item's adapter position plus 4, so position 0 reads "4" and
        // position 2 reads "6".
        holder.setText(R.id.tv_orderNum, "" + (getItemPosition(item) + 4));
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);

        holder.setText(R.id.tv_userName, item.nickname);

        GlideImageLoader.loadCrossFadeFragmentCached(fragment, item.avatarUrl, iv_avatar, R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
        holder.setText(R.id.tv_ageSex, ""+item.age);
        // The star count is handed to TextAppender with an empty builder and an empty suffix to
        // fill tv_starNum.
        TextAppender.appendAndSetText(new StringBuilder(), item.starCount, "", holder, R.id.tv_starNum);


    }


}
