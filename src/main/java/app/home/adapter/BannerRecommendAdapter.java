/*
 * Shows user profiles as banner pages, each with an avatar, a name and a status badge, and reports
 * taps on two icons to an optional listener. The banner calls onCreateHolder to build a page view
 * and onBindView for each position. onBindView also resets the click handlers so they carry the
 * current profile. setListener works before or after binding, because the listener is only read at
 * tap time.
 */
package app.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ViewInflater;
import com.youth.banner.adapter.BannerAdapter;

import androidx.annotation.NonNull;

import app.model.UserProfile;

import java.util.List;

import app.binding.ItemRecommend;

import app.common2.ImageLoader;

public class BannerRecommendAdapter extends BannerAdapter<UserProfile, BannerRecommendAdapter.RecommendViewHolder> {
    /**
     * This is a raw generic listener, and onBindView passes it the UserProfile of the tapped page.
     * While it is null, taps do nothing.
     */
    public RecommendClickListener listener;

    public BannerRecommendAdapter(List<UserProfile> datas) {
        super(datas);
    }

    @Override
    public void onBindView(RecommendViewHolder holder, UserProfile data, int position, int size) {
        ItemRecommend binding = ItemRecommend.bind(holder.itemView);

        // If isBusy is false, the badge is hidden. If the profile is busy and VIP, it shows the
        // other_busy text and icon. If it is busy but not VIP, it shows the online text and icon.
        // Each visible branch sets text, icon, background and colour, so a recycled page keeps
        // nothing from its earlier profile.
        if(data.isBusy){
            binding.llOnline.setVisibility(View.VISIBLE);
            if(data.isVip){
                binding.tvOnline.setText(R.string.other_busy);
                binding.ivOnline.setImageResource(R.drawable.recommend_busy);
                binding.llOnline.setBackgroundResource(R.drawable.bg_recommend_busy);
                binding.tvOnline.setTextColor(Color.parseColor("#ff8e00"));
            }else{
                binding.tvOnline.setText(R.string.online);
                binding.ivOnline.setImageResource(R.drawable.recommend_online);
                binding.llOnline.setBackgroundResource(R.drawable.bg_recommend_online);
                binding.tvOnline.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_2ed52e));
            }
        }else{
            binding.llOnline.setVisibility(View.GONE);
        }

        // The same placeholder drawable is passed for both the loading and the error slot.
        ImageLoader.load(holder.itemView.getContext(),binding.ivAvatar, data.signature,R.mipmap.picture_icon_placeholder, R.mipmap.picture_icon_placeholder);
        binding.tvName.setText(data.city);

        // A new listener is set on every bind, replacing the one that held the page's earlier
        // profile.
        binding.ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BannerRecommendAdapter.this.listener != null) {
                    BannerRecommendAdapter.this.listener.onItemClick(data);
                }
            }
        });

        // The video icon goes to onActionClick, while the message icon above goes to onItemClick.
        binding.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BannerRecommendAdapter.this.listener != null) {
                    BannerRecommendAdapter.this.listener.onActionClick(data);
                }
            }
        });
    }

    @Override
    public RecommendViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_recommend, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new RecommendViewHolder(view);
    }

    public void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface RecommendClickListener<T> {

        void onItemClick(T data);

        void onActionClick(T data);
    }
}
