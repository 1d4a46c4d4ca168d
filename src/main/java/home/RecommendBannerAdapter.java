/*
 * Supplies pages to a youth banner carousel from UserProfile items, each shown as an avatar, a
 * name, an optional status badge and two buttons. onCreateHolder inflates item_recommend stretched
 * to fill the page, and onBindView fills it and wires the buttons. Taps on either button go to a
 * RecommendClickListener set from outside. The listener is read only when a tap happens, so one
 * set after binding still takes effect, and with none set taps do nothing.
 */
package home;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ViewInflater;
import com.youth.banner.adapter.BannerAdapter;

import app.model.UserProfile;

import app.binding.ItemRecommend;

import app.common2.ImageLoader;

import java.util.List;

/**
 * 轮播图的业务类
 * <p>
 * 相对于BannerImageAdapter，继承了BannerAdapter
 * 参照adapter&viewHolder
 */
public class RecommendBannerAdapter extends BannerAdapter<UserProfile, RecommendBannerAdapter.RecommendViewHolder> {

    /**
     * Raw-typed, so the callbacks receive the bound UserProfile as their argument; setListener
     * writes this same field.
     */
    public RecommendClickListener listener;

    public RecommendBannerAdapter(List<UserProfile> mDatas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mDatas);
    }


    @Override
    public void onBindView(RecommendViewHolder holder, UserProfile data, int position, int size) {
        // 绑定轮播图数据
        ItemRecommend binding = ItemRecommend.bind(holder.itemView);
        //状态
        if (data.isBusy) {
            // The badge appears only for isBusy profiles; isVip then picks between the busy
            // styling with orange text and the online styling with the white colour resource.
            binding.llOnline.setVisibility(View.VISIBLE);
            if (data.isVip) {
                binding.tvOnline.setText(R.string.busy);
                binding.ivOnline.setImageResource(R.drawable.recommend_busy);
                binding.llOnline.setBackgroundResource(R.drawable.bg_recommend_busy);
                binding.tvOnline.setTextColor(Color.parseColor("#ff8e00"));
            } else {
                binding.tvOnline.setText(R.string.online);
                binding.ivOnline.setImageResource(R.drawable.recommend_online);
                binding.llOnline.setBackgroundResource(R.drawable.bg_recommend_online);
                binding.tvOnline.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_FFFFFFFF));
            }
        } else {
            // Hidden explicitly because carousel views are reused, and a page would otherwise keep
            // an earlier profile's badge.
            binding.llOnline.setVisibility(View.GONE);
        }
        // signature is passed as the avatar image source and city is shown as the name text,
        // following the fields as the code uses them.
        ImageLoader.loadContextImage(holder.itemView.getContext(), binding.ivAvatar, data.signature, R.mipmap.picture_icon_placeholder, R.mipmap.picture_icon_placeholder);
        binding.tvName.setText(data.city);
        // A fresh listener is set on each bind, replacing the one left on the reused view, so the
        // tap reports this page's profile.
        binding.ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, so a tap made before setListener is simply ignored.
                if (listener != null) {
                    listener.onItemClick(data);
                }
            }
        });
        // The video button reports onItemDetailClick, while the message button above reports
        // onItemClick.
        binding.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemDetailClick(data);
                }
            }
        });

    }

    @Override
    public RecommendViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // 轮播图的view
        View view = ViewInflater.inflate(parent, R.layout.item_recommend, parent, false);
        // Forces MATCH_PARENT in both directions so each page fills the carousel regardless of the
        // item XML.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecommendViewHolder(view);
    }

    public void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    /**
     * The type parameter is not fixed by the adapter's raw field, so an implementation gets
     * whatever object was bound, here a UserProfile.
     */
    public interface RecommendClickListener<T> {
        void onItemClick(T data);

        void onItemDetailClick(T data);
    }


    public class RecommendViewHolder extends RecyclerView.ViewHolder {


        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
