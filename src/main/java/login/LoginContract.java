/*
 * Declares the login screen's view callbacks and its single login action, with loading and success
 * or failure reported to the view.
 */
package login;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.LoginResult;

public class LoginContract {

    public interface LoginView extends PresenterView<LoginPresenter> {

        void showLoading();

        void hideLoading();

        void onLoginSuccess();

        void onLoginFailed();
    }

    public interface LoginPresenter extends Presenter {

        void login(LoginResult request);
    }
}
