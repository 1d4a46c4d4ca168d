/*
 * Declares the login contract. The presenter takes a LoginResult, and the view answers through
 * loading toggles and one success or failure callback.
 */
package app.mvp.account;

import app.base.PresenterView;
import app.request.LoginResult;

public class LoginContract {

    public interface View2 extends PresenterView<Presenter> {
        void showLoading();
        void hideLoading();

        void onLoginFailed();
        void onLoginSuccess();

    }

    public interface Presenter extends app.base.Presenter {
        void login(LoginResult result);
    }
}
