/*
 * Backs the VIP screen. It loads product data, a combined VIP info record and VIP images, and it
 * also implements loadPageInfo, setRemark and setRelation, which are declared in a supertype
 * rather than in VipContract. Most methods subscribe one request from ApiClient's API object with
 * an ApiCallback that notifies View2 on failure and forwards response.data on success. The three
 * VIP loads also log failures through ChatLogger. loadVipInfo differs: it zips two requests into
 * one ApiResponse before the callback sees it.
 */
package app.account3;

import java.util.List;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.Category;
import app.model2.Credentials;
import app.model2.GoodsListResponse;
import app.model2.Milestone;
import app.model2.PayResult;
import app.model2.ApiResponse;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.request.DetailInfo;
import app.request.ToggleBody;

import analytics.AnalyticsTracker;

import com.renlera.me.android.chat.ChatLogger;

import io.reactivex.Observable;

import ui.BindPhoneDialog;

import app.net3.ApiCallback;

import io.reactivex.functions.BiFunction;

public class VipPresenter extends BasePresenter<VipContract.View2>
        implements VipContract.Presenter {

    public VipPresenter(VipContract.View2 view) {
        super(view);
    }

    @Override
    public void loadProductList() {
        // fetchSettings returns one PayResult, which the view shows as the product list. The
        // failure log names both the product and pay-type lists under a fixed numeric code.
        addDisposable(ApiClient.getInstance().getApi().fetchSettings()
                .subscribeWith(new ApiCallback<ApiResponse<PayResult>>() {

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onProductListFailed();
                        ChatLogger.log("DiamondsActivity", "getProductList or getPayTypeList", 4006, "code:" + errorCode + ", msg" + errorMessage);
                    }

                    @Override
                    public void onSuccess(ApiResponse<PayResult> response) {
                        view.showProductList(response.data);
                    }
                }));
    }

    @Override
    public void loadVipInfo(ToggleBody toggleBody) {
        // Observable.zip pairs one emission from each source, so the merged response is built only
        // after both fetchUserInfo and fetchFeeds have answered. An error from either source ends
        // the zip with that error.
        addDisposable(Observable.zip(
                ApiClient.getInstance().getApi().fetchUserInfo(toggleBody),
                ApiClient.getInstance().getApi().fetchFeeds(),
                new BiFunction<ApiResponse<Category>, ApiResponse<List<Milestone>>, ApiResponse<GoodsListResponse>>() {
                    @Override
                    public ApiResponse<GoodsListResponse> apply(ApiResponse<Category> categoryResponse, ApiResponse<List<Milestone>> milestoneResponse) throws Exception {
                        // If either response is null this returns null. RxJava 2 does not accept a
                        // null value from a zipper, so the stream fails with an error instead of
                        // reaching onSuccess.
                        if (categoryResponse != null && milestoneResponse != null) {
                            ApiResponse<GoodsListResponse> response = new ApiResponse<>();

                            int code = categoryResponse.code;
                            // The category code is checked first, so when both codes are non-zero
                            // only the category one is kept. For example, codes 5 and 3 give
                            // response.code 5 and one log line, while codes 0 and 3 give code 3.
                            if (code != 0) {
                                response.code = code;
                                // The log line records toggleBody.type alongside the failing code;
                                // the response returned with it has no data.
                                ChatLogger.log("VipPresenter", "getProductList", 4004, "type:" + toggleBody.type + ", code:" + categoryResponse.code);
                                return response;
                            }
                            int code2 = milestoneResponse.code;
                            if (code2 != 0) {
                                response.code = code2;
                                ChatLogger.log("VipPresenter", "getPayTypeList", 4005, "type:"+toggleBody.type+", code:"+milestoneResponse.code);
                                return response;
                            }
                            // Only when both codes are 0 does the merged response get data: the
                            // category goes into category and the milestone list into payChannels
                            // of one GoodsListResponse.
                            response.code = 0;
                            GoodsListResponse goodsListResponse = new GoodsListResponse();
                            response.data = goodsListResponse;
                            goodsListResponse.category = categoryResponse.data;
                            goodsListResponse.payChannels = milestoneResponse.data;
                            return response;
                        }
                        return null;
                    }
                })
                .subscribeWith(new ApiCallback<ApiResponse<GoodsListResponse>>() {

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onVipInfoFailed();
                        ChatLogger.log("VipPresenter", "getProductList or getPayTypeList", 4006, "code:" + errorCode + ", msg" + errorMessage);
                    }

                    @Override
                    public void onSuccess(ApiResponse<GoodsListResponse> response) {
                        view.showVipInfo(response.data);
                    }
                }));
    }

    @Override
    public void loadPageInfo(DetailInfo detailInfo) {
        // The DetailInfo here is the imported app.request type; a failure passes its numeric code
        // to showPageError.
        addDisposable(ApiClient.getInstance().getApi().fetchWallet(detailInfo)
                .subscribeWith(new ApiCallback<ApiResponse<Bounds>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.showPageError(errorCode);
                    }

                    @Override
                    public void onSuccess(ApiResponse<Bounds> response) {
                        view.showPageInfo(response.data);
                    }
                }));
    }

    @Override
    public void setRemark(CreateOrderRequest request, String remark) {
        addDisposable(ApiClient.getInstance().getApi().fetchDetails(request)
                .subscribeWith(new ApiCallback<ApiResponse<app.model2.DetailInfo>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.showRemarkError(errorCode);
                    }

                    @Override
                    public void onSuccess(ApiResponse<app.model2.DetailInfo> response) {
                        // On success, the flag on BindPhoneDialog is set before the view is told,
                        // and then the purchase is tracked with request.productId. remark is never
                        // sent to the server; it only reaches the analytics call.
                        BindPhoneDialog.setBindInProgress(true);
                        view.showRemark(response.data, request);
                        AnalyticsTracker.Holder.INSTANCE.trackPurchase(request.productId, remark);
                    }
                }));
    }

    @Override
    public void setRelation(AccountInfo request, String relation) {
        addDisposable(ApiClient.getInstance().getApi().fetchRatings(request)
                .subscribeWith(new ApiCallback<ApiResponse<AvailabilityInfo>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.showRelationError(errorCode);
                    }

                    @Override
                    public void onSuccess(ApiResponse<AvailabilityInfo> response) {
                        // Same order as in setRemark: flag, then view, then tracking, here with
                        // request.accountId. relation is used only for analytics, and the view
                        // also receives the original request.
                        BindPhoneDialog.setBindInProgress(true);
                        view.showRelation(response.data, request);
                        AnalyticsTracker.Holder.INSTANCE.trackPurchase(request.accountId, relation);
                    }
                }));
    }

    @Override
    public void loadVipImages() {
        // fetchGroups supplies a list of app.model2 Credentials that the view shows as VIP images;
        // failures log under their own tag and numeric code.
        addDisposable(ApiClient.getInstance().getApi().fetchGroups()
                .subscribeWith(new ApiCallback<ApiResponse<List<Credentials>>>() {

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onVipImagesFailed();
                        ChatLogger.log("VipActivity", "getVipImgUrls", 4007, "code:" + errorCode + ", msg:" + errorMessage);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Credentials>> response) {
                        view.showVipImages(response.data);
                    }
                }));
    }
}
