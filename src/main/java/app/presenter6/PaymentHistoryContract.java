/*
 * Defines the view and presenter for a payment history screen. The presenter loads records for the
 * given ViewStats, and the view receives the Fragment2 list or a failure.
 */
package app.presenter6;

import java.util.List;

import app.base.PresenterView;
import app.model2.Fragment2;
import app.request.ViewStats;

/**
 * Payment history record contract.
 */

public class PaymentHistoryContract {

    public interface View2 extends PresenterView<Presenter> {
        void showPaymentHistory(List<Fragment2> paymentRecordList);
        void onPaymentHistoryFailed();
    }

    public interface Presenter extends app.base.Presenter {
        void loadPaymentHistory(ViewStats viewStats);
    }
}
