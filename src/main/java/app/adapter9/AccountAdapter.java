/*
 * Shows each String item as the text of the accountName view, in rows inflated from the
 * item_pop_rv_login_account layout.
 */
package app.adapter9;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemLoginAccountBinding;

import org.jetbrains.annotations.NotNull;

public class AccountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AccountAdapter() {
        super(R.layout.item_pop_rv_login_account);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String item) {
        // The binding is rebuilt from the row's itemView on every convert call rather than being
        // cached on the holder.
        ItemLoginAccountBinding mBinding = ItemLoginAccountBinding.bind(holder.itemView);

        mBinding.accountName.setText(item);
    }
}
