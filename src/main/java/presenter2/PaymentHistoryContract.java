/*
 * Contract for payment history. The presenter loads transactions for a ViewStats request, and the
 * view gets a Fragment2 list or a failure signal without details.
 */
package presenter2;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Fragment2;
import app.request.ViewStats;

import java.util.List;

public class PaymentHistoryContract {

    public interface PaymentHistoryView extends PresenterView<PaymentHistoryPresenter> {
        void showPaymentHistory(List<Fragment2> transactions);

        void onHistoryLoadFailed();
    }

    public interface PaymentHistoryPresenter extends Presenter {
        void loadPaymentHistory(ViewStats viewStats);
    }
}
