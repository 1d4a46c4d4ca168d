/*
 * Declares the registration view and presenter pair: the presenter takes a request body, and the
 * view shows or hides loading and hears either failure or success.
 */
package register;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.ResultBody;

public class RegisterContract {

    public interface RegisterView extends PresenterView<RegisterPresenter> {
        void showLoading();
        void hideLoading();
        void onRegisterFailed();
        /**
         * This is the only success signal, and it comes after IM login rather than after the
         * server call alone.
         */
        void onLoginSucceeded();
    }

    public interface RegisterPresenter extends Presenter {
        void registerUser(ResultBody request);
    }
}
