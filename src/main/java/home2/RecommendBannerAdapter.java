/*
 * Supplies banner pages for recommended UserProfile entries, each with an avatar, a name, a status
 * badge, and chat and video buttons. onBindView sets the badge from two flags and wires both
 * buttons to the one optional listener held by the adapter. The listener is read at click time, so
 * setting it after pages are bound still takes effect.
 */
package home2;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ViewInflater;
import com.youth.banner.adapter.BannerAdapter;

import androidx.annotation.NonNull;

import app.model.UserProfile;

import app.common2.ImageLoader;

import java.util.List;

import app.binding.ItemRecommend;

public class RecommendBannerAdapter extends BannerAdapter<UserProfile, RecommendBannerAdapter.RecommendBannerHolder> {

    /**
     * Raw type; each callback receives the bound UserProfile. It stays null until setListener is
     * called, and clicks do nothing while it is null.
     */
    private RecommendClickListener listener;

    public RecommendBannerAdapter(List<UserProfile> mDatas) {
        super(mDatas);
    }


    @Override
    public void onBindView(RecommendBannerHolder holder, UserProfile data, int position, int size) {

        ItemRecommend binding = ItemRecommend.bind(holder.itemView);
        // isBusy decides whether the badge shows at all. Inside it, isVip picks between the busy
        // look with orange text and the online look with the green color resource. When isBusy is
        // false the badge is GONE and its texts are left as they were.
        if (data.isBusy) {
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


        // The avatar URL comes from data.signature, with the same placeholder for loading and
        // error.
        ImageLoader.loadContextImage(holder.itemView.getContext(), binding.ivAvatar, data.signature, R.mipmap.picture_icon_placeholder, R.mipmap.picture_icon_placeholder);

        binding.tvName.setText(data.city);

        // New listeners are set on every bind and capture this page's data, so a recycled page
        // reports the item it now shows.
        binding.ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChatClick(data);
                }
            }
        });
        binding.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVideoClick(data);
                }
            }
        });


    }

    @Override
    public RecommendBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The page's layout params are replaced, so it fills the banner both ways whatever the
        // inflated layout declares.
        View view = ViewInflater.inflate2(parent, R.layout.item_recommend,
                parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        return new RecommendBannerAdapter.RecommendBannerHolder(view);
    }

    public class RecommendBannerHolder extends RecyclerView.ViewHolder {


        public RecommendBannerHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    public void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }

    public interface RecommendClickListener<T> {
        void onChatClick(T t);

        void onVideoClick(T t);
    }


}
