/*
 * Base RxJava observer for API calls: it can show a progress dialog when subscribed, then drops
 * the dialog and the activity reference on the first event before routing the outcome to
 * overridable hooks. onNext checks the ApiResponse code: 0 goes to onSuccess, 1 posts a logout
 * event, and any other code or a non-ApiResponse value goes to onServerError. onError turns the
 * throwable into an ApiErrors.ApiException and sends its code and message down the same
 * onServerError path, which falls through onFailed, onFailure and onError(int, String).
 */
package app.net3;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.renlera.me.android.R;
import com.renlera.me.android.base.App;

import app.core.LogoutManager;
import app.model2.ApiResponse;

/**
 * 描述：处理服务器返回数据的基类
 */
public abstract class ApiCallback<T> extends io.reactivex.observers.DisposableObserver<T> {
    public Activity activity;
    public boolean showProgress = false;
    /**
     * When false, release leaves the dialog on screen but still nulls progressDialog, so a later
     * dismissProgress finds nothing to dismiss.
     */
    public boolean dismissOnRelease = true;
    public Dialog progressDialog;

    public ApiCallback(Activity activity, boolean showProgress) {
        this.showProgress = showProgress;
        this.activity = activity;
    }

    public ApiCallback() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Needs both the flag and an activity; the no-arg constructor leaves activity null, so it
        // never shows a dialog.
        if (showProgress && activity != null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.show();
        }
    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            // Any exception from dismiss is printed and swallowed so the result hooks still run.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onResult(T t){
        onResponse(t);
    }

    public void onFailed(int code,String msg){
        onFailure(code, msg);
    }

    /**
     * Callers override the result under one of three names (onSuccess, onResult, onResponse) and the error under
     * one of three (onFailed, onFailure, onError): each default passes on to the next name, so whichever one a
     * caller overrides gets the call.
     */
    public void onResponse(T t){
    }

    public void onFailure(int code,String msg){
        onError(code, msg);
    }

    public void onError(int code,String msg){
    }

    public void onServerError(int code,String msg){
        onFailed(code, msg);
    }

    public void onSuccess(T t){
        onResult(t);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // Release comes first, so the dialog is gone and activity is null before any error hook
        // runs.
        release(false);
        ApiErrors.ApiException apiException = null;
        // Error subclasses skip the mapping and get code 1000 (UNKNOWN_ERROR) with a null message.
        if (e instanceof Exception) {
            apiException = ApiErrors.toApiException(e);
        } else {
            apiException = new ApiErrors.ApiException(e, 1000);
        }

        handleApiException(apiException);

    }

    @Override
    public void onNext(T t) {
        // Release comes before dispatch, so inside onSuccess and the other hooks this.activity is
        // already null.
        release(true);
        if (t instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) t;
            int code = response.code;
            if (code == 0) {
                onSuccess(t);
            } else {
                // Code 1 posts a logout event and calls none of the result or error hooks.
                if (code == 1) {
                    LogoutManager.getInstance().postLogoutEvent();
                } else {
                    onServerError(code, response.message);
                }
            }
        } else {
            // A value that is not an ApiResponse is treated as an error with code -1 and the
            // localized net_error string.
            onServerError(-1, App.getInstance().getResources().getString(R.string.net_error));
        }
    }

    public void release(boolean isNeedLog) {
        if (dismissOnRelease) {
            dismissProgress();
        }
        // Dropping both references stops the callback from holding the activity after the request;
        // a second release then finds no dialog.
        this.activity = null;
        this.progressDialog = null;
    }

    public final void handleApiException(ApiErrors.ApiException apiException) {
        onServerError(apiException.code, apiException.message);
    }

}
