/*
 * Declares the presenter and view for registration: a single register call, loading show and hide,
 * and success or error callbacks.
 */
package register3;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.ResultBody;

public class RegisterContract {

    public interface RegisterPresenter extends Presenter {
        void register(ResultBody body);
    }

    public interface RegisterView extends PresenterView<RegisterPresenter> {
        void showLoading();

        void hideLoading();

        void onRegisterSucceeded();

        void showRegisterError();
    }
}
