/*
 * Defines the VIP screen's view and presenter: each presenter load has a matching view method for
 * its result and one for its error, and pay is answered by showOrderInfo or showPayError.
 */
package app.payment;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Credentials;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.request.ToggleBody;

public class VipContracts {

    public interface VipView extends PresenterView<VipPresenter> {
        void showVipImages(List<Credentials> images);
        void showVipError();
        void showProductList(PayResult products);
        void showProductError();
        void showOrderInfo(GoodsListResponse data);
        void showPayError();
    }

    public interface VipPresenter extends Presenter {
        void loadVipImages();
        void loadProductList();
        void pay(ToggleBody request);
    }
}
