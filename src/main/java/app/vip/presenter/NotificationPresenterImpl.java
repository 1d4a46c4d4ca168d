/*
 * Requests one page of system notifications for the given parameters. On success it hands the view
 * only the page's notification list; on failure it passes the code and message, which are also
 * logged.
 */
package app.vip.presenter;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.NotificationPage;
import app.callback.ApiCallback;
import app.api.ApiClient;

import app.text.TextJoiner;

import com.renlera.me.android.chat.ChatLogger;

/**
 * 文件说明：通知实现类
 *
 */
public class NotificationPresenterImpl  extends BasePresenter<NotificationContract.NotificationView> implements NotificationContract.NotificationPresenter {


    public NotificationPresenterImpl(NotificationContract.NotificationView view) {
        super(view);
    }

    @Override
    public void loadNotifications(app.request.Dimensions params) {

        // The subscription is registered with addDisposable. subscribeWith returns the ApiCallback
        // itself, which is what gets registered.
        addDisposable(

                ApiClient.getInstance().getUserApi().getSystemNotification(params)
                        .subscribeWith(new ApiCallback<ApiResponse<NotificationPage>>() {
                            @Override
                            public void onError(int code, String message) {
                                // The view receives both the code and the raw message, whereas
                                // most presenters here pass only a signal or a code.
                                view.onNotificationError(code, message);
                                // The log text comes from TextJoiner.join, given a builder holding
                                // "code: <code>", the separator ", msg:" and the message.
                                ChatLogger.log("SystemNotificationActivity", "getSystemNotification", 4011,
                                        TextJoiner.join(new StringBuilder().append("code: ").append(code), ", msg:", message));
                            }

                            @Override
                            public void onSuccess(ApiResponse<NotificationPage> notificationPageApiResponse) {
                                // A response without a page shows the empty list.
                                view.showNotifications(notificationPageApiResponse.data == null ? null : notificationPageApiResponse.data.notifications);
                            }
                        }));



    }
}
