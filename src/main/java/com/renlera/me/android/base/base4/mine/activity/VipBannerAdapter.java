/*
 * Binds each banner entry to its page by loading the entry's clientId into the holder's image view
 * through GlideImageLoader, passing the VIP banner placeholder for both placeholder arguments.
 */
package com.renlera.me.android.base.base4.mine.activity;

import com.renlera.me.android.R;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import mg.GlideImageLoader;
import log.Logger;
import app.model2.Credentials;

public class VipBannerAdapter extends VipActivity.BaseBannerAdapter<Credentials> {
    final private VipActivity vipActivity;

    public VipBannerAdapter(VipActivity vipActivity, List<Credentials> credentials) {
        // BaseBannerAdapter is an inner class of VipActivity, so its constructor needs the
        // enclosing activity, supplied through this qualified super call.
        vipActivity.super(credentials);
        this.vipActivity = vipActivity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, Credentials data, int position, int size) {
        // Logs the entry's clientSecret, grantType and clientId on every bind.
        Logger.debug("imageUrl", "title:" + data.clientSecret + ";" + data.grantType + ":type;" + data.clientId);
        GlideImageLoader.loadPlainFragmentActivity(vipActivity, data.clientId, holder.imageView, R.mipmap.vip_banner_placeholder, R.mipmap.vip_banner_placeholder);
    }
}
