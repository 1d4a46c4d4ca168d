/*
 * List adapter that shows plain strings, one per row, using the item_pop_rv_login_account layout.
 */
package app.ui.adapter6;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.ItemLoginAccountBinding;

import nullness.NonNull;

import quickadapter.BaseQuickAdapter;

public class LoginAccountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LoginAccountAdapter() {
        super(R.layout.item_pop_rv_login_account);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        // A binding is created over the recycled row view on each bind, and the string is then
        // written into accountName.
        ItemLoginAccountBinding binding = ItemLoginAccountBinding.bind(helper.itemView);
        binding.accountName.setText(item);
    }
}
