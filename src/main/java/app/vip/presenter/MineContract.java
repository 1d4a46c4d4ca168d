/*
 * Declares a contract of five independent load calls on the presenter. The view declares a result
 * call for each, an error call for every one except the attention number, and a showLoading call.
 */
package app.vip.presenter;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Account;
import app.model2.Dimensions;
import app.model2.Group;
import app.model2.Toggle;

public class MineContract {

    public interface MineView  extends PresenterView<MinePresenter> {

        void showNoticeInfo(Group group);
        void showNoticeInfoError();
        void showUnreadSysMsgError();
        void showUnreadCount(Integer sysMsgUnreadSize);
        void showTagList(List<Toggle> userTags);
        void onTagListError();
        void showUserDetail(Account account);
        void onUserDetailError();
        void showAttentionNumber(Dimensions num);
        void showLoading();

    }


    public interface MinePresenter extends Presenter {

        void loadTagList();
        void loadUserDetail();
        void loadAttentionNumber();
        void loadNoticeInfo();
        void loadUnreadSysMsgSize();
    }
}
