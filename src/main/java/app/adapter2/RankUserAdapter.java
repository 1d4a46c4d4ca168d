/*
 * Renders ChatItem rows in the same ranking layout that RankListAdapter uses: order number,
 * avatar, name, age, flag, country and star count. The order number comes from
 * getItemPosition(item), a lookup of the item in the data rather than the holder's position.
 * fragment is set only by the single-argument constructor and drives every image load.
 */
package app.adapter2;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.adapter.TextAppender;
import app.model2.ChatItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import androidx.annotation.Nullable;

import java.util.List;

import mg.GlideImageLoader;

public class RankUserAdapter extends BaseQuickAdapter<ChatItem, BaseViewHolder> {

    public Fragment fragment;

    public RankUserAdapter(int layoutResId, @Nullable List<ChatItem> data) {
        super(layoutResId, data);
    }

    public RankUserAdapter(Fragment fragment) {
        super(R.layout.item_rv_rank_list_act);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatItem item) {
        // Position from getItemPosition plus 4, so index 0 reads "4".
        helper.setText(R.ViewIds.tv_orderNum, String.valueOf(getItemPosition(item) + 4));

        ImageView avatar = helper.getView(R.ViewIds.iv_avatar);

        helper.setText(R.ViewIds.tv_userName, item.userName);

        // A cached cross-fade load of avatarUrl, with the visitor placeholder passed twice.
        GlideImageLoader.loadCrossFadeFragmentCached(
                fragment,
                item.avatarUrl,
                avatar,
                R.drawable.avatar_place_holder_visitor,
                R.drawable.avatar_place_holder_visitor
        );

        // age and, further down, starNum pass through app.adapter.TextAppender with an empty
        // builder and an empty suffix.
        TextAppender.appendAndSetText(
                new StringBuilder(),
                item.age,
                "",
                helper,
                R.ViewIds.tv_ageSex
        );

        ImageView flag = helper.getView(R.ViewIds.iv_country);

        // flagUrl is loaded into iv_country, while countryName fills tv_country beside it.
        GlideImageLoader.loadDefaultFragment(
                fragment,
                item.flagUrl,
                flag
        );

        helper.setText(R.ViewIds.tv_country, item.countryName);

        TextAppender.appendAndSetText(
                new StringBuilder(),
                item.starNum,
                "",
                helper,
                R.ViewIds.tv_starNum
        );
    }
}
