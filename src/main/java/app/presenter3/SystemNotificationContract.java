/*
 * Declares loading a page of system notifications for a Dimensions request, with the view getting
 * the page's items or the failure's code and message.
 */
package app.presenter3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;

import app.model2.NotificationPage;

import app.request.Dimensions;

public class SystemNotificationContract {
    public interface SystemNotificationPresenter extends Presenter {
        void loadNotifications(Dimensions dimensions);
    }

    public interface SystemNotificationView extends PresenterView<SystemNotificationPresenter> {
        void showNotifications(List<NotificationPage.Notification2> notifications);
        void onNotificationFailed(int code, String msg);
    }
}
