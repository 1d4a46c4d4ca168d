/*
 * Defines the password-change screen: the presenter takes Credentials, and the view is told of
 * success or of failure with the numeric code from the request.
 */
package app.presenter;

import base.Presenter;
import app.base.PresenterView;

import app.request.Credentials;

public class ChangePasswordContract {

    public interface ChangePasswordView extends PresenterView<ChangePasswordPresenter> {
        void onPasswordChanged();
        void onPasswordChangeFailed(int code);
    }

    public interface ChangePasswordPresenter extends Presenter {
        void changePassword(Credentials credentials);
    }
}
