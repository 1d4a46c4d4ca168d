/*
 * Contract for the system notification screen. The presenter requests a page with a request-side
 * Dimensions, and the view gets either that page's notification list or the failure code and
 * message.
 */
package presenter2;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.NotificationPage;
import app.request.Dimensions;

import java.util.List;

public class NotificationContract {

    public interface NotificationView extends PresenterView<NotificationPresenter> {
        void showNotifications(List<NotificationPage.Notification2> notifications);

        void onNotificationError(int code, String msg);
    }

    public interface NotificationPresenter extends Presenter {
        void loadNotifications(Dimensions request);
    }
}
