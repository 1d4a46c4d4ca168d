/*
 * Declares the token login contract. The presenter checks a ResultBody with the server, and the
 * view gets that same body back on success or a bare failure callback.
 */
package app.mvp.account;

import app.base.PresenterView;
import app.request.ResultBody;

public class TokenLoginContract {

    public interface View2 extends PresenterView<Presenter> {
        void showLoading();
        void hideLoading();

        void onTokenLoginFailed();
        void onTokenLoginSuccess(ResultBody account);

    }

    public interface Presenter extends app.base.Presenter {
        void loginWithToken(ResultBody body);
    }
}
