/*
 * Asks for the floating-window permission through EasyFloat's PermissionUtils the first time this
 * screen gains window focus. It turns on the Agora call manager's small-screen mode only when the
 * permission is granted, and finishes either way.
 */
package com.milero.michat.achat.ui.ui;

import android.content.Context;
import android.os.Bundle;

import app.config6.ActivityNavigator;

import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.milero.michat.agoras.rtm.AgoraCallInstance;
import com.milero.michat.ui.BaseActivity;

public class SmallScreenRequestActivity extends BaseActivity {
    boolean isShow = false;

    /**
     * Opens this screen through ActivityNavigator.
     */
    public static void start(Context context) {
        ActivityNavigator.start(context, SmallScreenRequestActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The request waits for the first focus gain. isShow stops later focus changes from asking
        // again.
        if (hasFocus && !isShow) {
            isShow = true;
            PermissionUtils.requestPermission(SmallScreenRequestActivity.this, new OnPermissionResult() {
                @Override
                public void permissionResult(boolean isOpen) {
                    if (isOpen) {
                        AgoraCallInstance.AgoraCallHolder.AgoraCallManager.setSmallScreenEnabled(true);
                    }
                    finish();
                }
            });
        }
    }
}
