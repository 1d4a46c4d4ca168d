/*
 * Declares the callbacks for a profile screen that loads five independent pieces: unread count,
 * user detail, user info, friend list and attention number. Three of these have a matching error
 * callback; user info and attention number have none.
 */
package presenter;

import java.util.List;

import base.IPresenter;
import app.base.PresenterView;
import app.model2.Account;
import model.Dimensions;
import app.model2.Group;
import app.model2.Toggle;

public class MineContract {

    public interface View extends PresenterView<Presenter> {
        void showUnreadCount(Integer count);
        void onUnreadCountError();
        void showUserDetail(Account detail);
        void onUserDetailError();
        void showUserInfo(Group info);
        void showFriendList(List<Toggle> friends);
        void onFriendListError();
        void showAttentionNumber(Dimensions attentionNumber);

        void hideLoading();

        void showLoading();
    }

    public interface Presenter extends IPresenter {
        void loadUnreadCount();
        void loadUserDetail();
        void loadUserInfo();
        void loadFriendList();
        void loadAttentionNumber();
    }
}
