/*
 * Declares the view and presenter interfaces for a blocked-users list: loading the list and
 * unblocking one entry, each with its own success and error callback.
 */
package presenter;

import java.util.List;

import base.IPresenter;
import app.base.PresenterView;
import app.model2.Address;

public class BlockedListContract {

    public interface View extends PresenterView<Presenter> {
        void showBlockedList(List<Address> dataList);
        void onBlockedListError();
        void onUserUnblocked(Address clickPerson);
        void onUnblockError();
    }

    public interface Presenter extends IPresenter {
        void loadBlockedList();
        void unblockUser(Address clickPerson);
    }
}
