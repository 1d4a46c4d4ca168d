/*
 * Defines the system-notification screen: the presenter loads notifications for a
 * NotificationQuery, and View2 shows the Notification2 list or an error with its code and message.
 */
package app.presenter;

import java.util.List;

import base.Presenter;
import app.base.PresenterView;

import app.model2.NotificationPage;

import request.NotificationQuery;

public class SystemNotificationContract {

    public interface View2 extends PresenterView<NotificationPresenter> {
        void showItems(List<NotificationPage.Notification2> data);
        void showError(int code, String msg);
    }

    public interface NotificationPresenter extends Presenter {
        void loadNotifications(NotificationQuery data);
    }
}
