/** Part of the NetEase IM SDK stand-in, not an SDK class: the auth services of one {@link ImClient}. */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

final class AuthServiceImpl implements AuthService, AuthServiceObserver {

    private final ImClient client;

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
        setStatus(StatusCode.LOGINED);
        ImServer.deliverOffline(client);
        return ImFuture.success(info);
    }

    @Override
    public void logout() {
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
