/**
 * Stand-in for the NetEase IM SDK (no usable version is served): the result of an asynchronous request,
 * called on the main thread.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    /** code is a {@link ResponseCode} or a signalling error code (e.g. 10404 channel missing, 10410 invite already accepted). */
    void onFailed(int code);

    void onException(Throwable exception);
}
