/*
 * Issues three requests through ApiClient.getInstance().getApi() and hands each response's data to
 * the view, or only the error code on failure. Unlike the other presenters here, it takes
 * ApiCallback and ApiClient from app.net3 and app.api5 and does no logging. loadDetail and
 * loadRecord pass their own argument back with the result, so the view gets the data together with
 * the request that produced it.
 */
package app.vip.presenter;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.DetailInfo;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.net3.ApiCallback;
import app.api5.ApiClient;

/**
 * 文件说明：详情实现
 *
 */
public class DetailPresenterImpl  extends BasePresenter<DetailContract.DetailView> implements DetailContract.DetailPresenter{

    public DetailPresenterImpl(DetailContract.DetailView view) {
        super(view);
    }

    @Override
    public void loadDetail(CreateOrderRequest viewerStats) {
        addDisposable(
                ApiClient.getInstance().getApi().fetchDetails(viewerStats)
                        .subscribeWith(new ApiCallback<ApiResponse<DetailInfo>>() {
                            @Override
                            public void onSuccess(ApiResponse<DetailInfo> orderDetailApiResponse) {
                                // viewerStats is captured by the anonymous callback, which Java
                                // allows because it is effectively final. It is returned
                                // unchanged.
                                view.showDetail(orderDetailApiResponse.data, viewerStats);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                view.onDetailError(code);
                            }
                        }));
    }


    @Override
    public void sendGift(app.request.DetailInfo giftInfo) {
        // sendGift calls fetchWallet, and the Bounds result goes to showSendGift. The method name
        // and the endpoint name differ, so trace this call by fetchWallet.
        addDisposable(
                ApiClient.getInstance().getApi().fetchWallet(giftInfo)
                        .subscribeWith(new ApiCallback<ApiResponse<Bounds>>() {
                            @Override
                            public void onSuccess(ApiResponse<Bounds> boundsApiResponse) {
                                view.showSendGift(boundsApiResponse.data);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                view.onSendGiftError(code);
                            }
                        }));
    }

    @Override
    public void loadRecord(AccountInfo addressBody) {
        addDisposable(
                ApiClient.getInstance().getApi().fetchRatings(addressBody)
                        .subscribeWith(new ApiCallback<ApiResponse<AvailabilityInfo>>() {
                            @Override
                            public void onSuccess(ApiResponse<AvailabilityInfo> availabilityInfoApiResponse) {
                                view.showRecord(availabilityInfoApiResponse.data, addressBody);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                // Only the code reaches the view; msg is dropped here.
                                view.onRecordError(code);
                            }
                        }));
    }

}
