/*
 * Declares the login screen contract: one login call from the presenter, with the view told of
 * success, failure and loading state.
 */
package account2;

import app.base.PresenterView;
import app.request.LoginResult;

public class LoginContract {

    public interface View2 extends PresenterView<Presenter> {
        void onLoginSuccess();
        void onLoginFailed();
        void showLoading();
        void hideLoading();
    }

    public interface Presenter extends app.base.Presenter {
        void login( LoginResult loginResult);
    }

}
