/*
 * Call-rating screen that counts how often it is created and registers itself with the app
 * navigator once. Each onCreate reads the stored "firstCall" count, 0 when absent, and writes it
 * back plus one, so a stored 2 becomes 3. The first time the window gains focus, the activity
 * registers itself, and isShow stops later focus changes from registering it again.
 */
package com.milero.michat.achat.ui.ui;

import android.content.Context;
import android.os.Bundle;

import app.config6.ActivityNavigator;

import com.milero.michat.ui.BaseActivity;

import bridge.AppBridge;

import app.im.ImConfig;

/**
 * 通话评价页面
 */
public class CommentActivity extends BaseActivity {
    boolean isShow = false;

    public static void start(Context context) {
        ActivityNavigator.start(context, CommentActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //记录通话次数

        int argsMeassag1 = ImConfig.InstanceHolder.getInstance().getStorage().getInt("firstCall", 0);
        ImConfig.InstanceHolder.getInstance().getStorage().putInt("firstCall", argsMeassag1 + 1);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !isShow) {
            isShow = true;
            AppBridge.Holder.getInstance().getNavigator().register(this);
        }
    }

}
