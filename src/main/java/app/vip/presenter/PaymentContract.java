/*
 * Declares the payment-history pair: the presenter loads history for a ViewStats argument, and the
 * view gets a Fragment2 list or a bare error signal.
 */
package app.vip.presenter;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Fragment2;
import app.request.ViewStats;

/**
 * 文件说明：付款契约
 *
 */
public class PaymentContract {

    public interface PaymentView extends PresenterView<PaymentPresenter> {
        void showPaymentHistory(List<Fragment2> fragment2s);
        void onPaymentError();
    }
    public interface PaymentPresenter extends Presenter {
        void loadPaymentHistory(ViewStats viewStats);
    }
}
