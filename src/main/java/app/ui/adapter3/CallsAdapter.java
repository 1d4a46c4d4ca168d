/*
 * Binds each CallInfo into an item_calls row, showing the name, an avatar with a placeholder
 * chosen by gender, a formatted time, and an online state that also sets the avatar's selected
 * state.
 */
package app.ui.adapter3;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.common2.DateFormatUtils;
import app.common2.ImageLoader;

import app.binding2.CallsItemBinding;

import app.model2.CallInfo;
import org.jetbrains.annotations.NotNull;

public class CallsAdapter extends BaseQuickAdapter<CallInfo, BaseViewHolder> {

    public CallsAdapter() {
        super(R.layout.item_calls);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CallInfo item) {
        CallsItemBinding b = CallsItemBinding.bind(helper.itemView);
        b.tvName.setText(item.name);
        int maleAvatar = R.drawable.header_img_male_registration_act;
        int femaleAvatar = R.drawable.header_img_female_registration_act;
        // Only the string "1" picks the male placeholder; null or any other gender value uses the
        // female one, both for loading and for error.
        ImageLoader.loadContextImage(getContext(), b.ivHead, item.avatar, "1".equals(item.gender) ? maleAvatar : femaleAvatar, "1".equals(item.gender) ? maleAvatar : femaleAvatar);
        String time = DateFormatUtils.formatChatTime(item.time, true);
        b.tvTime.setText(time);
        // Both branches set visibility and selection, so a reused row does not keep the previous
        // item's online look.
        if (item.online) {
            b.onlineText.setVisibility(View.VISIBLE);
            b.ivHead.setSelected(true);
        } else {
            b.onlineText.setVisibility(View.GONE);
            b.ivHead.setSelected(false);
        }
    }

}
