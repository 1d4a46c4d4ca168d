package com.renlera.me.android.chat;

import android.text.TextUtils;

import app.net3.ApiCallback;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one chat service request. Made with a request key, it registers itself with
 * ChatApiImpl under that key, so cancelRequest(key) disposes it while the answer is pending.
 */
public abstract class ResponseObserver<T> extends ApiCallback<T> implements Disposable {

    public ResponseObserver() {
    }

    public ResponseObserver(String method) {
        if (!TextUtils.isEmpty(method)) {
            ChatApiImpl.getInstance().addCallback(method, this);
        }
    }
}
