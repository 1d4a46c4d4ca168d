/*
 * Defines the VIP screen's view and presenter with three independent loads: pay info, VIP products
 * for a ToggleBody, and VIP images. Each load has a success method carrying its data and a failure
 * method without arguments.
 */
package app.presenter6;

import java.util.List;

import app.base.PresenterView;
import app.model2.Credentials;
import app.model2.GoodsListResponse;
import app.model2.PayResult;
import app.request.ToggleBody;

/**
 * Vip page contract.
 */

public class VipContract {
    public interface View2 extends PresenterView<VipContract.Presenter> {
        void showPayInfo(PayResult payResult);
        void onPayInfoFailed();

        void showVipProducts(GoodsListResponse goodsList);
        void onVipProductsFailed();

        void showVipImages(List<Credentials> imgUrls);
        void onVipImagesFailed();
    }

    public interface Presenter extends app.base.Presenter {
        void loadPayInfo();
        void loadVipProducts(ToggleBody request);

        void loadVipImages();
    }
}
