/*
 * Fills each row of a call list with the caller's name, avatar, formatted call time and online
 * state. The base adapter inflates item_calls and calls convert once for each bound row.
 */
package app.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.common2.DateFormatUtils;
import app.common2.ImageLoader;

import app.binding2.CallsItemBinding;

import app.model2.CallInfo;

import org.jetbrains.annotations.NotNull;

public class CallListAdapter extends BaseQuickAdapter<CallInfo,BaseViewHolder> {

    public CallListAdapter() {
        super(R.layout.item_calls);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, CallInfo item) {
        CallsItemBinding ciB = CallsItemBinding.bind(holder.itemView);
        ciB.tvName.setText(item.nickname);
        // The female image is the default, and only a sex value of exactly "1" switches to the
        // male one. A null or any other value keeps the female image, which serves as both
        // placeholder and error image.
        int head = R.drawable.header_img_female_registration_act;
        if("1".equals(item.sex)){
            head = R.drawable.header_img_male_registration_act;
        }
        ImageLoader.load(getContext(),ciB.ivHead,item.avatar,head,head);
        String time = DateFormatUtils.format(item.callTime,true);
        ciB.tvTime.setText(time);

        // Both branches set the label visibility and the avatar selection, so a recycled row never
        // keeps the previous caller's online state.
        if(item.online){
            ciB.onlineText.setVisibility(View.VISIBLE);
            ciB.ivHead.setSelected(true);
        }else{
            ciB.onlineText.setVisibility(View.GONE);
            ciB.ivHead.setSelected(false);
        }
    }
}
