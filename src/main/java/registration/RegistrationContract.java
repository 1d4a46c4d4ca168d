/*
 * Declares the registration presenter, which takes a ResultBody, and a view that toggles a loading
 * state and learns whether registration ended in failure or in a completed login.
 */
package registration;

import app.base.Presenter;
import app.base.PresenterView;

import app.request.ResultBody;

public class RegistrationContract {

    public interface RegistrationPresenter extends Presenter {
        void register(ResultBody body);
    }

    public interface RegistrationView extends PresenterView<RegistrationPresenter> {
        void showLoading();
        void hideLoading();
        void onRegisterFailed();
        void onLoginSuccess();
    }
}
