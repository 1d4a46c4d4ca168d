/*
 * Supplies pages to a youth banner carousel from a list of Credentials, each shown as a title and
 * an image. onCreateHolder inflates item_message_no_vip stretched to full size, and onBindView
 * fills that view for the page's item. clientSecret is used as the title text and clientId as the
 * image source, both as they stand.
 */
package home;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ViewInflater;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.common2.ImageLoader;

import app.binding2.ItemMessageNoVipBinding;

import app.model2.Credentials;

/**
 * message轮播图的adapter
 *
 */
public class MessageBannerAdapter extends BannerAdapter<Credentials, MessageBannerAdapter.MessageBannerViewHolder> {

    public MessageBannerAdapter(List<Credentials> mDatas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mDatas);
    }


    @Override
    public void onBindView(MessageBannerViewHolder holder, Credentials data, int position, int size) {
        // 绑定轮播图数据
        ItemMessageNoVipBinding binding = ItemMessageNoVipBinding.bind(holder.itemView);
        // The binding is looked up again on each bind, because the holder keeps no view references
        // of its own.
        binding.titleText.setText(data.clientSecret);
        ImageLoader.loadContextImage(holder.itemView.getContext(),binding.avatarImage,data.clientId, R.mipmap.picture_icon_placeholder,R.mipmap.picture_icon_placeholder);

    }

    @Override
    public MessageBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // 轮播图的view
        View view = ViewInflater.inflate(parent, R.layout.item_message_no_vip, parent, false);
        // Replaces the inflated layout params so each page fills the carousel in both directions,
        // whatever the item XML declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new MessageBannerViewHolder(view);
    }


    /**
     * Carries no state; all view access goes through ItemMessageNoVipBinding in onBindView.
     */
    public class MessageBannerViewHolder extends RecyclerView.ViewHolder {


        public MessageBannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
