package com.renlera.me.android.chat;

import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.LoginInfo;

import app.account2.UserSession;

/**
 * The IM login saved with the session.
 */
public class NimManager {

    /**
     * Null when no IM account is saved, e.g. before the first login or after logout.
     */
    public static LoginInfo getLoginInfo() {
        String account = UserSession.getInstance().getImId();
        String token = UserSession.getInstance().getImAccessToken();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null;
        }
        return new LoginInfo(account, token);
    }
}
