/*
 * Fills each item_relation row from a Message2: avatar from item.cc via the image loader with the
 * held fragment, name from subject, sign from status, and the follow or unfollow view depending on
 * flagged.
 */
package app.adapter7;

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
    public void convert(@NotNull BaseViewHolder holder, Message2 item) {
        RelationItemBinding binding = RelationItemBinding.bind(holder.itemView);
        GlideImageLoader.loadCrossFadeFragment(fragment, item.cc, binding.ivAvatar, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_placeholder);
        binding.tvName.setText(item.subject);
        // Null and empty status both become an empty string.
        binding.tvSign.setText(TextUtils.isEmpty(item.status) ? "" : item.status);

        // Exactly one of tvFollow and tvUnfollow is visible. Flagged items show tvUnfollow, and
        // setting both views each time keeps recycled rows consistent.
        if (item.flagged) {
            binding.tvFollow.setVisibility(View.GONE);
            binding.tvUnfollow.setVisibility(View.VISIBLE);
        } else {
            binding.tvFollow.setVisibility(View.VISIBLE);
            binding.tvUnfollow.setVisibility(View.GONE);
        }

    }
}
