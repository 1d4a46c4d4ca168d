/*
 * Shows a list of account strings in a RecyclerView: each row is inflated from
 * item_pop_rv_login_account, and the row's string is written into its tvAccount text view.
 */
package app.account;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemPopRvLoginAccountBinding;

import androidx.annotation.NonNull;

public class LoginAccountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LoginAccountAdapter() {
        super(R.layout.item_pop_rv_login_account);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        ItemPopRvLoginAccountBinding.bind(holder.itemView).tvAccount.setText(item);
    }
}
