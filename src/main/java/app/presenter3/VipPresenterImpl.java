/*
 * Loads the data for the VIP and diamond store screens: diamond products, VIP banner images, and a
 * bundle of products with pay types. The first two forward the response data straight to the view
 * and log failures through ChatLogger with fixed tags and codes. loadPayInfo zips two requests so
 * the view gets one GoodsListResponse only after both have answered. No method here touches a
 * loading indicator, and every subscription goes to addDisposable.
 */
package app.presenter3;

import java.util.List;

import api3.ApiClient;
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

public class VipPresenterImpl extends BasePresenter<VipContract.VipView> implements VipContract.VipPresenter {
    public VipPresenterImpl(VipContract.VipView view) {
        super(view);
    }
    @Override
    public void loadProducts(){
        // The PayResult is passed to showProductList unchanged.
        Disposable combined = ApiClient.getInstance().getApi().getDiamondProducts()
                .subscribeWith(new ApiCallback<ApiResponse<PayResult>>() {
                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        view.showProductError();
                        // Log code 4006 is shared with loadPayInfo's failure path, so the tag text
                        // tells the two apart.
                        ChatLogger.log("DiamondsActivity","getProductList or getPayTypeList",4006,"code:" + statusCode + ", msg" + errorMessage);
                    }
                    @Override
                    public void onSuccess(ApiResponse<PayResult> response) {
                        view.showProductList(response.data);
                    }
                });
        addDisposable(combined);
    }

    @Override
    public void loadVipImages() {
        // The Credentials list, one entry per banner, goes unchanged to showVipImages. Failures
        // log code 4007.
        Disposable combined = ApiClient.getInstance().getApi().getVipImgUrls()
                .subscribeWith(new ApiCallback<ApiResponse<List<Credentials>>>() {
                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        view.showVipImageError();
                        ChatLogger.log("VipActivity","getVipImgUrls",4007,"code:" + statusCode + ", msg:" + errorMessage);
                    }
                    @Override
                    public void onSuccess(ApiResponse<List<Credentials>> response) {
                        view.showVipImages(response.data);
                    }
                });
        addDisposable(combined);
    }

    @Override
    public void loadPayInfo(ToggleBody body){

        // Both requests are built before zip subscribes to them. zip pairs the first emission of
        // each, so the merged result waits for the slower request.
        Observable<ApiResponse<List<Detail>>> productObservable = ApiClient.getInstance().getApi().getProductList(body);
        Observable<ApiResponse<List<Milestone>>> payTypeObservable = ApiClient.INSTANCE.getApi().getPayTypeList();
        Disposable combined = Observable.zip(productObservable, payTypeObservable, new BiFunction<ApiResponse<List<Detail>>, ApiResponse<List<Milestone>>, ApiResponse<GoodsListResponse>>() {
                    @Override
                    public ApiResponse<GoodsListResponse> apply(ApiResponse<List<Detail>> listApiResponse, ApiResponse<List<Milestone>> listApiResponse2) throws Exception {
                        if (listApiResponse == null || listApiResponse2== null){
                            return null;
                        }
                        ApiResponse<GoodsListResponse> listApiResponse3 = new ApiResponse<>();
                        // The codes are checked in order. A nonzero product code wins and is
                        // logged as 4004; otherwise a nonzero pay-type code is used and logged as
                        // 4005. For example, codes 0 and 5 give a merged code of 5 with no data.
                        int code1 = listApiResponse.code;
                        if (code1 != 0){
                            listApiResponse3.code = code1;
                            ChatLogger.log("VipPresenter","getProductList",4004,"type:" + body.type + ", code:" + listApiResponse.code);
                        }else {
                            int code2 = listApiResponse2.code;
                            if (code2 != 0) {
                                listApiResponse3.code = code2;
                                ChatLogger.log("VipPresenter","getPayTypeList",4005,"type:" + body.type + ", code:" + listApiResponse2.code);
                            }else {
                                // Only when both codes are 0 does the merged response carry data,
                                // with both lists copied by reference into one GoodsListResponse.
                                listApiResponse3.code = 0;
                                GoodsListResponse goodsListResponse = new GoodsListResponse();
                                listApiResponse3.data = goodsListResponse;
                                goodsListResponse.productList = listApiResponse.data ;
                                goodsListResponse.payTypeList = listApiResponse2.data;
                            }
                        }
                        return listApiResponse3;
                    }
                }).subscribeWith(new ApiCallback<ApiResponse<GoodsListResponse>>() {
                    @Override
                    public void onFailure(int i, String s) {
                        view.showPayInfoError();
                        ChatLogger.log("VipPresenter","getProductList or getPayTypeList",4006,"code:" + i + ", msg" + s);
                    }

                    @Override
                    public void onSuccess(ApiResponse<GoodsListResponse> t) {
                        // The data is set only in the branch where both codes were 0.
                        view.showProductInfo(t.data);
                    }
                });

        this.addDisposable(combined);

    }
}
