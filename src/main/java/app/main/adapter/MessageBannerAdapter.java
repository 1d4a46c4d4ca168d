/*
 * Feeds Credentials items to a banner carousel. Each page inflates item_message_no_vip and shows
 * the item's clientSecret in its title text. Holders carry no fields, and onBindView rebuilds a
 * view binding on every call.
 */
package app.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ViewInflater;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.binding2.ItemMessageNoVipBinding;
import app.model2.Credentials;

public class MessageBannerAdapter extends BannerAdapter<Credentials, MessageBannerAdapter.MessageBannerHolder> {
    public MessageBannerAdapter(List<Credentials> banners) {
        super(banners);
    }

    @Override
    public MessageBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate2(parent, R.layout.item_message_no_vip, parent, false);
        // -1 is MATCH_PARENT for both width and height. Pages of the banner's ViewPager2 must fill
        // it, and ViewPager2 throws if they do not.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new MessageBannerHolder(itemView);
    }

    @Override
    public void onBindView(MessageBannerHolder holder, Credentials data, int position, int size) {
        ItemMessageNoVipBinding binding = ItemMessageNoVipBinding.bind(holder.itemView);
        binding.titleText.setText(data.clientSecret);
    }

    public class MessageBannerHolder extends RecyclerView.ViewHolder {
        public MessageBannerHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
