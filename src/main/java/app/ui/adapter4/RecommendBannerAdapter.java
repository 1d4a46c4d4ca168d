/*
 * Shows UserProfile entries as banner pages with an online or busy badge, an avatar, a name and
 * two action buttons. onCreateHolder inflates item_recommend at full size, and onBindView fills it
 * and wires the buttons. Clicks go to the single listener held in the public field, which
 * setListener replaces; while it is null, clicks do nothing.
 */
package app.ui.adapter4;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ViewInflater;
import com.youth.banner.adapter.BannerAdapter;

import app.model.UserProfile;

import java.util.List;

import app.binding.ItemRecommend;

import app.common2.ImageLoader;

public class RecommendBannerAdapter extends BannerAdapter<UserProfile, RecommendBannerAdapter.RecommendBannerHolder> {

    /**
     * Raw-typed, so the callbacks receive the bound UserProfile as the generic argument. It is
     * read at click time, so a listener set after binding still gets clicks.
     */
    public OnRecommendClickListener listener;

    public RecommendBannerAdapter(List<UserProfile> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(RecommendBannerHolder holder, UserProfile data, int position, int size) {
        ItemRecommend binding = ItemRecommend.bind(holder.itemView);
        // online
        if (data.isBusy) {
            // The badge shows only when isBusy is true; isVip then picks the busy text, icon and
            // colours, and a false isVip picks the online ones.
            binding.llOnline.setVisibility(View.VISIBLE);
            if (data.isVip) {
                binding.tvOnline.setText(R.string.other_busy);
                binding.ivOnline.setImageResource(R.drawable.recommend_busy);
                binding.llOnline.setBackgroundResource(R.drawable.bg_recommend_busy);
                binding.tvOnline.setTextColor(Color.parseColor("#ff8e00"));
            } else {
                binding.tvOnline.setText(R.string.online);
                binding.ivOnline.setImageResource(R.drawable.recommend_online);
                binding.llOnline.setBackgroundResource(R.drawable.bg_recommend_online);
                binding.tvOnline.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_2ed52e));
            }
        } else {
            binding.llOnline.setVisibility(View.GONE);
        }
        // The avatar URL is taken from the signature field, and the same placeholder is used while
        // loading and on error.
        ImageLoader.loadContextImage(holder.itemView.getContext(), binding.ivAvatar, data.signature,
                R.mipmap.picture_icon_placeholder, R.mipmap.picture_icon_placeholder);
        // The name shown comes from the city field.
        binding.tvName.setText(data.city);

        //message
        binding.ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New click listeners are set on every bind, each capturing this page's data, so a
                // recycled page reports its current profile.
                if (listener != null) {
                    listener.onItemPrimaryClick(data);
                }
            }
        });
        //video
        binding.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSecondaryClick(data);
                }
            }
        });
    }

    @Override
    public RecommendBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate2(parent, R.layout.item_recommend, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecommendBannerHolder(view);
    }

    public class RecommendBannerHolder extends RecyclerView.ViewHolder {

        public RecommendBannerHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * One callback for the message button and one for the video button, each handed the page's
     * item.
     */
    public interface OnRecommendClickListener<T> {

        void onItemPrimaryClick(T data);

        void onItemSecondaryClick(T data);
    }

    /**
     * Replaces any earlier listener; passing null turns clicks off.
     */
    public void setListener(OnRecommendClickListener listener) {
        this.listener = listener;
    }
}
