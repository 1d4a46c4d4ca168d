/*
 * Lists account strings, showing each string unchanged as the text of its row.
 */
package app.ui.login;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemPopRvLoginAccountBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import tq.NonNull;

public class LoginAccountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LoginAccountAdapter() {
        super(R.layout.item_pop_rv_login_account);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {

        // A new binding over the recycled row view is created on every bind.
        ItemPopRvLoginAccountBinding binding = ItemPopRvLoginAccountBinding.bind(helper.itemView);

        binding.accountText.setText(item);
    }
}
