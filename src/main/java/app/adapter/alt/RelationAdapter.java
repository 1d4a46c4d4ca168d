/*
 * Fills each item_relation row from a Message2: avatar from item.cc through the image loader, name
 * from subject, sign from status, and one of two follow views chosen by the flagged flag. The
 * fragment given to the constructor is kept for every avatar load.
 */
package app.adapter.alt;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.RelationItemBinding;

import mg.GlideImageLoader;

import app.model2.Message2;

import org.jetbrains.annotations.NotNull;

public class RelationAdapter extends BaseQuickAdapter<Message2, BaseViewHolder> {
    public final Fragment fragment;

    public RelationAdapter(Fragment fragment) {
        super(R.layout.item_relation);
        this.fragment = fragment;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Message2 item) {
        RelationItemBinding bind = RelationItemBinding.bind(helper.itemView);
        GlideImageLoader.loadCrossFadeFragment(fragment, item.cc, bind.ivAvatar, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_placeholder);
        bind.tvName.setText(item.subject);
        // A null or empty status shows as blank text.
        bind.tvSign.setText(TextUtils.isEmpty(item.status) ? "" : item.status);
        // A flagged item shows tvUnfollow and hides tvFollow. Both views are set in each branch so
        // a recycled row shows exactly one of them.
        if (item.flagged) {
            bind.tvFollow.setVisibility(View.GONE);
            bind.tvUnfollow.setVisibility(View.VISIBLE);
        } else {
            bind.tvFollow.setVisibility(View.VISIBLE);
            bind.tvUnfollow.setVisibility(View.GONE);
        }
    }
}
