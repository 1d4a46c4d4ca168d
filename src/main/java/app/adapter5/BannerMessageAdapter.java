/*
 * Shows a list of Credentials as banner pages. onCreateHolder inflates item_message_no_vip and
 * stretches it to fill the banner, and onBindView rebinds that view on every bind to put the
 * item's clientSecret into the title text. BannerViewHolder only holds the inflated view.
 */
package app.adapter5;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ViewInflater;
import com.youth.banner.adapter.BannerAdapter;

import androidx.annotation.NonNull;

import java.util.List;

import app.binding2.ItemMessageNoVipBinding;
import app.model2.Credentials;

public class BannerMessageAdapter extends BannerAdapter<Credentials, BannerMessageAdapter.BannerViewHolder> {
    public BannerMessageAdapter(List<Credentials> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerViewHolder holder, Credentials data, int position, int size) {
        ItemMessageNoVipBinding itemMessageNoVipBinding = ItemMessageNoVipBinding.bind(holder.itemView);
        itemMessageNoVipBinding.titleText.setText(data.clientSecret);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate2(parent, R.layout.item_message_no_vip, parent, false);
        // Replaces the inflated layout params so that each page fills the banner's full width and
        // height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
