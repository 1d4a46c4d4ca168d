/*
 * Declares the account-update pair: the presenter takes a PasswordBody, and the view gets loading
 * toggles plus a success or an error call.
 */
package app.vip.presenter;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.PasswordBody;

/**
 * 文件说明：更新账户契约
 *
 */
public class AccountContract {
    public interface AccountView extends PresenterView<AccountPresenter> {
        void showLoading();
        void hideLoading();
        void onAccountError();
        void onAccountUpdated();
    }
    public interface AccountPresenter extends Presenter {
        void updateAccount(PasswordBody passwordBody);
    }
}
