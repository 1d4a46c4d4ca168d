/*
 * Declares the VIP store contract. The view receives a product list, banner image credentials or a
 * combined product-and-pay-type bundle, plus one error callback for each. The presenter exposes
 * one load method for each of these three.
 */
package app.presenter3;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Credentials;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.request.ToggleBody;

public class VipContract {

    public interface VipView extends PresenterView<VipPresenter> {
        void showProductList(PayResult list);
        void showVipImages(List<Credentials> imgUrls);
        void showProductInfo(GoodsListResponse productInfo);
        void showProductError();
        void showVipImageError();
        void showPayInfoError();
    }

    public interface VipPresenter extends Presenter {
        void loadProducts();
        void loadVipImages();
        /**
         * The ToggleBody is forwarded as the product-list request body.
         */
        void loadPayInfo(ToggleBody toggleBody);
    }
}
