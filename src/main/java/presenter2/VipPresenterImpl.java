/*
 * Fetches VIP screen data through ApiManager's api: a PayResult product list, a combined product
 * and pay type list, and VIP images. Each request is registered with addDisposable and ends in a
 * view callback. Failures are also logged to ChatLogger with a numeric event code and the failing
 * code and message. None of these calls shows or hides loading.
 */
package presenter2;

import java.util.List;

import app.base.BasePresenter;
import app.callback.ApiCallback;
import app.model2.ApiResponse;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.GoodsListResponse;
import app.model2.Milestone;
import app.model2.PayResult;
import app.network.api.ApiManager;
import app.request.ToggleBody;
import com.renlera.me.android.chat.ChatLogger;
import io.reactivex.Observable;

public class VipPresenterImpl extends BasePresenter<VipContract.VipView> implements VipContract.VipPresenter {

    public VipPresenterImpl(VipContract.VipView view) {
        super(view);
    }

    @Override
    public void getProductList() {

        addDisposable(ApiManager.getInstance()
                .getApi()
                .getPayResult()
                .subscribeWith(new ApiCallback<ApiResponse<PayResult>>() {
                    @Override
                    public void onSuccess(ApiResponse<PayResult> data) {
                        view.showProductList(data.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.showProductListError();
                        // 4006 is the same event code the combined request's failure path logs,
                        // though the tag here differs.
                        ChatLogger.log("DiamondsActivity", "getProductList or getPayTypeList", 4006,
                                "code:" + code + ", msg" + msg);
                    }
                }));
    }

    @Override
    public void getProductAndPayTypes(final ToggleBody toggle) {
        // Combine the product list and the pay type list into one response
        addDisposable(Observable.zip(ApiManager.getInstance().getApi().getVipProducts(toggle), ApiManager.instance.getApi().getPayTypes(), new ul.c_2<ApiResponse<List<Detail>>, ApiResponse<List<Milestone>>, ApiResponse<GoodsListResponse>>() {
            // Observable.zip waits for one emission from each request and then calls apply with
            // both. If either request errors, the zipped stream errors and onFailure runs without
            // apply being called.
            @Override
            public ApiResponse<GoodsListResponse> apply(ApiResponse<List<Detail>> goodsResponse, ApiResponse<List<Milestone>> payTypesResponse) throws Exception {
                // An error on the goods response takes precedence. For example, goods code 5 and
                // pay code 7 give response code 5 and log event 4004. data is filled only when
                // both codes are 0.
                if (goodsResponse != null && payTypesResponse != null) {
                    ApiResponse<GoodsListResponse> response = new ApiResponse<>();
                    if (goodsResponse.code != 0) {
                        response.code = goodsResponse.code;
                        ChatLogger.log("VipPresenter", "getProductList", 4004,
                                "type:" + toggle.type + ", code:" + goodsResponse.code);
                    } else if (payTypesResponse.code != 0) {
                        response.code = payTypesResponse.code;
                        ChatLogger.log("VipPresenter", "getPayTypeList", 4005,
                                "type:" + toggle.type + ", code:" + payTypesResponse.code);
                    } else {
                        response.code = 0;
                        GoodsListResponse goodsListResponse = new GoodsListResponse();
                        response.data = goodsListResponse;
                        // diamonds gets the product list and payTypes gets the pay types, each
                        // taken as is from its response's data.
                        goodsListResponse.diamonds = goodsResponse.data;
                        goodsListResponse.payTypes = payTypesResponse.data;
                    }
                    return response;
                } else {
                    return null;
                }
            }
        }).subscribeWith(new ApiCallback<ApiResponse<GoodsListResponse>>() {
            @Override
            public void onSuccess(ApiResponse<GoodsListResponse> data) {
                // Receives the data of the merged response built in apply.
                view.showProductAndPayTypes(data.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showProductAndPayTypesError();
                ChatLogger.log("VipPresenter", "getProductList or getPayTypeList", 4006,
                        "code:" + code + ", msg" + msg);
            }
        }));
    }

    @Override
    public void getVipImgUrls() {

        addDisposable(ApiManager.getInstance()
                .getApi()
                .getVipImages()
                .subscribeWith(new ApiCallback<ApiResponse<List<Credentials>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Credentials>> data) {
                        view.showVipImgs(data.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.showVipImgError();
                        // Logged under the VipActivity tag with event 4007, separate from the
                        // product request codes 4004 to 4006.
                        ChatLogger.log("VipActivity", "getVipImgUrls", 4007,
                                "code:" + code + ", msg:" + msg);
                    }
                }));
    }

}
