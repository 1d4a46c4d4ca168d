/*
 * Lists apps from ResolveInfo entries, showing each app's label and icon as loaded through the
 * context's PackageManager.
 */
package app.ui.list;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.binding2.UriUpiItemBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.annotation.NonNull;

public class UpiAppAdapter extends BaseQuickAdapter<ResolveInfo, BaseViewHolder> {


    public UpiAppAdapter() {
        super(R.layout.item_rv_uri_upi);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ResolveInfo item) {
        UriUpiItemBinding binding = UriUpiItemBinding.bind(helper.itemView);

        // The label and icon are loaded from the package manager each time a row binds; nothing is
        // cached here.
        PackageManager pm = getContext().getPackageManager();

        binding.appNameText.setText(item.loadLabel(pm).toString());

        binding.logoIcon.setImageDrawable(item.loadIcon(pm));
    }
}
