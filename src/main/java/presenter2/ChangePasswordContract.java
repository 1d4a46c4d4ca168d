/*
 * Contract for changing a password. The presenter takes Credentials, and the view gets either a
 * success callback or the server's numeric error code.
 */
package presenter2;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.Credentials;

public class ChangePasswordContract {

    public interface ChangePasswordView extends PresenterView<ChangePasswordPresenter> {
        void showError(int err_code);
        void onPasswordChanged();
    }

    public interface ChangePasswordPresenter extends Presenter {
        void changePassword(Credentials credentials);
    }
}
