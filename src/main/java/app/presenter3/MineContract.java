/*
 * Declares the personal page presenter, which loads an unread count, unread system message info,
 * friends, the user's own details and attention numbers. The view has a display method for each of
 * these, failure callbacks for the count, friends and details, and loading and empty-state hooks.
 */
package app.presenter3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;

import app.model2.Account;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Toggle;

public class MineContract {
    public interface MinePresenter extends Presenter {
        void loadUnreadCount();

        void loadUnreadSysMsg();

        void loadFriends();

        void loadUserDetail();

        void loadAttentionNumber();
    }

    public interface MineView extends PresenterView<MinePresenter> {
        void showLoading();

        void showUnreadCount(Integer count);

        void showEmptyState();

        void showFriends(List<Toggle> friends);

        void showUserDetail(Account user);

        void showAttentionNumber(Dimensions attentionNumber);

        void onUnreadCountFailed();

        void onFriendsFailed();

        void onUserDetailFailed();

        void showUnreadInfo(Group unreadInfo);
    }
}
