/*
 * Binds each Message2 to a relation row: avatar from the cc field, name from subject, signature
 * from status, and one of two follow labels chosen by the flagged flag. The host Fragment is
 * passed to the image loader for every row.
 */
package app.ui.adapter2;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.binding2.RelationItemBinding;
import app.model2.Message2;
import mg.GlideImageLoader;

import org.jetbrains.annotations.NotNull;

public class RelationAdapter extends BaseQuickAdapter<Message2, BaseViewHolder> {
    public final Fragment fragment;

    public RelationAdapter(Fragment fragment) {
        super(R.layout.item_relation);
        this.fragment = fragment;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, Message2 message) {
        RelationItemBinding binding = RelationItemBinding.bind(baseViewHolder.itemView);
        GlideImageLoader.loadCrossFadeFragment(fragment, message.cc, binding.ivAvatar, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_placeholder);
        binding.tvName.setText(message.subject);
        // A null or empty status is replaced by an empty string before it reaches the text view.
        binding.tvSign.setText(TextUtils.isEmpty(message.status) ? "" : message.status);
        // Both branches set both labels so that exactly one is visible; a recycled row would
        // otherwise keep the previous item's visibility.
        if (message.flagged) {
            binding.tvFollow.setVisibility(View.GONE);
            binding.tvUnfollow.setVisibility(View.VISIBLE);
        } else {
            binding.tvFollow.setVisibility(View.VISIBLE);
            binding.tvUnfollow.setVisibility(View.GONE);
        }
    }
}
