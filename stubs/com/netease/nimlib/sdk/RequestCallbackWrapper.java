/**
 * Stand-in for the NetEase IM SDK (no usable version is served): folds the three outcomes of a request into
 * one onResult call.
 */
package com.netease.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {

    /** code is {@link ResponseCode#RES_SUCCESS} on success, {@link ResponseCode#RES_EXCEPTION} with an exception. */
    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(ResponseCode.RES_SUCCESS, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(ResponseCode.RES_EXCEPTION, null, exception);
    }
}
