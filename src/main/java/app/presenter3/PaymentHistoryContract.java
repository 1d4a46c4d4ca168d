/*
 * Declares loading payment history for a ViewStats request, with the view receiving the Fragment2
 * list or a bare failure callback.
 */
package app.presenter3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;

import app.model2.Fragment2;

import app.request.ViewStats;

public class PaymentHistoryContract {
    public interface PaymentHistoryPresenter extends Presenter {
        void loadPaymentHistory(ViewStats viewStats);
    }

    public interface PaymentHistoryView extends PresenterView<PaymentHistoryPresenter> {
        void showPaymentHistory(List<Fragment2> payments);
        void onPaymentsFailed();
    }
}
