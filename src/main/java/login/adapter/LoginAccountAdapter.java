/*
 * A list adapter for account strings: each row inflates item_pop_rv_login_account and writes its
 * string into that layout's tvAccount view, binding again on every convert call.
 */
package login.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.binding2.ItemLoginAccountBinding;

import org.jetbrains.annotations.NotNull;

public class LoginAccountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LoginAccountAdapter() {
        super(R.layout.item_pop_rv_login_account);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, String str) {
        ItemLoginAccountBinding.bind(baseViewHolder.itemView).tvAccount.setText(str);
    }
}
