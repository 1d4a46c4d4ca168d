/** Part of the NetEase IM SDK stand-in, not an SDK class: the auth services of one {@link ImClient}. */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

final class AuthServiceImpl implements AuthService, AuthServiceObserver {

    /** How long the data sync of a login takes here. */
    private static final long SYNC_MS = 100;

    private final ImClient client;
    /** Counts logins and logouts: a sync that ends after a logout or a newer login reports nothing. */
    private int session;

    AuthServiceImpl(ImClient client) {
        this.client = client;
    }

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (client.account != null) {
            logout();
        }
        setStatus(StatusCode.LOGINING);
        if (!ImServer.login(client, info.getAccount(), info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            return ImFuture.failed(ResponseCode.RES_EUIDPASS);
        }
        ImServer.deliverOffline(client);
        // As the SDK does, the login's data sync is reported after the login's callback: SYNCING, then LOGINED.
        int synced = ++session;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (synced == session) {
                setStatus(StatusCode.SYNCING);
                setStatus(StatusCode.LOGINED);
            }
        }, SYNC_MS);
        return ImFuture.success(info);
    }

    @Override
    public void logout() {
        session++;
        ImServer.logout(client);
        setStatus(StatusCode.UNLOGIN);
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        ImClient.register(client.statusObservers, observer, register);
    }

    private void setStatus(StatusCode status) {
        ImClient.notify(client.statusObservers, status);
    }
}
