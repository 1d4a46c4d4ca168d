/*
 * Shows a list of plain strings as login account rows: the superclass inflates the item layout for
 * each row, and convert binds that row's view and writes the string into its text field.
 */
package app.login.ui;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.binding2.ItemLoginAccountBinding;

import tq.NonNull;

public class LoginAccountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LoginAccountAdapter() {
        super(R.layout.item_pop_rv_login_account);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String i) {
        ItemLoginAccountBinding bind = ItemLoginAccountBinding.bind(holder.itemView);
        bind.text.setText(i);
    }
}
