package app.payment;

import java.util.List;

import app.base.PresenterView;

import app.model2.Fragment2;

import app.request.ViewStats;

/**
 * Contract cho UI hiển thị lịch sử giao dịch thanh toán.
 */
public class PaymentHistoryContract {

  /**
   * View hiển thị danh sách thanh toán và thông báo lỗi tải dữ liệu.
   */
  public interface PaymentHistoryView extends PresenterView<PaymentHistoryPresenterApi> {
    /**
     * Receives the whole list as returned; any paging is carried by the request body.
     */
    void showPaymentHistory(List<Fragment2> data);
    void showLoadError();
  }

  /**
   * Presenter truy vấn API lấy lịch sử giao dịch.
   */
  public interface PaymentHistoryPresenterApi extends app.base.Presenter {
    /**
     * ViewStats carries the query parameters and is sent unchanged.
     */
    void loadPaymentHistory(ViewStats body);
  }
}
