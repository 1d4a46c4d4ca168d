/*
 * Binds CallInfo records into call-history rows showing a name, an avatar with a gender-based
 * placeholder, a formatted call time and an online indicator.
 */
package app.main.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.binding2.CallsItemBinding;
import app.common2.DateFormatUtils;
import app.common2.ImageLoader;
import app.model2.CallInfo;

public class CallAdapter extends BaseQuickAdapter<CallInfo, BaseViewHolder> {
    public CallAdapter() {
        super(R.layout.item_calls);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CallInfo item) {
        CallsItemBinding binding = CallsItemBinding.bind(helper.itemView);
        binding.tvName.setText(item.name);
        // The female placeholder is the default, and only gender "1" switches to the male one, so
        // null or any other value keeps the female image. Calling equals on the literal means a
        // null gender does not throw.
        int headPlaceHolder = R.drawable.header_img_female_registration_act;
        if ("1".equals(item.gender)) {
            headPlaceHolder = R.drawable.header_img_male_registration_act;
        }
        ImageLoader.loadContextImage(getContext(), binding.ivHead,item.avatarUrl, headPlaceHolder, headPlaceHolder);

        // Formats item.time with the shared chat-time formatter, passing true as its second
        // argument.
        String time = DateFormatUtils.formatChatTime(item.time, true);

        binding.tvTime.setText(time);
        // Online rows show the indicator and mark the avatar selected, so a selector on the avatar
        // can reflect the state. The else branch resets both for recycled rows.
        if (item.online) {
            binding.ivOnline.setVisibility(View.VISIBLE);
            binding.ivHead.setSelected(true);
        } else {
            binding.ivOnline.setVisibility(View.GONE);
            binding.ivHead.setSelected(false);
        }
    }
}
