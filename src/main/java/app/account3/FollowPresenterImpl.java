/*
 * Presenter behind FollowContract.FollowView that sends three API requests and routes each result
 * to a success or an error view method. On success, setRemark and setRelation also pass an
 * identifier from their request body and their id argument to AnalyticsTracker.trackPurchase. They
 * also set BindPhoneDialog's bind-in-progress flag to true. loadPageInfo does neither.
 */
package app.account3;

import analytics.AnalyticsTracker;
import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.request.DetailInfo;
import app.net3.ApiCallback;
import ui.BindPhoneDialog;

public class FollowPresenterImpl extends BasePresenter<FollowContract.FollowView> implements FollowContract.FollowPresenter {
    public FollowPresenterImpl(FollowContract.FollowView view) {
        super(view);
    }

    @Override
    public void loadPageInfo(DetailInfo id) {
        // The request sent is fetchWallet with the given body. A failure passes only the code to
        // showPageError.
        addDisposable(ApiClient.getInstance().getApi().fetchWallet(id).subscribeWith(new ApiCallback<ApiResponse<Bounds>>() {
            @Override
            public void onError(int code, String msg) {
                view.showPageError(code);
            }

            @Override
            public void onSuccess(ApiResponse<Bounds> data) {
                view.showPageInfo(data.data);
            }
        }));

    }

    @Override
    public void setRemark(CreateOrderRequest remarkBody, String id) {
        addDisposable(ApiClient.getInstance().getApi().fetchDetails(remarkBody).subscribeWith(new ApiCallback<ApiResponse<app.model2.DetailInfo>>() {
            @Override
            public void onError(int code, String msg) {
                view.showRemarkError(code);
            }

            @Override
            public void onSuccess(ApiResponse<app.model2.DetailInfo> data) {
                // The flag is set before showRemark runs, while setRelation sets it after its view
                // and tracking calls.
                ui.BindPhoneDialog.setBindInProgress(true);
                // The request body is passed back to the view alongside the response data.
                view.showRemark(data.data, remarkBody);
                AnalyticsTracker.Holder.INSTANCE.trackPurchase(remarkBody.productId,id);
            }
        }));

    }

    @Override
    public void setRelation(AccountInfo accountBody, String id) {
        addDisposable(ApiClient.getInstance().getApi().fetchRatings(accountBody).subscribeWith(new ApiCallback<ApiResponse<AvailabilityInfo>>() {
            @Override
            public void onError(int code, String msg) {
                view.showRelationError(code);
            }

            @Override
            public void onSuccess(ApiResponse<AvailabilityInfo> data) {
                view.showRelation(data.data,accountBody);

                // Tracks accountBody.accountId, where setRemark tracks remarkBody.productId; in
                // both, id is the second value.
                AnalyticsTracker.Holder.INSTANCE.trackPurchase(accountBody.accountId,id);
                BindPhoneDialog.setBindInProgress(true);
            }
        }));
    }
}
