/*
 * Presenter for the VIP center with three independent requests, each subscribed through
 * ApiCallback and registered with addDisposable. loadProducts and loadVipImages pass response data
 * straight to the view and report failures to both the view and ChatLogger. purchase fetches the
 * product list and the pay type list together and merges them into one GoodsListResponse before
 * the view sees them. None of these requests shows or hides loading through the view.
 */
package app.vip.presenter;

import app.api.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.Milestone;
import app.model2.PayResult;
import app.network.ApiCallback;
import app.request.ToggleBody;
import com.renlera.me.android.chat.ChatLogger;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class VipCenterPresenterImpl extends BasePresenter<VipCenterContract.VipCenterView> implements VipCenterContract.VipCenterPresenter{
    public VipCenterPresenterImpl(VipCenterContract.VipCenterView view) {
        super(view);
    }

    @Override
    public void loadProducts() {
        Disposable disposable = ApiClient.getInstance().api().getPayResult()
                .subscribeWith(new ApiCallback<ApiResponse<PayResult>>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        view.onProductListError();
                        // The log entry carries a tag, the request names, the number 4006 and the
                        // error code and message; purchase's failure log uses the same number.
                        ChatLogger.log("DiamondsActivity", "getProductList or getPayTypeList", 4006, "code:" + errorCode + ", msg" + msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<PayResult> response) {
                        view.showProducts(response.data);
                    }
                });

        addDisposable(disposable);
    }

    @Override
    public void purchase(ToggleBody body) {
        // Merges the product list and the pay type list into one response
        Disposable disposable = Observable.zip(
                ApiClient.getInstance().api().getProductList(body),
                ApiClient.instance.api().getPayTypeList(),
                new BiFunction<ApiResponse<List<Detail>>, ApiResponse<List<Milestone>>, ApiResponse<GoodsListResponse>>() {
                    // zip calls apply only once both requests have emitted, pairing their first
                    // results. If either request errors, the combined stream errors without
                    // calling apply.
                    @Override
                    public ApiResponse<GoodsListResponse> apply(ApiResponse<List<Detail>> productListResponse, ApiResponse<List<Milestone>> payTypeListResponse) throws Exception {
                        if (productListResponse == null || payTypeListResponse == null){
                            return null;
                        }

                        ApiResponse<GoodsListResponse> goodsListResponseApiResponse = new ApiResponse<>();

                        // The product list code is checked first, so when both codes are non-zero
                        // its code wins. Codes 5 and 7, for example, yield code 5 and only the
                        // 4004 log line.
                        if (productListResponse.code != 0){
                            goodsListResponseApiResponse.code = productListResponse.code;
                            ChatLogger.log("VipPresenter", "getProductList", 4004, "type:" + body.type + ", code:" + productListResponse.code);
                            return goodsListResponseApiResponse;
                        }

                        // Reached only when the product list code is 0.
                        if (payTypeListResponse.code != 0){
                            goodsListResponseApiResponse.code = payTypeListResponse.code;
                            ChatLogger.log("VipPresenter", "getPayTypeList", 4005, "type:" + body.type + ", code:" + payTypeListResponse.code);
                            return goodsListResponseApiResponse;
                        }

                        // data is filled only when both codes are 0, pairing the two lists in one
                        // GoodsListResponse. The early returns above carry a code with data left
                        // null.
                        goodsListResponseApiResponse.code = 0;

                        GoodsListResponse goodsListResponse = new GoodsListResponse();
                        goodsListResponseApiResponse.data = goodsListResponse;

                        goodsListResponse.productList = productListResponse.data;
                        goodsListResponse.payTypeList = payTypeListResponse.data;

                        return goodsListResponseApiResponse;
                    }
                })
                .subscribeWith(new ApiCallback<ApiResponse<GoodsListResponse>>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // The view is told of the failure and the error is logged; the purchase
                        // request itself is not retried here.
                        view.onOrderError();
                        ChatLogger.log("VipPresenter", "getProductList or getPayTypeList", 4006, "code:" + errorCode + ", msg" + msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<GoodsListResponse> response) {
                        view.showOrder(response.data);
                    }
                });

        addDisposable(disposable);
    }

    @Override
    public void loadVipImages() {
        Disposable disposable = ApiClient.getInstance().api().getVipImages()
                .subscribeWith(new ApiCallback<ApiResponse<List<Credentials>>>() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        view.onVipImagesError();
                        ChatLogger.log("VipActivity", "getVipImgUrls", 4007, "code:" + errorCode + ", msg:" + msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Credentials>> response) {
                        // The image list goes to the view without a null check.
                        view.showVipImages(response.data);
                    }
                });

        addDisposable(disposable);
    }
}
