/*
 * Loads the three parts of the VIP screen through the app.api11 ApiClient and reports each to the
 * view. Pay info and images are single calls. Products merge two requests, the product list and
 * the pay type list, into one GoodsListResponse with Observable.zip before the result reaches
 * ApiCallback. Every failure notifies the view and is logged through ChatLogger, and the zip
 * function also logs which inner response carried a non-zero code.
 */
package app.presenter6;

import java.util.List;

import app.api11.ApiClient;
import app.base.BasePresenter;
import app.callback.ApiCallback;
import app.model2.ApiResponse;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.Milestone;
import app.model2.PayResult;
import app.request.ToggleBody;
import com.renlera.me.android.chat.ChatLogger;
import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

/**
 * Vip information presenter.
 */

public class VipPresenter extends BasePresenter<VipContract.View2>
        implements VipContract.Presenter {
    public VipPresenter(VipContract.View2 view2) {
        super(view2);
    }

    @Override
    public void loadPayInfo() {
        // Failures here are logged under id 4006 with the same method text as the products failure
        // below; only the tag differs.
        addDisposable(ApiClient.getInstance().getService()
                .getPayInfo().subscribeWith(new ApiCallback<ApiResponse<PayResult>>() {
                    @Override
                    public void onSuccess(ApiResponse<PayResult> payResultApiResponse) {
                        view.showPayInfo(payResultApiResponse.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onPayInfoFailed();
                        ChatLogger.logError("DiamondsActivity", "getProductList or getPayTypeList",
                                4006, "code:" + code + ", msg" + msg);
                    }
                }));
    }

    @Override
    public void loadVipProducts(final ToggleBody request) {
        // Combines the product list and the pay type list into one response
        addDisposable(Observable.zip(
                ApiClient.getInstance().getService().getProductList(request),
                ApiClient.instance.getService().getPayTypeList(),
                new BiFunction<ApiResponse<List<Detail>>,
                ApiResponse<List<Milestone>>,
                ApiResponse<GoodsListResponse>>() {
                    // Called by zip with one item from each source. The response it returns
                    // replaces both and is what the ApiCallback below receives.
                    @Override
                    public ApiResponse<GoodsListResponse> apply(
                            ApiResponse<List<Detail>> goodsListApiResponse,
                            ApiResponse<List<Milestone>> payTypeListApiResponse)
                            throws Exception {
                        if (goodsListApiResponse == null || payTypeListApiResponse == null) {
                            return null;
                        }

                        ApiResponse<GoodsListResponse> response = new ApiResponse<>();
                        // The product list's code is checked first, so it wins when both fail. For
                        // example, goods code 3 with pay code 5 gives response.code 3 and logs
                        // only the 4004 entry, while goods 0 with pay 5 gives code 5 and logs the
                        // 4005 entry. In both cases data stays unset.
                        if (goodsListApiResponse.code != 0) {
                            response.code = goodsListApiResponse.code;
                            ChatLogger.logError("VipPresenter", "getProductList", 4004,
                                    "type:" + request.type + ", code:" +
                                            goodsListApiResponse.code);
                        } else if (payTypeListApiResponse.code != 0) {
                            response.code = payTypeListApiResponse.code;
                            ChatLogger.logError("VipPresenter", "getPayTypeList", 4005,
                                    "type:" + request.type + ", code:" +
                                            payTypeListApiResponse.code);
                        } else {
                            // A GoodsListResponse is built only when both codes are 0, holding the
                            // product list and pay type list exactly as received.
                            response.code = 0;
                            response.data = new GoodsListResponse();
                            response.data.goodsList = goodsListApiResponse.data;
                            response.data.payTypeList = payTypeListApiResponse.data;
                        }
                        return response;
                    }
                }).subscribeWith(new ApiCallback<ApiResponse<GoodsListResponse>>() {
            @Override
            public void onSuccess(ApiResponse<GoodsListResponse> goodsListResponseApiResponse) {
                // On success the view receives the GoodsListResponse assembled in apply.
                view.showVipProducts(goodsListResponseApiResponse.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // This callback sees the failure of the combined stream, so its log names both
                // calls under id 4006. The specific call is logged inside apply when its own code
                // is non-zero.
                view.onVipProductsFailed();
                ChatLogger.logError("VipPresenter", "getProductList or getPayTypeList",
                        4006, "code:" + code + ", msg" + msg);
            }
        }));
    }

    @Override
    public void loadVipImages() {
        // The image list from data is passed to the view unchanged, and failures are logged under
        // id 4007 after the view is told.
        addDisposable(ApiClient.getInstance().getService()
                .getVipImgUrls().subscribeWith(new ApiCallback<ApiResponse<List<Credentials>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Credentials>> listApiResponse) {
                        view.showVipImages(listApiResponse.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onVipImagesFailed();
                        ChatLogger.logError("VipActivity", "getVipImgUrls", 4007, "code:" + code + ", msg:" + msg);
                    }
                }));
    }
}
