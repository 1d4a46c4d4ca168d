/*
 * Declares the password-change contract: the presenter takes Credentials, and the view learns of
 * success or of failure with a numeric error code.
 */
package app.account3;

import app.base.PresenterView;
import app.request.Credentials;

public class ChangePasswordContract {
    public interface View2 extends PresenterView<Presenter> {

        void onChangePasswordFailed(int errorCode);

        void onChangePasswordSucceeded();
    }

    public interface Presenter extends app.base.Presenter {


        void changePassword(Credentials credentials);
    }
}
