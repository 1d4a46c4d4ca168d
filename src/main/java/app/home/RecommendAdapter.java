/*
 * Shows recommended users (UserProfile) as full-size banner pages with a status badge, avatar,
 * name and two action buttons. Clicks go to an optional ItemClickListener set through setListener,
 * each with the page's own item. The message button calls onPrimaryClick and the video button
 * calls onSecondaryClick.
 */
package app.home;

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

public class RecommendAdapter extends BannerAdapter<UserProfile, RecommendAdapter.RecommendHolder> {
    /**
     * 点击发消息和通话的监听
     */
    public ItemClickListener listener;

    public RecommendAdapter(List<UserProfile> datas) {
        super(datas);
    }

    @Override
    public void onBindView(RecommendHolder holder, UserProfile data, int position, int size) {
        ItemRecommend binding = ItemRecommend.bind(holder.itemView);
        // The badge shows only when busy is true. vip then picks the busy look, with orange text,
        // or the online look. When busy is false the badge is hidden altogether.
        if (data.busy) {
            binding.llOnline.setVisibility(View.VISIBLE);
            if (data.vip) {
                // 忙线
                binding.tvOnline.setText(R.string.other_busy);
                binding.ivOnline.setImageResource(R.drawable.recommend_busy);
                binding.llOnline.setBackgroundResource(R.drawable.bg_recommend_busy);
                binding.tvOnline.setTextColor(Color.parseColor("#ff8e00"));
            } else {
                // 在线
                binding.tvOnline.setText(R.string.online);
                binding.ivOnline.setImageResource(R.drawable.recommend_online);
                binding.llOnline.setBackgroundResource(R.drawable.bg_recommend_online);
                binding.tvOnline.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_2ed52e));
            }
        } else {
            // 离线
            binding.llOnline.setVisibility(View.GONE);
        }
        // The avatar URL is read from signature and the name text from city.
        ImageLoader.loadContextImage(holder.itemView.getContext(), binding.ivAvatar,
                data.signature, R.mipmap.picture_icon_placeholder,
                R.mipmap.picture_icon_placeholder);
        binding.tvName.setText(data.city);
        // New click listeners are attached on every bind so they capture this page's item. The
        // listener field is read at click time, so one set after binding still receives clicks;
        // with none set, clicks do nothing.
        binding.ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPrimaryClick(data);
                }
            }
        });
        binding.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSecondaryClick(data);
                }
            }
        });
    }

    @Override
    public RecommendHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_recommend, parent, false);
        // -1 is MATCH_PARENT in both directions, so each recommendation fills the banner.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        view.setLayoutParams(layoutParams);
        return new RecommendHolder(view);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public class RecommendHolder extends RecyclerView.ViewHolder {

        public RecommendHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * T is the clicked item; this adapter passes UserProfile objects.
     */
    public interface ItemClickListener<T> {
        void onPrimaryClick(T data);

        void onSecondaryClick(T data);
    }
}
