/*
 * Binds GoddessEntry rows into the shared rank list layout. Each row shows a rank number offset
 * from the list index, name, avatar, age and sex, country flag and name, and a star count. Image
 * loads use the fragment given to the first constructor.
 */
package app.ui.list2;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import app.model2.GoddessEntry;

import mg.GlideImageLoader;

import app.adapter.TextAppender;

public class VisitorRankAdapter extends BaseQuickAdapter<GoddessEntry, BaseViewHolder> {
    public Fragment fragment;

    public VisitorRankAdapter(Fragment fragment) {
        super(R.layout.item_rv_rank_list_act);
        this.fragment = fragment;
    }
    /**
     * Takes a custom layout and initial data but sets no fragment, so the image loads in convert
     * get a null fragment.
     */
    public VisitorRankAdapter(int layoutResId, @Nullable List<GoddessEntry> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, GoddessEntry item) {
        // The shown rank is getItemPosition(item) plus 4, for example 0 becomes "5"; the first four ranks are
        // displayed elsewhere.
        helper.setText(R.id.tv_orderNum, (getItemPosition(item) + 4) + "");
        ImageView imageView = helper.getView(R.id.iv_avatar);
        helper.setText(R.id.tv_userName, item.userName);
        // The same visitor placeholder is used while loading and on error.
        GlideImageLoader.loadCrossFadeFragmentCached(fragment, item.avatarUrl, imageView, R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
        TextAppender.appendAndSetText(new StringBuilder(), item.ageSex, "",
                helper, R.id.tv_ageSex);
        ImageView imgCountry = helper.getView(R.id.iv_country);
        GlideImageLoader.loadDefaultFragment(fragment, item.countryFlagUrl, imgCountry);
        helper.setText(R.id.tv_country, item.country);
        // A fresh empty builder and an empty suffix are passed for the star count, as for the age
        // and sex text above.
        TextAppender.appendAndSetText(new StringBuilder(), item.starNum, "",
                helper, R.id.tv_starNum);
    }
}
