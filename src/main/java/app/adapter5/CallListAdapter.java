/*
 * Binds CallInfo rows in item_calls: the name, the avatar with a gender-based placeholder, a
 * formatted call time, and an online marker.
 */
package app.adapter5;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.binding2.CallsItemBinding;
import app.common2.DateFormatUtils;
import app.common2.ImageLoader;
import app.model2.CallInfo;
import org.jetbrains.annotations.NotNull;

public class CallListAdapter extends BaseQuickAdapter<CallInfo, BaseViewHolder> {

    public CallListAdapter() {
        super(R.layout.item_calls);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, CallInfo callInfo) {
        CallsItemBinding viewBinding = CallsItemBinding.bind(baseViewHolder.itemView);
        viewBinding.tvName.setText(callInfo.name);
        int headResId;

        // Only the exact string "1" picks the male placeholder; any other value, including null,
        // gets the female one. The chosen drawable is used both while loading and on error.
        if ("1".equals(callInfo.gender)) {
            headResId = R.drawable.header_img_male_registration_act;
        } else {
            headResId = R.drawable.header_img_female_registration_act;
        }

        ImageLoader.loadContextImage(getContext(), viewBinding.ivHead, callInfo.avatarUrl, headResId, headResId);
        viewBinding.tvTime.setText(DateFormatUtils.formatChatTime(callInfo.time, true));

        // Online rows show the label and mark the avatar selected, and offline rows hide the label
        // and clear the selection, so a recycled row never keeps the previous item's state.
        if (callInfo.online) {
            viewBinding.onlineText.setVisibility(View.VISIBLE);
            viewBinding.ivHead.setSelected(true);
        } else {
            viewBinding.onlineText.setVisibility(View.GONE);
            viewBinding.ivHead.setSelected(false);
        }
    }
}
