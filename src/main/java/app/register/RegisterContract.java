/*
 * Defines a registration view with loading and result callbacks, and a presenter that starts
 * registration from a ResultBody.
 */
package app.register;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.ResultBody;

public class RegisterContract {
    public interface RegisterView extends PresenterView<RegisterPresenter> {
        void  showLoading();

        void hideLoading();

        void onRegisterSuccess();

        void onRegisterFailed();

    }

    public interface RegisterPresenter extends Presenter {
        void register(ResultBody body);

    }
}
