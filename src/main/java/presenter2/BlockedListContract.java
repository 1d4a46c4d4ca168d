/*
 * Defines the blocked-users contract. The presenter loads the list and unblocks one Address, and
 * the view gets the list, the unblocked user, or a separate error callback for each operation.
 */
package presenter2;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Address;

import java.util.List;

public class BlockedListContract {

    public interface BlockedListView extends PresenterView<BlockedListPresenter> {
        void showBlockedUsers(List<Address> blockedUsers);

        void onUnblocked(Address user);

        void showLoadError();

        void onUnblockError();
    }

    public interface BlockedListPresenter extends Presenter {
        void loadBlockedUsers();

        void unblockUser(Address user);
    }
}
