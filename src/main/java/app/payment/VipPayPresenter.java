/*
 * Fetches VIP data through the shared API client: diamond products, VIP image URLs, and, for pay,
 * a combined product list and pay type list. Each request's subscription is handed to
 * addDisposable. Each failure logs its status code and message under a screen tag as well as
 * telling the view. Unlike the other presenters in this package, none of these calls touches a
 * loading indicator.
 */
package app.payment;

import java.util.List;

import app.api6.ApiClient;
import app.base.BasePresenter;
import app.functions.ResultCombiner;
import app.model2.ApiResponse;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.Milestone;
import app.model2.PayResult;
import app.network.ApiCallback;
import io.reactivex.Observable;
import app.request.ToggleBody;

import com.renlera.me.android.chat.ChatLogger;

public class VipPayPresenter extends BasePresenter<VipContracts.VipView>
        implements VipContracts.VipPresenter {

    public VipPayPresenter(VipContracts.VipView view) {
        super(view);
    }

    @Override
    public void loadProductList() {
        addDisposable(ApiClient.getInstance().getApi().getDiamondProducts().subscribeWith(new ApiCallback<ApiResponse<PayResult>>() {
            @Override
            public void onSuccess(ApiResponse<PayResult> data) {
                // The payload is passed on without a null check.
                view.showProductList(data.data);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                view.showProductError();
                ChatLogger.log("DiamondsActivity", "getProductList or getPayTypeList", 4006, "code:" + statusCode + ", msg" + message);
            }
        }));
    }

    @Override
    public void pay(final ToggleBody request) {
        // Both requests are built before subscribing; zip pairs their results in order, with the
        // product list as t1 and the pay types as t2.
        Observable<ApiResponse<List<Detail>>> call2 = ApiClient.getInstance().getApi().getProductList(request);
        Observable<ApiResponse<List<Milestone>>> call1 = ApiClient.getInstance().getApi().getPayTypeList();
        // Merges the product list and the pay type list into one response; the first failing code wins
        addDisposable(Observable.zip(call2, call1,
                new ResultCombiner<ApiResponse<List<Detail>>, ApiResponse<List<Milestone>>,
                        ApiResponse<GoodsListResponse>>() {
                    @Override
                    public ApiResponse<GoodsListResponse> apply(ApiResponse<List<Detail>> t1,
                                                                ApiResponse<List<Milestone>> t2) throws Exception {
                        // If either response is missing, the combiner returns null, which RxJava 2
                        // does not accept as an item, so the stream ends in an error instead of a
                        // result.
                        if (t1 != null && t2 != null) {
                            ApiResponse<GoodsListResponse> result = new ApiResponse<>();

                            // A non-zero product-list code takes precedence: with t1.code 2 and
                            // t2.code 5 the result carries code 2, only the product-list failure
                            // is logged, and data is not set here.
                            if (t1.code != 0) {
                                result.code = t1.code;
                                ChatLogger.log("VipPresenter", "getProductList", 4004, "type:" + request.type + ", code:" + t1.code);
                            } else if (t2.code != 0) {
                                result.code = t2.code;
                                ChatLogger.log("VipPresenter", "getPayTypeList", 4005, "type:" + request.type + ", code:" + t2.code);
                            } else {
                                // A GoodsListResponse is built only when both codes are zero,
                                // holding the products and pay types as received.
                                result.code = 0;
                                GoodsListResponse response = new GoodsListResponse();
                                result.data = response;
                                response.products = t1.data;
                                response.payTypes = t2.data;
                            }
                            return result;
                        } else {
                            return null;
                        }
                    }
                }).subscribeWith(new ApiCallback<ApiResponse<GoodsListResponse>>() {
            @Override
            public void onSuccess(ApiResponse<GoodsListResponse> data) {
                view.showOrderInfo(data.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure is logged with the same code as loadProductList's failure, under a
                // different tag.
                view.showPayError();
                ChatLogger.log("VipPresenter", "getProductList or getPayTypeList", 4006, "code:" + code + ", msg" + msg);
            }
        }));
    }

    @Override
    public void loadVipImages() {
        // Requests the image URLs and passes the list to the view unchecked; a failure is logged
        // with its own code.
        addDisposable(ApiClient.getInstance().getApi().getVipImgUrls()
                .subscribeWith(new ApiCallback<ApiResponse<List<Credentials>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Credentials>> data) {
                        view.showVipImages(data.data);
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        view.showVipError();
                        ChatLogger.log("VipActivity", "getVipImgUrls", 4007, "code:" + statusCode + ", msg:" + message);
                    }
                }));
    }
}
