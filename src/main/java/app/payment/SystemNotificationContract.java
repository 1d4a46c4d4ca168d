package app.payment;

import java.util.List;

import app.base.PresenterView;

import app.model2.NotificationPage;

import app.request.Dimensions;

public class SystemNotificationContract {

  /**
   * View hiển thị thống báo hệ thống cùng khả năng báo lỗi tải danh sách thông báo.
   */
  public interface SystemNotificationView extends PresenterView<SystemNotificationPresenterApi> {
    void showNotifications(List<NotificationPage.Notification2> notificationList);
    /**
     * Receives both code and message so the view can show the server text.
     */
    void showLoadError(int code, String errorMsg);
  }

  /**
   * Presenter lấy dữ liệu thông báo hệ thống.
   */
  public interface SystemNotificationPresenterApi extends app.base.Presenter {
    /**
     * The request Dimensions, not the model type of the same name, carries the query parameters.
     */
    void loadNotifications(Dimensions body);
  }
}
