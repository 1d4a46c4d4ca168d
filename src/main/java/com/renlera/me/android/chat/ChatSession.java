package com.renlera.me.android.chat;

import com.google.gson.Gson;

import app.account2.UserSession;
import app.core.GsonUtils;
import app.im.ImSession;
import app.model.ConfigEntry;
import app.model.UserProfile;
import app.model2.Account;

/**
 * The signed-in user as the chat module sees it, read from what the login saved in UserSession.
 */
public class ChatSession implements ImSession {

    @Override
    public String getSessionToken() {
        return UserSession.getInstance().getAccessToken();
    }

    @Override
    public String getUserId() {
        Account account = UserSession.getInstance().getUserInfo();
        return account == null ? null : String.valueOf(account.accountId);
    }

    @Override
    public String getAccount() {
        return UserSession.getInstance().getAccount();
    }

    /**
     * The reminder shown at the top of a chat (the saved trade tip), or null.
     */
    @Override
    public ConfigEntry getSettings() {
        return UserSession.getInstance().getTradeTip();
    }

    @Override
    public UserProfile getUserInfo() {
        // The saved account and a profile are the same user record of the server under the same
        // keys, so the profile is read from the account's JSON.
        Account account = UserSession.getInstance().getUserInfo();
        Gson gson = GsonUtils.GsonHolder.getGson();
        return account == null ? new UserProfile() : gson.fromJson(gson.toJson(account), UserProfile.class);
    }
}
