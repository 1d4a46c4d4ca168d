/*
 * Declares the callbacks for a password change: one success signal, and one error signal that
 * carries only the numeric error code.
 */
package presenter;

import base.IPresenter;
import app.base.PresenterView;
import app.request.Credentials;

public class ChangePasswordContract {

    public interface View extends PresenterView<Presenter> {
        void onPasswordChanged();
        void onChangePasswordError(int errCode);
    }

    public interface Presenter extends IPresenter {
        void changePassword(Credentials credentials);
    }
}
