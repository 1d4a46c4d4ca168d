/*
 * Binds each Credentials entry to a banner page by loading its clientId as the image source, with
 * the same placeholder for loading and errors. The activity serves as the enclosing instance the
 * inner base class needs and as the image-loading context.
 */
package com.renlera.me.android.base.base7.mine.activity;

import com.renlera.me.android.R;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import logging.Logger;
import app.model2.Credentials;
import mg.GlideImageLoader;

public class VipBannerAdapter extends VipActivity.BaseBannerAdapter<Credentials> {

    public final VipActivity activity;

    public VipBannerAdapter(VipActivity activity, List<Credentials> mDatas) {
        activity.super(mDatas);
        this.activity = activity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, Credentials data, int position, int size) {
        // Logs the caption, grantType and image source of each page as it is bound.
        Logger.log("imageUrl", "title:" + data.clientSecret + ";" + data.grantType + ":type;" + data.clientId);
        GlideImageLoader.loadPlainFragmentActivity(activity, data.clientId, holder.imageView, R.mipmap.vip_banner_placeholder, R.mipmap.vip_banner_placeholder);
    }


}
