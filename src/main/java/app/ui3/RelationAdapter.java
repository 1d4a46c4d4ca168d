/*
 * Binds Message2 items to rows of the item_relation layout: an avatar image, a name, a status
 * line, and one of two follow buttons chosen by the item's flag.
 */
package app.ui3;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.RelationItemBinding;

import app.model2.Message2;

import mg.GlideImageLoader;

import org.jetbrains.annotations.NotNull;

public class RelationAdapter extends BaseQuickAdapter<Message2, BaseViewHolder> {
    /**
     * Every avatar load in convert is tied to this fragment.
     */
    public final Fragment fragment;

    public RelationAdapter(Fragment fragment) {
        super(R.layout.item_relation);
        this.fragment = fragment;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Message2 item) {
        RelationItemBinding binding = RelationItemBinding.bind(helper.itemView);
        // The same placeholder mipmap is passed for both image slots of the loader.
        GlideImageLoader.loadCrossFadeFragment(fragment, item.cc, binding.ivAvatar, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_placeholder);
        binding.tvName.setText(item.subject);
        // A null or empty status is replaced by the empty string before setText.
        binding.tvSign.setText(TextUtils.isEmpty(item.status) ? "" : item.status);
        // Exactly one of the two buttons is visible per row; setting both on every bind keeps
        // recycled rows right.
        if (item.flagged) {
            binding.tvFollow.setVisibility(View.GONE);
            binding.tvUnfollow.setVisibility(View.VISIBLE);
        } else {
            binding.tvFollow.setVisibility(View.VISIBLE);
            binding.tvUnfollow.setVisibility(View.GONE);
        }
    }
}
