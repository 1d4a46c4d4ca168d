/*
 * Binds each Message2 item to the item_relation layout: the avatar from cc, subject as the name,
 * status as the signature, and a follow or unfollow label chosen by flagged. The held Fragment is
 * passed to GlideImageLoader with each avatar load, and the same placeholder image serves as both
 * the loading and the error image.
 */
package ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import quickadapter.BaseQuickAdapter;

import app.binding2.RelationItemBinding;

import app.model2.Message2;

import annotation.NonNull;

import mg.GlideImageLoader;

/**
 * Adapter for displaying a user's relations.
 */
public class RelationAdapter extends BaseQuickAdapter<Message2, BaseViewHolder> {
    public final Fragment fragment;


    public RelationAdapter( Fragment fragment) {
        super(R.layout.item_relation);
        this.fragment = fragment;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseVIewHolder, Message2 item) {
        // The binding is created again from itemView on every convert call instead of being stored
        // in the holder.
        RelationItemBinding itemBinding = RelationItemBinding.bind(baseVIewHolder.itemView);
        GlideImageLoader.loadCrossFadeFragment(fragment, item.cc, itemBinding.ivAvatar, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_placeholder);

        itemBinding.tvName.setText(item.subject);

        // TextUtils.isEmpty treats null and "" alike, so either one leaves the signature blank.
        itemBinding.tvSign.setText(TextUtils.isEmpty(item.status) ? "" : item.status);

        // Exactly one of the two labels is visible: a flagged item shows tvUnfollow and any other
        // item shows tvFollow. Both branches set both views, so a reused row never keeps the
        // previous item's state.
        if (item.flagged) {
            itemBinding.tvFollow.setVisibility(View.GONE);
            itemBinding.tvUnfollow.setVisibility(View.VISIBLE);
        } else {
            itemBinding.tvFollow.setVisibility(View.VISIBLE);
            itemBinding.tvUnfollow.setVisibility(View.GONE);
        }
    }
}
