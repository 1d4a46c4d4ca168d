/**
 * Stand-in for the NetEase IM SDK (no usable version is served): an observer of SDK events, always called
 * on the main thread.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
