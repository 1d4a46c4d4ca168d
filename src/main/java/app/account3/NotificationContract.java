/*
 * Declares a view that receives NotificationPage.Notification2 entries, or an error with code and
 * message, and a presenter that loads them from an app.request.Dimensions page request.
 */
package app.account3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.NotificationPage;
import app.request.Dimensions;

public class NotificationContract {
    public interface NotificationView extends PresenterView<NotificationPresenter> {
        void showNotifications(List<NotificationPage.Notification2> notificationBeans);
        void showNotificationError(int code, String msg);
    }

    public interface NotificationPresenter extends Presenter {
        void loadNotifications(Dimensions pageBody);
    }
}
