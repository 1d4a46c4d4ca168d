/*
 * Binds each Credentials entry to a banner page: clientId is loaded as the image into the holder's
 * ImageView, using a placeholder image.
 */
package com.renlera.me.android.base.base5.mine.activity;

import com.renlera.me.android.R;
import com.youth.banner.holder.BannerImageHolder;

import app.model2.Credentials;

import log.Logger;

import mg.GlideImageLoader;

import java.util.List;

public class VipBannerAdapter extends VipActivity.ImageBannerAdapter<Credentials> {

    public final VipActivity vipActivity;

    public VipBannerAdapter(VipActivity vipActivity, List<Credentials> mDatas) {
        // The qualified super call supplies the enclosing VipActivity that the inner class
        // ImageBannerAdapter requires.
        vipActivity.super(mDatas);
        this.vipActivity = vipActivity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, Credentials data, int position, int size) {

        Logger.d("imageUrl", "title:" + data.clientSecret + ";" + data.grantType + ":type;" + data.clientId);

        //加载小广告图
        GlideImageLoader.loadPlainFragmentActivity(vipActivity, data.clientId, holder.imageView, R.mipmap.vip_banner_placeholder, R.mipmap.vip_banner_placeholder);

    }
}
