/*
 * Declares a settings screen whose presenter loads settings, saves a profile, renames the user and
 * loads a friend list. The view tells an empty result apart from a failure. It also has separate
 * toast and error-message outputs and a save-success signal.
 */
package presenter;

import java.util.List;

import base.IPresenter;
import app.base.PresenterView;
import app.model2.Toggle;
import app.request.DeviceBody;
import app.request.SignInRequest;

public class ProfileSettingsContract {

    public interface View extends PresenterView<Presenter> {
        void showFriendList(List<Toggle> chats);
        void onDataEmpty();
        void onFriendListError();
        void showLoading();
        void hideLoading();
        void showToast(String msg);
        void showErrorMessage(String msg);
        void onSaveSuccess();
    }

    public interface Presenter extends IPresenter {
        void loadSettings(DeviceBody config);
        void saveProfile(SignInRequest config);
        void updateNickname(String nickname);
        void loadFriendList();
    }
}
