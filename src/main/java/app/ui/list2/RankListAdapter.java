/*
 * Binds ChatItem rows of the rank list: a rank number offset from the list index, name, avatar,
 * age and sex text, country flag, country name and star count. Image loads go through the fragment
 * from the first constructor.
 */
package app.ui.list2;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import java.util.List;

import app.model2.ChatItem;

import mg.GlideImageLoader;

import app.adapter.TextAppender;

public class RankListAdapter extends BaseQuickAdapter<ChatItem, BaseViewHolder> {
    public Fragment fragment;

    public RankListAdapter(Fragment fragment) {
        super(R.layout.item_rv_rank_list_act);
        this.fragment = fragment;
    }

    /**
     * Takes a custom layout and initial data but sets no fragment, so the image loads in convert
     * get a null fragment.
     */
    public RankListAdapter(int layoutResId, @Nullable List<ChatItem> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, ChatItem item) {
        // getItemPosition(item) plus 4 gives the rank label, so a getItemPosition of 2 shows "6".
        helper.setText(R.id.tv_orderNum, (getItemPosition(item) + 4) + "");
        // The avatar load is tied to the fragment, so it follows that fragment's lifecycle.
        ImageView imageView = helper.getView(R.id.iv_avatar);
        helper.setText(R.id.tv_userName, item.userName);
        GlideImageLoader.loadCrossFadeFragmentCached(fragment, item.avatarUrl, imageView, R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
        // Each text field gets a fresh empty builder, so no text carries over between rows. An
        // empty suffix is passed.
        TextAppender.appendAndSetText(new StringBuilder(), item.ageSex, "",
                helper, R.id.tv_ageSex);
        ImageView imgCountry = helper.getView(R.id.iv_country);
        GlideImageLoader.loadDefaultFragment(fragment, item.countryFlagUrl, imgCountry);
        helper.setText(R.id.tv_country, item.country);
        TextAppender.appendAndSetText(new StringBuilder(), item.starNum, "",
                helper, R.id.tv_starNum);
    }
}
