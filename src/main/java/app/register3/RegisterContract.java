/*
 * Defines the contract between the registration screen and its presenter: loading, form-reset and
 * success callbacks on the view, and a register action on the presenter.
 */
package app.register3;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.ResultBody;

public class RegisterContract {

    public interface RegisterView extends PresenterView<RegisterPresenter> {
        void showLoading();//加载中

        void hideLoading();

        void resetForm();

        void onRegisterSuccess();

    }

    public interface RegisterPresenter extends Presenter {
        void register(ResultBody body);
    }
}
