/*
 * Declares the password change presenter, which takes Credentials, and a view told of success or
 * of failure with the error code.
 */
package app.presenter3;

import app.base.Presenter;
import app.base.PresenterView;

import app.request.Credentials;

public class ChangePasswordContract {
    public interface ChangePasswordPresenter extends Presenter {
        void changePassword(Credentials credentials);
    }
    public interface ChangePasswordView extends PresenterView<ChangePasswordPresenter>{
        void onChangeSuccess();
        void onChangeFailed(int code);
    }
}
