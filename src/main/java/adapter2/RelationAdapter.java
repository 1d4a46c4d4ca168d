/*
 * Binds each Message2 to an item_relation row. The avatar is loaded through GlideImageLoader from
 * the message's cc field, the subject becomes the name, the status becomes the sign line, and one
 * of two follow buttons is shown. The Fragment given to the constructor is passed to every image
 * load.
 */
package adapter2;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import annotation.NonNull;

import app.binding2.RelationItemBinding;
import app.model2.Message2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import mg.GlideImageLoader;

public class RelationAdapter extends BaseQuickAdapter<Message2, BaseViewHolder> {
    public final Fragment fragment;

    public RelationAdapter(Fragment fragment) {
        super(R.layout.item_relation);
        this.fragment = fragment;
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, Message2 message) {
        RelationItemBinding bd = RelationItemBinding.bind(vh.itemView);
        // Both fallback image arguments are the same placeholder resource.
        GlideImageLoader.loadCrossFadeFragment(fragment, message.cc, bd.ivAvatar, R.mipmap.personal_rank_placeholder, R.mipmap.personal_rank_placeholder);
        bd.tvName.setText(message.subject);
        // A null or empty status is set as "", so a recycled row never keeps the previous
        // message's text.
        bd.tvSign.setText(TextUtils.isEmpty(message.status) ? "" : message.status);
        // When flagged is set, tvUnfollow is shown and tvFollow is hidden, and the reverse
        // otherwise, so exactly one of the two is visible in each row.
        if (message.flagged) {
            bd.tvFollow.setVisibility(View.GONE);
            bd.tvUnfollow.setVisibility(View.VISIBLE);
        } else {
            bd.tvFollow.setVisibility(View.VISIBLE);
            bd.tvUnfollow.setVisibility(View.GONE);
        }
    }
}
