/*
 * Turns a profile lookup into a notification avatar. From the first returned profile it loads the
 * avatar URL through Glide as a small rounded bitmap. An AvatarTarget stores that bitmap in the
 * caller's shared one-element array. When there is no profile or the lookup fails, the latch is
 * counted down at once, so the thread waiting in getAvatarForMessageNotifier can carry on without
 * a bitmap.
 */
package com.milero.michat.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.core.AppRuntime;

import app.model.UserProfile;

import app.im.ResultCallback;

public class AvatarLoadCallback implements ResultCallback<List<UserProfile>> {

    /**
     * One-element array owned by the caller; AvatarTarget fills slot 0, and the caller reads it
     * after the latch opens.
     */
    public final Bitmap[] bitmaps;
    public final CountDownLatch latch;
    public final MessageNotifierInfoProvider provider;

    public AvatarLoadCallback(MessageNotifierInfoProvider provider, Bitmap[] bitmaps, CountDownLatch latch) {
        this.provider = provider;
        this.bitmaps = bitmaps;
        this.latch = latch;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(List<UserProfile> result) {

        // Only the first profile is used, so a list of three profiles loads just result.get(0)'s
        // avatar.
        if (result != null && result.size() > 0) {
            UserProfile userProfile = result.get(0);
            // The image is cropped to 80 by 80 pixels, with corners rounded by 16 dp converted to
            // pixels.
            Glide.with(AppRuntime.AppRuntimeHolder.getInstance().getContext()).asBitmap().load(userProfile.avatarUrl)
                    .apply(new RequestOptions()
                            .transform(new CenterCrop(),
                                    new RoundedCorners(AppRuntime.AppRuntimeHolder.getInstance().dp2px(16.0F)))
                    )
                    .override(80, 80)
                    .into(new AvatarTarget(this));
        } else {
            // nothing to load, release the waiting caller
            latch.countDown();
        }

    }

    @Override
    public void onFailed(int code, String errorMsg) {
        // Slot 0 stays null here, so the waiting provider falls back to its default icon.
        latch.countDown();

    }

}
