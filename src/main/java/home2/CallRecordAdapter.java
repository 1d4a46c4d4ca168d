/*
 * Binds each CallInfo into a call-record row showing name, avatar, formatted time and an online
 * marker. The avatar placeholder is picked from the gender field before the image load starts.
 */
package home2;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.CallsItemBinding;

import app.common2.DateFormatUtils;
import app.common2.ImageLoader;

import app.model2.CallInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class CallRecordAdapter extends BaseQuickAdapter<CallInfo, BaseViewHolder> {
    public CallRecordAdapter() {
        super(R.layout.item_calls);
    }

    @Override
    protected void convert(BaseViewHolder holder, CallInfo item) {

        CallsItemBinding binding = CallsItemBinding.bind(holder.itemView);

        binding.tvName.setText(item.nickname);

        int placeholder;
        // Only "1" picks the male placeholder; any other gender value, including null, gets the
        // female one, which is used for both loading and error.
        if ("1".equals(item.gender)) {
            placeholder = R.drawable.header_img_male_registration_act;
        } else {
            placeholder = R.drawable.header_img_female_registration_act;
        }

        ImageLoader.loadContextImage(getContext(), binding.ivHead, item.avatarUrl, placeholder, placeholder);


        // The time is formatted by DateFormatUtils with its flag set to true.
        String timeString = DateFormatUtils.formatChatTime(item.time, true);
        binding.tvTime.setText(timeString);
        // The avatar's selected state follows the online flag. When offline the label is GONE
        // rather than hidden, so its space collapses.
        if (item.online) {
            binding.onlineText.setVisibility(View.VISIBLE);
            binding.ivHead.setSelected(true);
        } else {
            binding.onlineText.setVisibility(View.GONE);
            binding.ivHead.setSelected(false);
        }

    }
}
