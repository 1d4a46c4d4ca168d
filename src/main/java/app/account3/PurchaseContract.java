/*
 * Declares a view with success, error and loading callbacks, and a presenter whose purchase method
 * takes a PasswordBody.
 */
package app.account3;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.PasswordBody;

public class PurchaseContract {
    public interface PurchaseView extends PresenterView<PurchasePresenter> {
        void showPurchaseSuccess();
        void showPurchaseError();
        void hideLoading();
        void showLoading();
    }

    public interface PurchasePresenter extends Presenter {
        void purchase(PasswordBody userBody);
    }
}
