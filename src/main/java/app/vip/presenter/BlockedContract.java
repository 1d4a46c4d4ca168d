/*
 * Declares the blocked-list presenter, which loads the list and unblocks one Address. The view
 * gets calls for the loaded list, for the removed address and for each failure.
 */
package app.vip.presenter;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Address;

/**
 * 文件说明：黑名单契约
 *
 */
public class BlockedContract {

    public interface BlockedView  extends PresenterView<BlockedPresenter> {
      void  showBlockedList(List<Address> blockAddress);
      void  onBlockedListError();
      void  onUnblocked(Address address);
      void  onUnblockError();
    }
    public interface BlockedPresenter extends Presenter {
        void loadBlockedList();
        void unblock(Address address);
    }
}
