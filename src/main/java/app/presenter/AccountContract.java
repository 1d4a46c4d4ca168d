/*
 * Pairs a view and presenter for a password update: the presenter takes a PasswordBody, and the
 * view shows loading and gets success or failure.
 */
package app.presenter;

import base.Presenter;
import app.base.PresenterView;

import app.request.PasswordBody;

public class AccountContract {

    public interface AccountView extends PresenterView<AccountPresenter> {
        void showLoading();

        void hideLoading();

        void onSubmitSuccess();

        void onSubmitFailed();
    }

    public interface AccountPresenter extends Presenter {
        void updatePassword(PasswordBody password);
    }
}
