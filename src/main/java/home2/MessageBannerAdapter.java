/*
 * Supplies banner pages for a list of Credentials, and each page shows one item's clientSecret as
 * its title. onCreateHolder creates holders at full size, and onBindView fills them; the banner
 * library calls onBindView for each page.
 */
package home2;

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

public class MessageBannerAdapter extends BannerAdapter<Credentials, MessageBannerAdapter.MessageBannerHolder> {

    public MessageBannerAdapter(List<Credentials> mDatas) {
        super(mDatas);
    }


    @Override
    public void onBindView(MessageBannerHolder holder, Credentials data, int position, int size) {

        // The binding is looked up from the holder's view on each bind, because the holder itself
        // keeps no view references.
        ItemMessageNoVipBinding binding = ItemMessageNoVipBinding.bind(holder.itemView);

        binding.tvTitle.setText(data.clientSecret);

    }

    @Override
    public MessageBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching. Its layout params are then replaced, so
        // the page fills the banner in both directions whatever sizes the layout file sets.
        View view = ViewInflater.inflate2(parent, R.layout.item_message_no_vip,
                parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        return new MessageBannerHolder(view);
    }

    public class MessageBannerHolder extends RecyclerView.ViewHolder {


        public MessageBannerHolder(@NonNull View itemView) {
            super(itemView);

        }
    }


}
