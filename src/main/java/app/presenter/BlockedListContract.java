/*
 * Defines the blocked-list screen: the presenter loads a list of Address entries and unblocks one,
 * and the view gets the list, the unblocked item, or one of two separate error callbacks.
 */
package app.presenter;

import java.util.List;

import base.Presenter;
import app.base.PresenterView;

import app.model2.Address;

public class BlockedListContract {

    public interface BlockedListView extends PresenterView<BlockedListPresenter> {
        void showBlockedList(List<Address> data);
        void showError();
        void onUnblocked(Address item);
        void showUnblockError();
    }

    public interface BlockedListPresenter extends Presenter {
        void loadBlockedList();
        void unblock(Address item);
    }
}
