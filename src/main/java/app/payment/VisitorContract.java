package app.payment;

import java.util.List;

import app.base.PresenterView;

import app.model2.Task2;

/**
 * Contract cho chức năng xem người đã ghé thăm trang cá nhân.
 */
public class VisitorContract {

  /**
   * View hiển thị danh sách người đã xem và cách thông báo lỗi tải dữ liệu.
   */
  public interface VisitorView extends PresenterView<VisitorPresenterApi> {
    /**
     * isAppend is passed back from loadVisitors unchanged, so the view decides whether to replace
     * or extend its list.
     */
    void showVisitors(List<Task2> visitors, boolean isAppend);

    void showLoadError();
  }

  /**
   * Presenter cho VisitorView có nhiệm vụ lấy danh sách từ server.
   */
  public interface VisitorPresenterApi extends app.base.Presenter {
    /**
     * isAppend is not sent to the server; it only tells the view how to merge the result.
     */
    void loadVisitors(boolean isAppend);
  }
}
