/*
 * Declares the blocked-list contract: the presenter loads the list and unblocks single Address
 * entries, and the view gets the list, the unblocked item back, or a failure signal that carries
 * no code.
 */
package app.account3;

import java.util.List;

import app.base.PresenterView;
import app.model2.Address;

public class BlockedListContract {
    public interface View2 extends PresenterView<Presenter> {

        void showBlockedList(List<Address> data);

        void onLoadBlockedListFailed();

        void onUnblockSucceeded(Address item);

        void onUnblockFailed();
    }

    public interface Presenter extends app.base.Presenter {

        void loadBlockedList();

        void unblockUser(Address item);
    }
}
