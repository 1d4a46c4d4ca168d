/*
 * Defines the profile screen's contract: five presenter loads, each fetching one piece of data,
 * pair with view callbacks that show the user detail, unread system-message count, system
 * messages, item toggles and attention numbers. The view also has failure callbacks for the user
 * detail and unread count, a general onDataFailed, and loading show and hide.
 */
package app.presenter;

import java.util.List;

import base.Presenter;
import app.base.PresenterView;

import app.model2.Account;
import model.Dimensions;
import app.model2.Group;
import app.model2.Toggle;

public class MineContract {

    public interface MineView extends PresenterView<MinePresenter> {
        void showUserDetail(Account data);
        void showUserDetailError();
        void showUnreadSysMsgCount(Integer data);
        void showSysMessages(Group data);
        void showItems(List<Toggle> data);
        void showAttentionNumber(Dimensions data);
        void onUnreadCountFailed();
        void onDataFailed();
        void showLoading();
        void hideLoading();
    }

    public interface MinePresenter extends Presenter {
        void loadUserDetail();
        void loadUnreadSysMsgCount();
        void loadSysMessages();
        void loadItems();
        void loadAttentionNumber();
    }
}
