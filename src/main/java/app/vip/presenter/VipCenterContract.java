/*
 * Contract for the VIP center. The presenter loads products, requests purchase options, and loads
 * VIP images, and the view has one result method and one error method for each of those three
 * calls.
 */
package app.vip.presenter;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Credentials;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.request.ToggleBody;

import java.util.List;

public class VipCenterContract {
    public interface VipCenterPresenter extends Presenter{
        public void loadProducts();
        public void purchase(ToggleBody body);
        public void loadVipImages();
    }

    public interface VipCenterView extends PresenterView<VipCenterPresenter> {
        public void showProducts(final PayResult response);
        public void onProductListError();

        public void showOrder(GoodsListResponse response);
        public void onOrderError();

        public void showVipImages(List<Credentials> dataList);
        public void onVipImagesError();
    }
}
