/*
 * Declares a view that shows a list of Fragment2 history entries or a bare error, and a presenter
 * that loads them from a ViewStats request.
 */
package app.account3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Fragment2;
import app.request.ViewStats;

public class PaymentContract {
    public interface PaymentView extends PresenterView<PaymentPresenter> {
        void showPaymentHistory(List<Fragment2> historyBean);
        void showPaymentError();
    }

    public interface PaymentPresenter extends Presenter {
        void loadPaymentHistory(ViewStats viewStats);
    }
}
