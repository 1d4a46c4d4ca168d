/*
 * Declares the presenter and view roles for deleting an account with a password body, with
 * loading, success and failure callbacks for the view.
 */
package app.presenter3;

import app.base.Presenter;
import app.base.PresenterView;

import app.request.PasswordBody;

public class AccountDeletionContract {
    public interface AccountDeletionPresenter extends Presenter {
        void deleteAccount(PasswordBody passwordBody);
    }

    public interface AccountDeletionView extends PresenterView<AccountDeletionPresenter> {
        void showLoading();
        void onDeleteSuccess();
        void onDeleteFailed();
        void hideLoading();
    }
}
