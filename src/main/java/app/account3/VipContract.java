/*
 * Declares the VIP screen's contract on top of FollowContract's view and presenter. It adds three
 * loads, each with a success callback that carries data and a failure callback without a code.
 */
package app.account3;

import java.util.List;

import app.model2.Credentials;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.request.ToggleBody;

public class VipContract {

    public interface View2 extends FollowContract.FollowView<VipContract.Presenter> {

        void onProductListFailed();

        void showProductList(PayResult payResult);

        void onVipInfoFailed();

        void showVipInfo(GoodsListResponse info);

        void onVipImagesFailed();

        /**
         * Credentials here is the app.model2 type, not the request type of the same name.
         */
        void showVipImages(List<Credentials> data);
    }

    public interface Presenter extends FollowContract.FollowPresenter {

        // get Product List or Pay Type List
        void loadProductList();

        void loadVipInfo(ToggleBody toggleBody);

        void loadVipImages();
    }
}
