/*
 * Pairs a login screen's view callbacks, for progress and outcome, with the single presenter call
 * that starts a login.
 */
package app.account4;

import app.base.Presenter;
import app.base.PresenterView;

import app.request.LoginResult;

public class LoginContract {
    public interface LoginView extends PresenterView<LoginPresenterApi> {
        void showLoading();

        void hideLoading();

        void onLoginSucceeded();

        void onLoginFailed();
    }

    public interface LoginPresenterApi extends Presenter{
        void login(LoginResult loginResultWrapper);
    }
}
