/*
 * Binds each banner entry to a page of the VIP banner: the image is loaded from clientId with a
 * placeholder, into the full-size holder built by VipActivity's base adapter.
 */
package com.renlera.me.android.base.base6.mine.activity;

import app.model2.Credentials;

import com.renlera.me.android.R;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import log.Logger;

import mg.GlideImageLoader;

public class VipBannerAdapter extends VipActivity.BaseBannerAdapter<Credentials> {
    /**
     * Passed to the image loader on every bind.
     */
    public final VipActivity activity;

    public VipBannerAdapter(VipActivity activity, List<Credentials> datas) {
        // The base adapter is an inner class, so it needs the enclosing activity.
        activity.super(datas);
        this.activity = activity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, Credentials data, int position, int size) {
        // Logs clientSecret, grantType and clientId on each bind, then loads the image with the
        // same placeholder for loading and for error.
        Logger.debug("imageUrl", "title:" + data.clientSecret + ";" + data.grantType+ ":type;" + data.clientId);
        GlideImageLoader.loadPlainFragmentActivity(activity, data.clientId, holder.imageView, R.mipmap.vip_banner_placeholder, R.mipmap.vip_banner_placeholder);
    }
}
