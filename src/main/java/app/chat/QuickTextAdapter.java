package app.chat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;
import ui.AppResources;

public class QuickTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    
    public QuickTextAdapter() {
        super(AppResources.Layout.item_quick_text);
    }
    
    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(AppResources.Id.tv_text, item);
    }
}
