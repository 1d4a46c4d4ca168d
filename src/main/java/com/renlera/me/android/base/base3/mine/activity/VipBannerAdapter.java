/*
 * Binds each VipActivity banner entry to an image, using clientId as the image location, the same
 * placeholder for loading and failure, and a debug log of the entry's fields.
 */
package com.renlera.me.android.base.base3.mine.activity;

import com.renlera.me.android.R;
import com.youth.banner.holder.BannerImageHolder;

import app.model2.Credentials;

import java.util.List;

import logging.Logger;

import mg.GlideImageLoader;

public class VipBannerAdapter extends VipActivity.ImageBannerAdapter<Credentials> {

    /**
     * Kept as the context passed to the image loader.
     */
    public final VipActivity activity;

    public VipBannerAdapter(VipActivity activity, List<Credentials> datas) {
        // ImageBannerAdapter is an inner class of VipActivity and needs the enclosing activity
        activity.super(datas);
        this.activity = activity;

    }


    @Override
    public void onBindView(BannerImageHolder holder, Credentials data, int position, int size) {
        Logger.debug("imageUrl", "title:" + data.clientSecret + ";" + data.grantType + ":type;" + data.clientId);
        GlideImageLoader.loadImage(activity, data.clientId, holder.imageView, R.mipmap.vip_banner_placeholder, R.mipmap.vip_banner_placeholder);

    }

}
