/*
 * Feeds a banner carousel with one page per Credentials entry, and each page shows a single text
 * from that entry. The banner base class calls onCreateHolder to build a page view, then
 * onBindView to fill it for each position.
 */
package app.home.adapter;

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

public class BannerMessageAdapter extends BannerAdapter<Credentials, BannerMessageAdapter.MessageViewHolder> {

    public BannerMessageAdapter(List<Credentials> datas) {
        super(datas);
    }

    @Override
    public void onBindView(MessageViewHolder holder, Credentials data, int position, int size) {
        // The generated binding is bound to the recycled page view on every call, because the
        // holder keeps no view references of its own.
        ItemMessageNoVipBinding binding = ItemMessageNoVipBinding.bind(holder.itemView);
        binding.titleText.setText(data.clientSecret);
    }

    @Override
    public MessageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent,R.layout.item_message_no_vip,parent,false);
        // Both -1 values are MATCH_PARENT, so each page fills the whole banner in width and
        // height.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
        return new MessageViewHolder(view);
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
