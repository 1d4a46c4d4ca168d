/** Stand-in for the NetEase IM SDK (no usable version is served): the pending result of a service call. */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    /** The callback is called once, on the main thread, even when the result is already there. */
    void setCallback(RequestCallback<T> callback);
}
