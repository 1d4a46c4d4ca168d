/*
 * Declares the password-change pair: the presenter takes Credentials, and the view hears of
 * success or of a failure with its numeric code.
 */
package app.vip.presenter;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.Credentials;

public class ChangePasswordContract {

    public interface ChangePasswordView extends PresenterView<ChangePasswordPresenter> {
        void onPasswordChanged();

        void onPasswordError(int code);
    }

    public interface ChangePasswordPresenter extends Presenter {
        void changePassword(Credentials request);
    }
}
