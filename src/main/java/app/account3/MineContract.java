/*
 * Declares the view callbacks and six load methods for a screen that shows an unread count,
 * notification preferences, a Group, a Toggle list, an Account and a Dimensions value.
 */
package app.account3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Account;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Preferences;
import app.model2.Toggle;

public class MineContract {
    public interface MineView extends PresenterView<MinePresenter> {
        void showUnreadCountError();
        /**
         * Filled by loadAttentionNumber, which has no matching error callback on this view.
         */
        void showAttentionNumber(Dimensions dimensions);
        void showUserDetail(Account account);
        void showUserDetailError();
        void hideLoading();
        void showNotificationInfo(Preferences preferences);
        void showFriends(List<Toggle> users);
        void showUserInfo(Group info);
        void showFriendsError();
        void showUnreadCount(Integer count);
        /**
         * The only error callback in this view that receives the server code.
         */
        void showNotificationError(int code);
        void showLoading();
    }

    public interface MinePresenter extends Presenter {
        void loadUnreadCount();
        void loadNotificationInfo();
        void loadUserInfo();
        void loadFriends();
        void loadUserDetail();
        void loadAttentionNumber();
    }
}
