/*
 * Renders GiftInfo items into item_rv_ask_gift rows. Each bind gets the row's view binding and
 * writes the diamond count through TextAppender and the gift name. It then loads the gift icon
 * with ImageLoader, scoped to the activity given at construction and using the same placeholder
 * drawable for both drawable arguments. The adapter keeps that activity for its whole life, so it
 * must be set before any row is bound.
 */
package app.chat;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.binding.ItemRvAskGift;
import app.model.GiftInfo;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import app.popup.TextAppender;
import ui.R;
import app.common2.ImageLoader;

public class AskGiftAdapter extends BaseQuickAdapter<GiftInfo, BaseViewHolder> {
    
    
    public FragmentActivity activity;
    
    public AskGiftAdapter(@Nullable List<GiftInfo> data, FragmentActivity activity) {
        super(R.layout.item_rv_ask_gift, data);
        this.activity = activity;
    }

    
    @Override
    public void convert(@NotNull BaseViewHolder helper, GiftInfo item) {
        ItemRvAskGift binding = ItemRvAskGift.bind(helper.itemView);
        
        TextAppender.appendAndSet(new StringBuilder(), item.diamondNumber, "", binding.tvDiamondsNum);
        binding.tvGiftName.setText(item.userGiftName);
        
        ImageLoader.loadFragmentActivityImage(activity, binding.ivGift, item.iconUrl,
                R.drawable.gift_ask_place_holder, R.drawable.gift_ask_place_holder);
    }
}
