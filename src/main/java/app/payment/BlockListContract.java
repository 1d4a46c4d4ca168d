package app.payment;

import java.util.List;

import app.base.PresenterView;

import app.model2.Address;

/**
 * Contract cho chức năng quản lý danh sách người bị chặn.
 */
public class BlockListContract {

  /**
   * View hiển thị danh sách người bị chặn và các sự kiện bỏ chặn.
   */
  public interface BlockListView extends PresenterView<BlockListPresenterApi> {
    void showBlockedList(List<Address> data);

    void showLoadError();

    /**
     * Receives the same Address that was passed to unblock, so the view can remove that exact
     * entry.
     */
    void onUnblocked(Address address);

    void showUnblockError();
  }

  /**
   * Presenter xử lý dữ liệu danh sách bị chặn và thao tác bỏ chặn.
   */
  public interface BlockListPresenterApi extends app.base.Presenter {
    void loadBlockedList();

    /**
     * Only address.street is sent to the server.
     */
    void unblock(Address address);
  }
}
