/*
 * Fills each VIP banner page: for every Credentials item it logs the fields and loads the image
 * named by clientId into the page's ImageView, with vip_banner_placeholder shown while loading and
 * on error. The enclosing VipActivity serves as the image-loading context.
 */
package com.renlera.me.android.base.base2.mine.activity;

import com.renlera.me.android.R;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import app.model2.Credentials;

import app.log.Logger;

import mg.GlideImageLoader;

public class VipBannerAdapter extends VipActivity.BaseBannerAdapter<Credentials> {

    private final VipActivity vipActivity;

    public VipBannerAdapter(VipActivity vipActivity, List<Credentials> vipImageBeanList) {
        // BaseBannerAdapter is an inner class of VipActivity, so it needs the enclosing instance
        vipActivity.super(vipImageBeanList);
        this.vipActivity = vipActivity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, Credentials data, int position, int size) {
        Logger.log("imageUrl", "title:" + data.clientSecret + ";" + data.grantType + ":type;" + data.clientId);
        GlideImageLoader.loadPlainFragmentActivity(vipActivity, data.clientId, holder.imageView,
                R.mipmap.vip_banner_placeholder,
                R.mipmap.vip_banner_placeholder);
    }
}
