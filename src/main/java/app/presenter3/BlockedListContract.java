/*
 * Declares loading the blocked list and unblocking one Address. The view is told of each success
 * or failure, and an unblock success returns the same Address.
 */
package app.presenter3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;

import app.model2.Address;

public class BlockedListContract {
    public interface BlockedListPresenter extends Presenter {
        void loadBlockedList();
        void unblock(Address address);
    }

    public interface BlockedListView extends PresenterView<BlockedListPresenter> {
        void showBlockedList(List<Address> list);
        void onLoadFailed();
        void onUnblockSuccess(Address address);
        void onUnblockFailed();
    }
}
