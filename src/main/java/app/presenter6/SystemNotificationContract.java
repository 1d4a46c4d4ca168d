/*
 * Defines a system notification view that receives a list of NotificationPage.Notification2 items,
 * or a failure with its code and message, and a presenter that loads them for a Dimensions
 * request.
 */
package app.presenter6;

import java.util.List;

import app.base.PresenterView;
import app.model2.NotificationPage;
import app.request.Dimensions;

/**
 * System notify contract.
 */

public class SystemNotificationContract {
    public interface View2 extends PresenterView<Presenter> {
        void showNotifications(List<NotificationPage.Notification2> notifyList);

        void onNotificationFailed(int code, String msg);
    }

    public interface Presenter extends app.base.Presenter {
        void loadNotifications(Dimensions request);
    }
}
