/*
 * Shows a list of plain strings in a RecyclerView, one row per string, using the
 * item_pop_rv_login_account layout. BaseQuickAdapter inflates that layout for each row and calls
 * convert, which binds the row view and writes the string into its accountName text view.
 */
package app.ui.login2;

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
    public void convert(@NotNull BaseViewHolder holder, String item) {
        ItemPopRvLoginAccountBinding binding = ItemPopRvLoginAccountBinding.bind(holder.itemView);
        binding.accountName.setText(item);
    }
}
