/** Stand-in for the NetEase IM SDK (no usable version is served): logging the SDK's account in and out. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {

    /** Fails with {@link com.netease.nimlib.sdk.ResponseCode#RES_EUIDPASS} when the token is not the one registered for the account. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
