package app.payment;

import java.util.List;

import app.base.PresenterView;

import app.model2.Account;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Toggle;

/**
 * Contract cho chức năng profile cá nhân (Mine tab) gồm header, thống kê và danh sách đề xuất.
 */
public class MineContract {

  /**
   * View hiển thị hồ sơ, số liệu thống kê và banner quảng bá.
   */
  public interface MineView extends PresenterView<MinePresenterApi> {
    void showUserDetail(Account data);
    void showUserDetailError();
    /**
     * data is the boxed Integer from the response and may be null.
     */
    void showUnreadCount(Integer data);
    void showUnreadCountError();
    /**
     * Receives the Dimensions follow statistics; on failure the view is not called at all.
     */
    void showAttentionNumber(Dimensions data);
    void showRecommendList(List<Toggle> recommendList);
    void showLoading();
    /**
     * The only recommend-list failure signal the view gets.
     */
    void hideRecommendList();
    void showLoadError();
    /**
     * Called only with a non-null Group.
     */
    void showBanner(Group data);
  }

  /**
   * Presenter API dành cho MineView, có các hàm tải dữ liệu.
   */
  public interface MinePresenterApi extends app.base.Presenter {
    /**
     * Each load below runs independently; the order of their callbacks is not fixed.
     */
    void loadUnreadCount();
    void loadUserDetail();
    void loadRecommendList();
    void loadBanner();
    void loadAttentionNumber();
  }
}
