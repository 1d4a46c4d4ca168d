/*
 * Defines the login screen's contract. The presenter offers code login, account listing and two
 * social logins. The view exposes loading, the account list, success, and separate failure
 * callbacks for each kind of request.
 */
package app.presenter;

import app.base.PresenterView;
import java.util.List;
import app.model2.Toggle;
import app.request.DeviceBody;
import app.request.SignInRequest;

public class LoginContract {

    public interface View2 extends PresenterView<Presenter> {
        void showError(String message);
        void hideLoading();
        void showLoading();
        void showAccounts(List<Toggle> accounts);
        /**
         * Receives the provider label chosen by the presenter, such as facebook or google.
         */
        void onLoginSuccess(String accountType);
        void onLoginFailed();
        void onRequestFailed();
        void onSocialLoginFailed();
    }

    public interface Presenter extends base.Presenter {
        void login(String code);
        void loadAccounts();
        void loginWithFacebook(SignInRequest request);
        void loginWithGoogle(DeviceBody request);
    }
}
