/*
 * Binds ChatItem rows of a ranking with place number, name, avatar, age, country flag and name,
 * and star count, all loaded through the fragment.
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
import app.model2.ChatItem;

public class RankListWithFlagAdapter extends BaseQuickAdapter<ChatItem, BaseViewHolder> {

    public Fragment fragment;

    public RankListWithFlagAdapter(int layoutResId, @Nullable List<ChatItem> data) {
        super(layoutResId, data);
    }

    public RankListWithFlagAdapter(Fragment fragment) {
        super(R.layout.item_rv_rank_list_act);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatItem item) {
        // The rank is getItemPosition plus 4: index 0 shows "4" and index 2 shows "6". The lookup
        // searches the data list, so an item that is not found yields -1 and shows "3".
        helper.setText(R.id.tv_orderNum, (getItemPosition(item) + 4) + "");
        ImageView imageView = helper.getView(R.id.iv_avatar);
        helper.setText(R.id.tv_userName, item.name);
        // The avatar and its fallback share one placeholder.
        GlideImageLoader.loadCrossFadeFragmentCached(fragment, item.avatarUrl, imageView, R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);

        TextAppender.appendAndSetText(new StringBuilder(), item.age, "", helper, R.id.tv_ageSex);
        ImageView flagView = helper.getView(R.id.iv_country);
        GlideImageLoader.loadDefaultFragment(fragment, item.flagUrl, flagView);
        helper.setText(R.id.tv_country, item.country);
        // A starCount of 120 becomes "120", since the suffix is empty.
        TextAppender.appendAndSetText(new StringBuilder(), item.starCount, "", helper, R.id.tv_starNum);
    }

}
