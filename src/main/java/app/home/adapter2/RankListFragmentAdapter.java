/*
 * Fills rank-list rows from ChatItem entries, using the same layout and fields as the GoddessEntry
 * rank adapter. Each row shows a rank number, nickname, cached cross-fade avatar, age and star
 * count.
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
import app.model2.ChatItem;

public class RankListFragmentAdapter extends BaseQuickAdapter<ChatItem, BaseViewHolder> {
    public Fragment fragment;

    public RankListFragmentAdapter(int layoutResId, @Nullable List<ChatItem> data) {
        super(layoutResId, data);
    }

    public RankListFragmentAdapter(Fragment fragment) {
        super(R.layout.item_rv_rank_list_act);
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder holder, ChatItem item) {
        // The rank text is adapter position plus 4, so the first item shows "4"; string
        // concatenation turns the sum into text.
        holder.setText(R.id.tv_orderNum, "" + (getItemPosition(item) + 4));
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);

        holder.setText(R.id.tv_userName, item.nickname);

        // The same visitor placeholder is used for both loading and failure.
        GlideImageLoader.loadCrossFadeFragmentCached(fragment, item.avatarUrl, iv_avatar, R.drawable.avatar_place_holder_visitor, R.drawable.avatar_place_holder_visitor);
        holder.setText(R.id.tv_ageSex, ""+item.age);
        TextAppender.appendAndSetText(new StringBuilder(), item.starCount, "", holder, R.id.tv_starNum);
    }


}
