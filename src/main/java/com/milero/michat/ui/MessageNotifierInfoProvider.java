/*
 * Supplies the IM SDK's notification user info: avatar, display name and title.
 * getAvatarForMessageNotifier blocks its calling thread for up to 10 seconds while
 * AvatarLoadCallback and AvatarTarget fetch the profile and image. If no bitmap arrives it falls
 * back to the launcher icon. getUserInfo and the display name always return null, and the title is
 * the sender's nickname.
 */
package com.milero.michat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ui.R;

import app.im.NetworkManager;

public class MessageNotifierInfoProvider implements UserInfoProvider {

    public Context context;

    public MessageNotifierInfoProvider(Context context) {
        this.context = context;
    }

    //获取用户信息
    @Override
    public UserInfo getUserInfo(String account) {
        return null;
    }

    //获取用户头像
    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String account) {

        // One-element array, so the callbacks can hand a bitmap back to this method.
        final Bitmap[] bitmaps = {null};
        int defaultResId = R.mipmap.app_launcher;
        // A count of 1 means the first countDown from either callback releases the wait.
        final CountDownLatch latch = new CountDownLatch(1);
        ArrayList<String> list = new ArrayList<>();
        list.add(account);

        // Each lookup is tagged with a fresh random UUID.
        NetworkManager.ChatSdkInitializer.getInstance().fetchCachedProfiles(UUID.randomUUID().toString(),
                list,new AvatarLoadCallback(this,bitmaps,latch));

        try {
            // Returns after a countDown or after 10000 ms, whichever comes first; on timeout slot
            // 0 may still be null.
            latch.await(10000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Bitmap bitmap=bitmaps[0];
        // The fallback applies only when the launcher icon is a BitmapDrawable; otherwise null is
        // returned.
        if (bitmap == null) {
            Drawable drawable = context.getResources().getDrawable(defaultResId);
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable)drawable).getBitmap();
            }
        }
        return bitmap;
    }

    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        // alias is always null, so this method always returns null.
        String alias = null;
        if(!TextUtils.isEmpty(alias)) {
            return alias;
        }
        return alias;

    }

    @Override
    public String getDisplayTitleForMessageNotifier(IMMessage message) {
        if(message!=null){
            return message.getFromNick();
        }

        // A null message gives an empty title.
        return "";
    }

}
