/*
 * Binds GoddessEntry items into the same ranking row layout that RankBoardAdapter uses for
 * ChatItem entries, with the same field mapping: rank number, name, avatar, age and sex text,
 * flag, country and star count. Images load through GlideImageLoader scoped to the fragment from
 * the one-argument constructor.
 */
package personal;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import g.Nullable;

import java.util.List;

import app.model2.GoddessEntry;

import app.adapter.TextAppender;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RankListAdapter extends BaseQuickAdapter<GoddessEntry, BaseViewHolder> {

    private Fragment fragment;

    public RankListAdapter(int layoutResId, @Nullable List<GoddessEntry> data) {
        super(layoutResId, data);
    }

    public RankListAdapter(Fragment fragment) {
        super(R.layout.item_rv_rank_list_act);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoddessEntry item) {

        // The shown rank is the index in the adapter data plus 4, so the third item, at index 2,
        // shows "6".
        helper.setText(R.id.tv_orderNum, (getItemPosition(item) + 4) + "");

        ImageView avatarView = helper.getView(R.id.iv_avatar);


        helper.setText(R.id.tv_userName, item.name);

        GlideImageLoader.loadCrossFadeFragmentCached(fragment, item.avatarUrl, avatarView
                , R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor
        );

        TextAppender.appendAndSetText(new StringBuilder(), item.ageSex, ""
                , helper, R.id.tv_ageSex);


        ImageView ivCountry = (ImageView) helper.getView(R.id.iv_country);
        GlideImageLoader.loadDefaultFragment(fragment, item.countryFlag, ivCountry);
        helper.setText(R.id.tv_country, item.country);

        // starNum goes in through a new empty builder with an empty suffix on each bind.
        TextAppender.appendAndSetText(new StringBuilder(), item.starNum, ""
                , helper, R.id.tv_starNum);


    }

}
