/*
 * Declares the login screen's callbacks and its presenter's login call, which reports only success
 * or failure, plus showLoading and hideLoading for the progress indicator.
 */
package account;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.LoginResult;

public class LoginContract {

    public interface LoginView extends PresenterView<LoginPresenterApi> {
        public void showLoading();

        public void hideLoading();

        public void onLoginSucceeded();

        public void onLoginFailed();
    }

    public interface LoginPresenterApi extends Presenter {
        public void login(LoginResult param);
    }
}
