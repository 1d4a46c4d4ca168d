/*
 * Feeds Credentials items to a banner, one item_message_no_vip page each, showing only the item's
 * clientSecret as the title text.
 */
package app.home;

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

public class MessageBannerAdapter extends BannerAdapter<Credentials, MessageBannerAdapter.BannerHolder> {

    public MessageBannerAdapter(List<Credentials> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerHolder holder, Credentials data, int position, int size) {
        ItemMessageNoVipBinding binding = ItemMessageNoVipBinding.bind(holder.itemView);
        binding.titleText.setText(data.clientSecret);

    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_message_no_vip, parent, false);
        // -1 is MATCH_PARENT for both width and height, so each page fills the banner whatever
        // size the layout file declares. The view is inflated with attach set to false so it can
        // be handed to the holder.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        view.setLayoutParams(layoutParams);
        return new BannerHolder(view);
    }

    /**
     * Holds only the page view; the views inside it are looked up again through the binding on
     * each bind.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {

        public BannerHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
