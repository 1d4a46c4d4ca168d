/*
 * Binds ChatItem rows to the same item_rv_rank_list_act layout, with a rank number, name, avatar,
 * age and sex text, country image and name, and star count. The fragment from the first
 * constructor drives every image load; the second constructor leaves it null.
 */
package app.adapter6;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.adapter.TextAppender;
import app.model2.ChatItem;
import mg.GlideImageLoader;

public class RankUserAdapter extends BaseQuickAdapter<ChatItem, BaseViewHolder> {
    public Fragment fragment;

    public RankUserAdapter(Fragment fragment) {
        super(R.layout.item_rv_rank_list_act);
        this.fragment = fragment;
    }

    public RankUserAdapter(int layoutResId, @Nullable List<ChatItem> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatItem item) {
        // Shown rank is getItemPosition(item) plus 4, e.g. index 2 displays "6".
        helper.setText(R.id.tv_orderNum, getItemPosition(item) + 4 + "");
        ImageView userHead = helper.getView(R.id.iv_avatar);
        helper.setText(R.id.tv_userName, item.userName);
        GlideImageLoader.loadCrossFadeFragmentCached(fragment, item.avatarUrl, userHead, R.drawable.avatar_place_holder_visitor,
                R.drawable.avatar_place_holder_visitor);
        TextAppender.appendAndSetText(new StringBuilder(), item.ageSex, "", helper, R.id.tv_ageSex);

        ImageView countryImg = helper.getView(R.id.iv_country);
        // The country image is loaded from the item's countryCode value, and the country name is
        // set beside it.
        GlideImageLoader.loadDefaultFragment(fragment, item.countryCode, countryImg);
        helper.setText(R.id.tv_country, item.countryName);

        TextAppender.appendAndSetText(new StringBuilder(), item.starNum, "", helper, R.id.tv_starNum);
    }
}
