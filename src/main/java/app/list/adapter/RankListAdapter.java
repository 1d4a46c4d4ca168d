/*
 * Fills ranking rows for ChatItem entries with an order number, avatar, name, age text, country
 * flag, country name and star count. With the one-argument constructor, the base adapter inflates
 * item_rv_rank_list_act and calls convert for each row.
 */
package app.list.adapter;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import app.model2.ChatItem;

import text.TextAppender;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

import androidx.annotation.Nullable;

public class RankListAdapter extends BaseQuickAdapter<ChatItem, BaseViewHolder> {
    /**
     * This is passed to the loaders for the avatar and the flag. The two-argument constructor
     * leaves it null.
     */
    public Fragment fragment;

    public RankListAdapter(Fragment fragment) {
        super(R.layout.item_rv_rank_list_act);
        this.fragment = fragment;
    }

    public RankListAdapter(int layoutResId, @Nullable List<ChatItem> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatItem item) {
        // The number shown is the item's index in the adapter data plus 4, so index 0 shows "4"
        // and index 5 shows "9".
        helper.setText(R.id.tv_orderNum,getItemPosition(item) + 4 +"");
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        helper.setText(R.id.tv_userName,item.userName);

        GlideImageLoader.loadAvatar(fragment, item.avatar, ivAvatar,R.drawable.avatar_place_holder_visitor,R.drawable.avatar_place_holder_visitor);

        // The age and the star count below each go through a fresh builder with an empty suffix
        // into their own view.
        TextAppender.appendAndSet(new StringBuilder(), item.age, "", helper, R.id.tv_ageSex);

        ImageView ivCountry = helper.getView(R.id.iv_country);
        GlideImageLoader.loadCountryFlag(fragment, item.countryIcon, ivCountry);

        helper.setText(R.id.tv_country,item.countryName);

        TextAppender.appendAndSet(new StringBuilder(), item.starNum, "", helper, R.id.tv_starNum);
    }
}
