/*
 * Fetches VIP page data over three independent calls: the product info, the VIP images, and a
 * combined product and pay-type list for a ToggleBody. Each reports to the view through a success
 * or an error method. Failures are logged through ChatLogger with a tag, an action name, a numeric
 * code and a message. None of them calls showLoading, and subscriptions are registered with
 * addDisposable.
 */
package presenter;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.Milestone;
import app.model2.PayResult;
import app.network.ApiCallback;
import app.network.ApiClient;
import app.request.ToggleBody;
import com.renlera.me.android.chat.ChatLogger;
import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

public class VipPresenter extends BasePresenter<VipContract.VipView>
        implements VipContract.VipPresenterOps {

    @Override
    public void loadProductList() {
        addDisposable(
                ApiClient.getInstance().getApiService().getProductInfo()
                        .subscribeWith(new ApiCallback<ApiResponse<PayResult>>() {
                            @Override
                            public void onSuccess(ApiResponse<PayResult> response) {
                                // response.data is passed on without a null check.
                                view.showProductList(response.data);
                            }

                            @Override
                            public void onError(int code, String message) {
                                view.showProductError();
                                // The message is built as "code:" + code + ", msg" + message, so
                                // code 500 with message "timeout" logs "code:500, msgtimeout". The
                                // code 4006 is also used by the createOrder failure log.
                                ChatLogger.log(
                                        "DiamondsActivity",
                                        "getProductList or getPayTypeList",
                                        4006,
                                        "code:" + code + ", msg" + message
                                );
                            }
                        })
        );
    }

    @Override
    public void createOrder(ToggleBody request) {
        // zip waits for one emission from each request and combines them in apply. If either
        // request fails, the zipped stream fails and the error reaches onError below.
        addDisposable(
                Observable.zip(
                        ApiClient.getInstance().getApiService().getProductList(request),
                        ApiClient.INSTANCE.getApiService().getPayTypeList(),
                        new BiFunction<ApiResponse<List<Detail>>, ApiResponse<List<Milestone>>, ApiResponse<GoodsListResponse>>() {

                            @Override
                            public ApiResponse<GoodsListResponse> apply(ApiResponse<List<Detail>> productResponse,
                                                                        ApiResponse<List<Milestone>> payTypeResponse) throws Exception {
                                if (null != productResponse && null != payTypeResponse) {
                                    ApiResponse<GoodsListResponse> detailResponse = new ApiResponse<>();
                                    // The product code is checked first, so when both codes are
                                    // nonzero the product code is kept and only 4004 is logged.
                                    // For example, product code 0 and pay-type code 3 give a
                                    // response with code 3, no data, and a 4005 log that includes
                                    // request.type.
                                    if (productResponse.code != 0) {
                                        detailResponse.code = productResponse.code;
                                        ChatLogger.log(
                                                "VipPresenter",
                                                "getProductList",
                                                4004,
                                                "type:" + request.type + ", code:" + productResponse.code
                                        );

                                    } else if (payTypeResponse.code != 0) {
                                        detailResponse.code = payTypeResponse.code;
                                        ChatLogger.log(
                                                "VipPresenter",
                                                "getPayTypeList",
                                                4005,
                                                "type:" + request.type + ", code:" + payTypeResponse.code
                                        );

                                    } else {
                                        // Only when both codes are 0 does the response carry data:
                                        // a GoodsListResponse holding the product list and the
                                        // pay-type list as they arrived.
                                        detailResponse.code = 0;
                                        GoodsListResponse listResponse = new GoodsListResponse();
                                        listResponse.products = productResponse.data;
                                        listResponse.payTypes = payTypeResponse.data;
                                        detailResponse.data = listResponse;
                                    }

                                    return detailResponse;
                                }

                                return null;
                            }
                        }
                )
                        .subscribeWith(new ApiCallback<ApiResponse<GoodsListResponse>>() {
                            @Override
                            public void onSuccess(ApiResponse<GoodsListResponse> response) {
                                // Receives the combined response, whose data is null whenever
                                // either code was nonzero.
                                view.showOrderResult(response.data);
                            }

                            @Override
                            public void onError(int code, String message) {
                                view.showOrderError();
                                // Same message format and code 4006 as the product info failure,
                                // but under the VipPresenter tag.
                                ChatLogger.log(
                                        "VipPresenter",
                                        "getProductList or getPayTypeList",
                                        4006,
                                        "code:" + code + ", msg" + message
                                );
                            }
                        })
        );
    }

    @Override
    public void loadVipImages() {
        addDisposable(
                ApiClient.getInstance().getApiService().getVipImgUrls()
                        .subscribeWith(new ApiCallback<ApiResponse<List<Credentials>>>() {
                            @Override
                            public void onSuccess(ApiResponse<List<Credentials>> response) {
                                // The image list is passed on without a null check.
                                view.showVipImages(response.data);
                            }

                            @Override
                            public void onError(int code, String message) {
                                view.showVipImageError();
                                // This message uses ", msg:" with a colon, so code 500 with
                                // "timeout" logs "code:500, msg:timeout"; 4007 appears only here.
                                ChatLogger.log(
                                        "VipActivity",
                                        "getVipImgUrls",
                                        4007,
                                        "code:" + code + ", msg:" + message
                                );
                            }
                        })
        );
    }

    /**
     * Hands the view to BasePresenter; the view field read in every callback comes from there.
     */
    public VipPresenter(VipContract.VipView view) {
        super(view);
    }
}
