/*
 * Binds each plain string straight into tv_text on item_quick_text rows. The constructor passes
 * only the layout, so rows come from data set later.
 */
package app.chat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;
import ui.R;

public class QuickTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    
    public QuickTextAdapter() {
        super(R.layout.item_quick_text);
    }
    
    @Override
    public void convert(@NotNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_text, item);
    }
}
