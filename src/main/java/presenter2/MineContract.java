/*
 * Contract for the personal page, whose presenter loads five independent pieces: the unread
 * system-message count, contacts, user detail, attention count and status. The view has a success
 * callback for each, error callbacks for three of them, and loading indicator toggles.
 */
package presenter2;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Account;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Toggle;

import java.util.List;

public class MineContract {

    public interface MineView extends PresenterView<MinePresenter> {
        void showUnreadCount(Integer size);
        void showUnreadError();

        void showUserDetail(Account account);
        void showUserDetailError();

        void showAttentionCount(Dimensions dimensions);

        void showStatus(Group status);
        void hideLoading();

        void showContacts(List<Toggle> contacts);
        void onContactsLoadFailed();
        void showLoading();
    }

    public interface MinePresenter extends Presenter {
        void loadUnreadSysMsgs();

        void loadContacts();
        void loadUserDetail();
        void loadAttentionCount();
        void loadStatus();
    }
}
