/*
 * Loads one page of system notifications through fetchItemDetail and unwraps the NotificationPage
 * into its notification list before handing it to the view. Failures go to the view with code and
 * message and are logged under 4011.
 */
package app.account3;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.NotificationPage;
import app.request.Dimensions;
import text.TextJoiner;
import com.renlera.me.android.chat.ChatLogger;
import app.net3.ApiCallback;

public class NotificationPresenterImpl extends BasePresenter<NotificationContract.NotificationView> implements NotificationContract.NotificationPresenter {
    public NotificationPresenterImpl(NotificationContract.NotificationView view) {
        super(view);
    }

    @Override
    public void loadNotifications(Dimensions pageBody) {
        // pageBody is sent as given; paging values are neither checked nor changed here.
        addDisposable(ApiClient.getInstance().getApi().fetchItemDetail(pageBody).subscribeWith(new ApiCallback<ApiResponse<NotificationPage>>() {
            @Override
            public void onError(int code, String msg) {
                // Unlike most presenters in this package, this one passes the raw server message
                // to the view as well.
                view.showNotificationError(code, msg);
                ChatLogger.log("SystemNotificationActivity", "getSystemNotification", 4011,
                        TextJoiner.join(new StringBuilder("code: ").append(code), ", msg:", msg));
            }

            @Override
            public void onSuccess(ApiResponse<NotificationPage> data) {
                // A response without a page shows the empty list.
                view.showNotifications(data.data == null ? null : data.data.notifications);
            }
        }));
    }
}
