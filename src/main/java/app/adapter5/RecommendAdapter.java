/*
 * Shows UserProfile entries as banner pages in item_recommend, each with a status badge, an
 * avatar, a name and message and video buttons. onBindView fills the page and wires both buttons
 * to the listener field. The handlers read that field at tap time, so a listener set after binding
 * is still reached, and with none set a tap does nothing.
 */
package app.adapter5;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.home.fragment.ViewInflater;
import com.youth.banner.adapter.BannerAdapter;

import androidx.annotation.NonNull;

import app.binding.ItemRecommend;
import app.common2.ImageLoader;
import app.model.UserProfile;

import java.util.List;

public class RecommendAdapter extends BannerAdapter<UserProfile, RecommendAdapter.RecommendViewHolder> {
    /**
     * Raw-typed callback that stays null until setListener is called; every tap checks it for null
     * before use.
     */
    public RecommendClickListener listener;

    public RecommendAdapter(List<UserProfile> datas) {
        super(datas);
    }

    @Override
    public void onBindView(RecommendViewHolder holder, UserProfile data, int position, int size) {
        ItemRecommend binding = ItemRecommend.bind(holder.itemView);

        // The badge appears only for busy profiles. isVip then picks the busy style with orange
        // text or the online style with green text, and profiles that are not busy hide the whole
        // badge.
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

        // The avatar URL comes from the profile's signature field and the name text from its city
        // field, with one placeholder for both loading and failure.
        ImageLoader.loadContextImage(holder.itemView.getContext(), binding.ivAvatar, data.signature, R.mipmap.picture_icon_placeholder,
                R.mipmap.picture_icon_placeholder);
        binding.tvName.setText(data.city);

        // Each bind attaches new click handlers that capture this page's profile and replace the
        // ones left by the item the view showed before.
        binding.ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrimaryClick(data);
                }
            }
        });

        binding.ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecondaryClick(data);
                }
            }
        });
    }

    @Override
    public RecommendViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate2(parent, R.layout.item_recommend, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecommendAdapter.RecommendViewHolder(view);
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Generic over the clicked item; this adapter passes the bound UserProfile.
     */
    public interface RecommendClickListener<T> {
        void onPrimaryClick(T target);
        void onSecondaryClick(T target);
    }

    public void setListener(RecommendClickListener listener) {
        this.listener = listener;
    }
}
