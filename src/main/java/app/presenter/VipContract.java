/*
 * Contract for the VIP screen. The presenter loads VIP images, a product list, and purchase info
 * for a ToggleBody. The view has a display callback and a matching failure callback for each of
 * these three loads.
 */
package app.presenter;

import app.base.PresenterView;
import java.util.List;
import app.model2.Credentials;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.request.ToggleBody;

public class VipContract {

    public interface View2 extends PresenterView<Presenter> {
        void showVipImages(List<Credentials> vipImages);
        void showProducts(PayResult results);
        void showPurchaseInfo(GoodsListResponse info);
        void onProductsFailed();
        void onImagesFailed();
        void onPayTypesFailed();
    }

    public interface Presenter extends base.Presenter {
        void loadVipImages();
        void loadProducts();
        void loadPurchaseInfo(ToggleBody body);
    }
}
