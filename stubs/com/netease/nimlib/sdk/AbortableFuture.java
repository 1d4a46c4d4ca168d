/** Stand-in for the NetEase IM SDK (no usable version is served): a pending result that can be abandoned. */
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {

    /** Drops the callback; returns false when it had already been called. */
    boolean abort();
}
