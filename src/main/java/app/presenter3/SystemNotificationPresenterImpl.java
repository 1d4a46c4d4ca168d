/*
 * Fetches one page of system notifications for the given Dimensions and passes only its item list
 * to the view, or forwards the failure code and message to the view and logs them.
 */
package app.presenter3;

import api3.ApiClient;

import app.base.BasePresenter;

import app.model2.ApiResponse;
import app.model2.NotificationPage;

import app.request.Dimensions;

import textutil.TextJoiner;

import com.renlera.me.android.chat.ChatLogger;

import callback.ApiCallback;

public class SystemNotificationPresenterImpl extends BasePresenter<SystemNotificationContract.SystemNotificationView>
        implements SystemNotificationContract.SystemNotificationPresenter {

    public SystemNotificationPresenterImpl(SystemNotificationContract.SystemNotificationView view) {
        super(view);
    }

    @Override
    public void loadNotifications(Dimensions dimensions) {
        addDisposable(
                ApiClient.getInstance().getApi().getSystemNotification(dimensions)
                        .subscribeWith(new ApiCallback<ApiResponse<NotificationPage>>() {
                            @Override
                            public void onSuccess(ApiResponse<NotificationPage> response) {
                                // Only the items list of the returned page reaches the view, and
                                // the other page fields are not passed on.
                                view.showNotifications(response.data.items);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // This is the only presenter here whose view receives both the
                                // code and the message.
                                view.onNotificationFailed(code, msg);
                                // The log text starts "code: " with a space, giving for example
                                // "code: 500, msg:..." once TextJoiner appends the parts.
                                ChatLogger.log("SystemNotificationActivity", "getSystemNotification",
                                        4011, TextJoiner.join(new StringBuilder("code: ").append(code), ", msg:", msg));
                            }
                        })
        );
    }
}
