/*
 * Binds Message2 entries into item_relation rows, showing the avatar, nickname and signature, and
 * a follow or unfollow control chosen by the followed flag.
 */
package app.adapter3;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import quickadapter.BaseQuickAdapter;

import app.binding2.RelationItemBinding;

import app.model2.Message2;

import mg.GlideImageLoader;

import annotations.NonNull;

public class RelationAdapter extends BaseQuickAdapter<Message2, BaseViewHolder> {
    /**
     * Handed to the image loader for each avatar load.
     */
    public final Fragment fragment;

    public RelationAdapter(Fragment fragment) {
        super(R.layout.item_relation);
        this.fragment = fragment;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, Message2 relations) {
        RelationItemBinding binding = RelationItemBinding.bind(baseViewHolder.itemView);
        // Passes the same placeholder resource for both image arguments.
        GlideImageLoader.loadCrossFadeFragment(fragment, relations.avatarUrl, binding.ivAvatar, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_placeholder);
        binding.tvName.setText(relations.nickname);
        // Null and empty signatures both show an empty string, so setText never receives null.
        if (TextUtils.isEmpty(relations.signature)) {
            binding.tvSign.setText("");
        } else {
            binding.tvSign.setText(relations.signature);
        }

        // Exactly one of the two controls is visible: a followed user shows unfollow, and anyone
        // else shows follow.
        if (relations.followed) {
            binding.tvFollow.setVisibility(View.GONE);
            binding.tvUnfollow.setVisibility(View.VISIBLE);
        } else {
            binding.tvFollow.setVisibility(View.VISIBLE);
            binding.tvUnfollow.setVisibility(View.GONE);
        }
    }
}
