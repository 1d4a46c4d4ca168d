/*
 * Pairs the VIP screen's callbacks with the presenter's three loads. Each load maps to one show
 * method on success and one error method on failure, and the createOrder result arrives through
 * showOrderResult as a GoodsListResponse.
 */
package presenter;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Credentials;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.request.ToggleBody;

public class VipContract {

    public interface VipView extends PresenterView<VipPresenterOps> {
        void showVipImages(List<Credentials> images);
        void showVipImageError();
        void showProductList(PayResult info);
        void showProductError();
        void showOrderResult(GoodsListResponse listResponse);
        void showOrderError();
    }

    public interface VipPresenterOps extends Presenter {
        void createOrder(ToggleBody request);
        void loadVipImages();
        void loadProductList();
    }
}
