/*
 * Declares the VIP screen's presenter calls and the view callbacks that receive each result or its
 * error. The calls fetch the product list, the products together with pay types for a ToggleBody,
 * and the image urls.
 */
package presenter2;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.Credentials;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.request.ToggleBody;

public class VipContract {

    public interface VipPresenter extends Presenter {

        void getProductList();

        void getProductAndPayTypes(ToggleBody toggle);

        void getVipImgUrls();
    }

    public interface VipView extends PresenterView<VipPresenter> {

        void showProductList(PayResult data);

        void showVipImgs(List<Credentials> data);

        void showProductListError();

        void showProductAndPayTypes(GoodsListResponse data);

        void showProductAndPayTypesError();


        void showVipImgError();
    }

}
