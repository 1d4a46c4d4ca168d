/*
 * Declares the notification pair: the presenter loads a page for an app.request.Dimensions
 * argument. The view gets either the notification list or the error code and message.
 */
package app.vip.presenter;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.NotificationPage;

/**
 * 文件说明：通知契约
 *
 */
public class NotificationContract {

    public interface NotificationView extends PresenterView<NotificationPresenter> {
        void onNotificationError(int code, String msg);
        void showNotifications(List<NotificationPage.Notification2> notifications);
    }
    public interface NotificationPresenter extends Presenter {
        void loadNotifications(app.request.Dimensions params);
    }
}
