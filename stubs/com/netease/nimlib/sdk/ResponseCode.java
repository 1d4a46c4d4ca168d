/** Stand-in for the NetEase IM SDK (no usable version is served): result codes of requests. */
package com.netease.nimlib.sdk;

public class ResponseCode {

    public static final int RES_SUCCESS = 200;
    /** Wrong account or token at login. */
    public static final int RES_EUIDPASS = 302;
    /** Not logged in, or the target account does not exist. */
    public static final int RES_ENONEXIST = 404;
    public static final int RES_EXCEPTION = 1000;
}
