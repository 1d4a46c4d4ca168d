/*
 * Lists account id strings, showing each one in the item_pop_rv_login_account row layout given to
 * BaseQuickAdapter.
 */
package app.login.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemPopRvLoginAccountBinding;

import org.jetbrains.annotations.NotNull;

public class LoginAccountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LoginAccountAdapter() {
        super(R.layout.item_pop_rv_login_account);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, String accountId) {
        // Binds the generated view binding onto the recycled row view on each call rather than
        // caching it in the holder.
        ItemPopRvLoginAccountBinding binding = ItemPopRvLoginAccountBinding.bind(holder.itemView);
        binding.accountName.setText(accountId);
    }
}
