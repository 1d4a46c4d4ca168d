/*
 * Declares a notification screen that requests a page with a request-side Dimensions and gets back
 * either the notification list or the error code with its message.
 */
package presenter;

import java.util.List;

import base.IPresenter;
import app.base.PresenterView;
import app.model2.NotificationPage;
import request.Dimensions;

public class SystemNotificationContract {

    public interface View extends PresenterView<Presenter> {
        void showNotifications(List<NotificationPage.Notification2> notices);
        void onNotificationError(int errCode, String msg);
    }

    public interface Presenter extends IPresenter {
        void loadNotifications(Dimensions page);
    }
}
