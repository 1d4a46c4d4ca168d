/*
 * Binds each recent-call record into an item_calls row: the nickname, a rounded avatar, a short
 * formatted call time and an online marker. The row's views are reached through CallsItemBinding
 * on every bind, and the avatar's fallback image is chosen from the record's gender.
 */
package home;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.common2.DateFormatUtils;
import app.common2.ImageLoader;

import app.binding2.CallsItemBinding;

import app.model2.CallInfo;

import app.core.AppRuntime;

import org.jetbrains.annotations.NotNull;

/**
 * 最近通话的Adapter
 */
public class CallsAdapter extends BaseQuickAdapter<CallInfo, BaseViewHolder> {
    public CallsAdapter() {
        super(R.layout.item_calls);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CallInfo item) {
        CallsItemBinding binding = CallsItemBinding.bind(helper.itemView);
        binding.tvName.setText(item.nickname);
        // Gender "1" picks the male drawable and any other value, including null, picks the female
        // one; the same drawable serves as both placeholder and error image.
        int routeId = "1".equals(item.gender) ? R.drawable.header_img_male_registration_act : R.drawable.header_img_female_registration_act;
        // getContext() is cast to FragmentActivity, so the RecyclerView must live in a
        // FragmentActivity or this cast throws; the 10dp corner radius is converted to pixels
        // first.
        ImageLoader.loadFragmentActivityImageWithTransform((FragmentActivity) getContext(), binding.ivHead, item.avatarUrl, AppRuntime.AppRuntimeHolder.getInstance().dp2px(10.0F), routeId, routeId);
        String time = DateFormatUtils.formatChatTimeShort(item.time, true);
        binding.tvTime.setText(time);
        // Both branches set the marker and the avatar's selected state, so a recycled row never
        // keeps the previous record's online look.
        if(item.online){
            binding.onlineText.setVisibility(View.VISIBLE);
            binding.ivHead.setSelected(true);
        }else {
            binding.onlineText.setVisibility(View.GONE);
            binding.ivHead.setSelected(false);
        }
    }
}
