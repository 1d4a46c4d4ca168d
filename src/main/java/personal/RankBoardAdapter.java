/*
 * Binds ChatItem entries into ranking rows showing a rank number, name, cached cross-fade avatar,
 * age and sex text, country flag and name, and star count. Image loads are scoped to the fragment
 * passed to the one-argument constructor.
 */
package personal;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import g.Nullable;

import java.util.List;

import app.model2.ChatItem;

import app.adapter.TextAppender;

import mg.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RankBoardAdapter extends BaseQuickAdapter<ChatItem, BaseViewHolder> {

    private Fragment fragment;


    public RankBoardAdapter(int layoutResId, @Nullable List<ChatItem> data) {
        super(layoutResId, data);
    }

    public RankBoardAdapter(Fragment fragment) {
        super(R.layout.item_rv_rank_list_act);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatItem item) {

        // The rank is the item's index in the adapter data plus 4, so index 0 shows "4" and index
        // 5 shows "9".
        helper.setText(R.id.tv_orderNum, (getItemPosition(item) + 4) + "");

        ImageView avatarView = helper.getView(R.id.iv_avatar);

        helper.setText(R.id.tv_userName, item.name);

        GlideImageLoader.loadCrossFadeFragmentCached(fragment, item.avatarUrl, avatarView
                , R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor
        );

        // Each text field is set from a fresh empty builder with no suffix, so earlier rows leave
        // nothing behind.
        TextAppender.appendAndSetText(new StringBuilder(), item.ageSex, ""
                , helper, R.id.tv_ageSex);


        ImageView ivCountry = (ImageView) helper.getView(R.id.iv_country);
        GlideImageLoader.loadDefaultFragment(fragment, item.countryFlag, ivCountry);
        helper.setText(R.id.tv_country, item.country);

        TextAppender.appendAndSetText(new StringBuilder(), item.starNum, ""
                , helper, R.id.tv_starNum);


    }

}
