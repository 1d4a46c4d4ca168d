/*
 * Feeds UserProfile items to a banner carousel of recommendation cards. Each card has a status
 * badge, an avatar loaded from user.signature, a name taken from user.city, and message and video
 * buttons. Button taps go to an optional RecommendClickListener supplied through setListener. The
 * click handlers read that field at tap time, so the listener can be set or replaced after pages
 * are bound.
 */
package app.main.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ViewInflater;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.binding.ItemRecommend;
import app.common2.ImageLoader;
import app.model.UserProfile;

public class RecommendBannerAdapter extends BannerAdapter<UserProfile, RecommendBannerAdapter.RecommendHolder> {
    /**
     * Declared with the raw interface type, so callbacks receive the UserProfile as T. While it is
     * null, taps do nothing.
     */
    public RecommendClickListener listener;

    public RecommendBannerAdapter(List<UserProfile> banners) {
        super(banners);
    }

    @Override
    public RecommendHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate2(parent, R.layout.item_recommend, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new RecommendHolder(view);
    }

    @Override
    public void onBindView(RecommendHolder holder, UserProfile user, int position, int size) {
        ItemRecommend binding = ItemRecommend.bind(holder.itemView);
        // The badge row shows only when isBusy is true, and isVip then picks between the busy look
        // (other_busy text with a fixed hex color) and the online look. Each branch sets text,
        // icon, background and color together, so a recycled page does not mix the two states.
        if (user.isBusy) {
            binding.llOnline.setVisibility(View.VISIBLE);
            if (user.isVip) {
                binding.tvOnline.setText(R.string.other_busy);
                binding.ivOnline.setImageResource(R.drawable.recommend_busy);
                binding.llOnline.setBackgroundResource(R.drawable.bg_recommend_busy);
                binding.tvOnline.setTextColor(Color.parseColor("#ff8e00"));
            } else {
                binding.tvOnline.setText(R.string.online);
                binding.ivOnline.setImageResource(R.drawable.recommend_online);
                binding.llOnline.setBackgroundResource(R.drawable.bg_recommend_online);
                // The color is read from resources through the item view's context, since the
                // adapter holds no context of its own.
                binding.tvOnline.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_2ed52e));
            }
        } else {
            binding.llOnline.setVisibility(View.GONE);
        }
        ImageLoader.loadContextImage(holder.itemView.getContext(), binding.ivAvatar, user.signature, R.mipmap.picture_icon_placeholder, R.mipmap.picture_icon_placeholder);

        binding.tvName.setText(user.city);
        // Listeners are reattached on every bind, so each one captures the profile shown on this
        // page now.
        binding.ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so taps before setListener is called are ignored.
                if (listener != null) {
                    listener.onMsgClick(user);
                }
            }
        });
        binding.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(user);
                }
            }
        });
    }

    public void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    public class RecommendHolder extends RecyclerView.ViewHolder {
        public RecommendHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Callback for the two buttons; the adapter passes the bound profile as data.
     */
    public interface RecommendClickListener<T> {
        void onMsgClick(T data);

        void onVideoClick(T data);
    }
}
