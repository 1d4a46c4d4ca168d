/*
 * Defines the payment-history screen: the presenter loads a list of Fragment2 entries for a
 * ViewStats request, and the view shows them or an empty state.
 */
package app.presenter;

import java.util.List;

import base.Presenter;
import app.base.PresenterView;

import app.model2.Fragment2;

import app.request.ViewStats;

public class PaymentContract {

    public interface PaymentView extends PresenterView<PaymentPresenter> {
        void showPayments(List<Fragment2> data);
        void showEmpty();
    }

    public interface PaymentPresenter extends Presenter {
        void loadPayments(ViewStats data);
    }
}
