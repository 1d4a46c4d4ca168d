/*
 * Binds each CallInfo row of the item_calls layout: name, an avatar with a gender-based fallback
 * image, a formatted call time and an online marker. The row layout is passed to the base adapter,
 * which calls convert once per visible row.
 */
package app.ui.adapter4;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.common2.DateFormatUtils;
import app.common2.ImageLoader;

import app.binding2.CallsItemBinding;

import app.model2.CallInfo;

public class CallListAdapter extends BaseQuickAdapter<CallInfo, BaseViewHolder> {

    public CallListAdapter() {
        super(R.layout.item_calls);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, CallInfo callInfo) {
        CallsItemBinding binding = CallsItemBinding.bind(baseViewHolder.itemView);
        binding.tvName.setText(callInfo.name);
        // Only gender "1" picks the male placeholder; any other value, null included, picks the
        // female one. Calling equals on the literal keeps a null gender from throwing.
        int defaultAvatarId = "1".equals(callInfo.gender)
                ? R.drawable.header_img_male_registration_act : R.drawable.header_img_female_registration_act;
        ImageLoader.loadContextImage(getContext(), binding.ivHead, callInfo.avatarUrl, defaultAvatarId, defaultAvatarId);
        String text = DateFormatUtils.formatChatTime(callInfo.time, true);
        binding.tvTime.setText(text);
        //是否在线
        if (callInfo.online){
            // Both branches set the label visibility and the avatar's selected state, so a
            // recycled row never keeps the previous caller's online look.
            binding.onlineText.setVisibility(View.VISIBLE);
            binding.ivHead.setSelected(true);
        } else {
            binding.onlineText.setVisibility(View.GONE);
            binding.ivHead.setSelected(false);
        }
    }
}
