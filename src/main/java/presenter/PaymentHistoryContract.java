/*
 * Declares a payment-history screen that asks for one batch of orders with a ViewStats argument
 * and receives either the list or a bare error signal.
 */
package presenter;

import java.util.List;

import base.IPresenter;
import app.base.PresenterView;
import app.model2.Fragment2;
import app.request.ViewStats;

public class PaymentHistoryContract {

    public interface View extends PresenterView<Presenter> {
        void showPaymentHistory(List<Fragment2> orders);
        void onPaymentHistoryError();
    }

    public interface Presenter extends IPresenter {
        void loadPaymentHistory(ViewStats stats);
    }
}
