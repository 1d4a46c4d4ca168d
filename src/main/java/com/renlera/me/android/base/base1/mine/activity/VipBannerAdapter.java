/*
 * Binds each banner item of the VIP screen by loading the image at its clientId into the page's
 * ImageView, with a placeholder, after logging the item's fields.
 */
package com.renlera.me.android.base.base1.mine.activity;

import com.renlera.me.android.R;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import app.logging.Logger;

import mg.GlideImageLoader;

import app.model2.Credentials;

public class VipBannerAdapter extends VipActivity.BaseBannerAdapter<Credentials> {

    public final VipActivity vipActivity;

    public VipBannerAdapter(VipActivity vipActivity, List mData) {
        // The qualified super call supplies the enclosing VipActivity that the inner base class
        // requires.
        vipActivity.super(mData);
        this.vipActivity = vipActivity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, Credentials data, int position, int size) {
        Logger.log("imageUrl", "title:" + data.clientSecret + ";" + data.grantType + ":type;" + data.clientId);
        // The activity is passed to the image loader as the loading context for the item's
        // clientId, with the same placeholder used for both loading and failure.
        GlideImageLoader.loadPlainFragmentActivity(vipActivity, data.clientId, holder.imageView, R.mipmap.vip_banner_placeholder, R.mipmap.vip_banner_placeholder);
    }
}
