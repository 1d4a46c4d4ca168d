/*
 * Binds call records (CallInfo) into item_calls rows, filling in the name, avatar, formatted time
 * and online state.
 */
package app.home;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.common2.DateFormatUtils;
import app.common2.ImageLoader;

import app.binding2.CallsItemBinding;

import app.model2.CallInfo;

import org.jetbrains.annotations.NotNull;

/**
 * 通话记录的适配器
 */
public class CallsAdapter extends BaseQuickAdapter<CallInfo, BaseViewHolder> {
    /**
     * 构造方法
     */
    public CallsAdapter() {
        super(R.layout.item_calls);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CallInfo item) {
        CallsItemBinding binding = CallsItemBinding.bind(helper.itemView);
        binding.tvName.setText(item.name);
        // Gender "1" picks the male default avatar; any other value, including null, picks the
        // female one. The chosen image is passed for both placeholder arguments of the loader.
        int placeholderId = "1".equals(item.gender) ? R.drawable.header_img_male_registration_act : R.drawable.header_img_female_registration_act;
        ImageLoader.loadContextImage(getContext(), binding.ivHead, item.avatarUrl, placeholderId, placeholderId);
        String s = DateFormatUtils.formatChatTime(item.time, true);
        binding.tvTime.setText(s);
        // Both branches set the label visibility and the avatar's selected state, because rows are
        // recycled and must not keep another call's online look.
        if (item.online) {
            binding.onlineText.setVisibility(View.VISIBLE);
            binding.ivHead.setSelected(true);
        } else {
            binding.onlineText.setVisibility(View.GONE);
            binding.ivHead.setSelected(false);
        }
    }
}
