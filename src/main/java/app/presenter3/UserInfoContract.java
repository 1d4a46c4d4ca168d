/*
 * Pairs the user-info view, which shows and hides loading and receives either a Group or an error
 * signal, with a presenter that exposes a single load call.
 */
package app.presenter3;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Group;

public class UserInfoContract {
    public interface UserInfoView extends PresenterView<UserInfoPresenter> {
        void showLoading();
        void hideLoading();
        void showUserInfo(Group group);
        void showUserInfoError();
    }

    public interface UserInfoPresenter extends Presenter {
        void loadUserInfo();
    }
}
