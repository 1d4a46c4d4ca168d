package com.milero.michat.achat.ui.model;

import android.text.TextUtils;

import app.account2.UserSession;

/**
 * Answers questions about the signed-in user's own IM identity.
 */
public class ProfileManager {

    private static final ProfileManager INSTANCE = new ProfileManager();

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    /** Whether imId is the signed-in user's IM account. */
    public boolean isCurrentUser(String imId) {
        return !TextUtils.isEmpty(imId) && TextUtils.equals(imId, UserSession.getInstance().getImId());
    }
}
