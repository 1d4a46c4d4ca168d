/*
 * Supplies banner pages from a list of UserProfile. Each page shows an avatar, a name, an online
 * or busy badge, and two buttons that report the page's profile to an optional listener. Pages are
 * inflated from item_recommend and stretched to fill the banner.
 */
package app.ui.adapter3;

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

public class RecommendBannerAdapter extends BannerAdapter<UserProfile, RecommendBannerAdapter.RecommendHolder> {

    /**
     * May be null or set at any time; each click reads it when the click happens, so setting it
     * after pages are bound still works.
     */
    public OnRecommendClickListener listener;

    public RecommendBannerAdapter(List<UserProfile> datas) {
        super(datas);
    }

    @Override
    public void onBindView(RecommendHolder holder, UserProfile data, int position, int size) {
        ItemRecommend b = ItemRecommend.bind(holder.itemView);

        // There are three badge states: offline hides llOnline; online and busy shows the busy
        // text, icon and background with #ff8e00 text; online and not busy shows the online set
        // with the color_2ed52e resource. Every view is set in both online branches, so a reused
        // page never mixes the two looks.
        if (data.isOnline) {
            b.llOnline.setVisibility(View.VISIBLE);

            if (data.isBusy) {
                b.tvOnline.setText(R.string.other_busy);
                b.ivOnline.setImageResource(R.drawable.recommend_busy);
                b.llOnline.setBackgroundResource(R.drawable.bg_recommend_busy);
                b.tvOnline.setTextColor(Color.parseColor("#ff8e00"));
            } else {
                b.tvOnline.setText(R.string.online);
                b.ivOnline.setImageResource(R.drawable.recommend_online);
                b.llOnline.setBackgroundResource(R.drawable.bg_recommend_online);
                b.tvOnline.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_2ed52e));
            }
        } else {
            b.llOnline.setVisibility(View.GONE);
        }

        // The avatar is loaded from the signature field and the name text comes from city, with
        // the same placeholder for loading and for failure.
        ImageLoader.loadContextImage(holder.itemView.getContext(), b.ivAvatar, data.signature, R.mipmap.picture_icon_placeholder, R.mipmap.picture_icon_placeholder);
        b.tvName.setText(data.city);

        // Listeners are replaced on each bind and capture this page's data, so a reused view
        // always reports the profile it currently shows.
        b.ivMsg.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPrimaryClick(data);
            }
        });
        b.ivVideo.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSecondaryClick(data);
            }
        });
    }

    @Override
    public RecommendHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_recommend, parent, false);
        // Forces full-size layout params, overriding whatever item_recommend sets, so each page
        // fills the banner.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecommendHolder(view);
    }

    public void setListener(OnRecommendClickListener listener) {
        this.listener = listener;
    }

    public class RecommendHolder extends RecyclerView.ViewHolder {

        public RecommendHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    /**
     * Generic in T, but the adapter's field uses the raw type and passes a UserProfile to both
     * methods.
     */
    public interface OnRecommendClickListener<T> {

        void onPrimaryClick(T item);

        void onSecondaryClick(T item);

    }

}
