/*
 * Drives the VIP screen's three independent loads, each subscribed with an ApiCallback and
 * registered through addDisposable. loadPurchaseInfo is the composite path: it zips the product
 * list and pay type list requests, so its combiner runs only after both have emitted, and merges
 * them into one ApiResponse carrying a GoodsListResponse. Failures go to the view's matching
 * callback and are written to ChatLogger.
 */
package app.presenter;

import app.api2.ApiClient;
import app.base.BasePresenter;
import callback.ApiCallback;
import com.renlera.me.android.chat.ChatLogger;
import java.util.List;
import io.reactivex.Observable;
import app.model2.ApiResponse;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.Milestone;
import app.model2.PayResult;
import app.request.ToggleBody;
import ul.c_2;

public class VipPresenter extends BasePresenter<VipContract.View2>
        implements VipContract.Presenter {

    public VipPresenter(VipContract.View2 view) {
        super(view);
    }

    @Override
    public void loadProducts() {
        addDisposable(ApiClient.getInstance()
                .getApi()
                .getDiamondProducts()
                .subscribeWith(new ApiCallback<ApiResponse<PayResult>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        view.onProductsFailed();
                        ChatLogger.log("DiamondsActivity", "getProductList or getPayTypeList", 4006, "code:" + code + ", msg" + message);
                    }

                    @Override
                    public void onSuccess(ApiResponse<PayResult> response) {
                        // PayResult is handed to the view without a null check.
                        view.showProducts(response.data);
                    }
                }));
    }

    @Override
    public void loadPurchaseInfo(ToggleBody body) {
        // Combines the product list and the pay type list into one response
        addDisposable(Observable.zip(ApiClient.getInstance()
                .getApi()
                .getProductList(body), ApiClient.INSTANCE.getApi().getPayTypeList(), new c_2<ApiResponse<List<Detail>>, ApiResponse<List<Milestone>>, ApiResponse<GoodsListResponse>>() {

            // Builds the merged response once both requests have emitted. The first nonzero code
            // wins, so a product list error takes precedence over a pay type error, and data stays
            // null in either error case. For example, t.code 0 and u.code 3 give result.code 3
            // with no data, while both 0 give code 0 with products and payTypes filled.
            @Override
            public ApiResponse<GoodsListResponse> apply(ApiResponse<List<Detail>> t, ApiResponse<List<Milestone>> u) throws Exception {
                if (t == null || u == null) {
                    return null;
                }
                ApiResponse<GoodsListResponse> result = new ApiResponse<>();

                if (t.code != 0) {
                    result.code = t.code;
                    // body.type comes from the enclosing method's parameter, so the log shows
                    // which toggle type the failing request was made for.
                    ChatLogger.log("VipPresenter", "getProductList", 4004, "type:" + body.type + ", code:" + t.code);
                } else if (u.code != 0) {
                    result.code = u.code;
                    ChatLogger.log("VipPresenter", "getPayTypeList", 4005, "type:" + body.type + ", code:" + u.code);
                } else {
                    result.code = 0;
                    GoodsListResponse response = new GoodsListResponse();
                    // data is assigned before its fields are filled; it holds the same object, so
                    // the order does not change the result.
                    result.data = response;
                    response.products = t.data;
                    response.payTypes = u.data;
                }


                return result;
            }

        }).subscribeWith(new ApiCallback<ApiResponse<GoodsListResponse>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        // Failures of the combined stream are reported through onPayTypesFailed,
                        // whichever of the two requests caused them.
                        view.onPayTypesFailed();
                        ChatLogger.log("VipPresenter", "getProductList or getPayTypeList", 4006, "code:" + code + ", msg" + message);

                    }

                    @Override
                    public void onSuccess(ApiResponse<GoodsListResponse> response) {
                        // Shows the merged products and pay types to the view in a single call.
                        view.showPurchaseInfo(response.data);
                    }
                }));


    }

    @Override
    public void loadVipImages() {
        // The image list from getVipImageUrls is passed to the view unchanged, and a failure is
        // logged with its code and message.
        addDisposable(ApiClient.getInstance()
                .getApi()
                .getVipImageUrls()
                .subscribeWith(new ApiCallback<ApiResponse<List<Credentials>>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        view.onImagesFailed();
                        ChatLogger.log("VipActivity", "getVipImgUrls", 4007, "code:" + code + ", msg:" + message);

                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Credentials>> response) {
                        view.showVipImages(response.data);
                    }
                }));
    }
}
