/**
 * Stand-in for the NetEase IM SDK (no usable version is served): the online status of the logged-in
 * account.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINING,
    /** Logged in; the account's data is being synced, LOGINED follows. */
    SYNCING,
    LOGINED,
    /** The token was refused; the SDK does not try again by itself. */
    PWD_ERROR;

    /** True for the states after which the SDK stops logging in again automatically. */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR;
    }
}
