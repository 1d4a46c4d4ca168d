/**
 * Part of the NetEase IM SDK stand-in, not an SDK class: the future its services return. The stand-in's
 * server answers at once, so the outcome is known when the future is made; the callback still comes
 * later, on the main thread.
 */
package com.netease.nimlib.sdk;

final class ImFuture<T> implements AbortableFuture<T> {

    private final int code;
    private final T result;
    private boolean aborted;
    private boolean delivered;

    private ImFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    static <T> ImFuture<T> success(T result) {
        return new ImFuture<>(ResponseCode.RES_SUCCESS, result);
    }

    static <T> ImFuture<T> failed(int code) {
        return new ImFuture<>(code, null);
    }

    boolean isSuccess() {
        return code == ResponseCode.RES_SUCCESS;
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        ImServer.post(() -> {
            synchronized (this) {
                if (aborted || delivered) {
                    return;
                }
                delivered = true;
            }
            if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }

    @Override
    public synchronized boolean abort() {
        if (delivered) {
            return false;
        }
        aborted = true;
        return true;
    }
}
