/*
 * Implements the attention presenter over app.api5's ApiClient, making one API call per request
 * and reporting its outcome to the view. Each method subscribes an ApiCallback through
 * addDisposable. Success forwards response.data, while failure forwards only the error code,
 * dropping the message, and nothing is logged.
 */
package app.presenter6;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.net3.ApiCallback;
import app.model2.ApiResponse;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.CreateOrderResult;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.request.DetailInfo;

/**
 * Attention presenter.
 */

public class AttentionPresenter extends BasePresenter<AttentionContract.View2> implements
        AttentionContract.Presenter {
    public AttentionPresenter(AttentionContract.View2 view2) {
        super(view2);
    }

    @Override
    public void addAttention(final CreateOrderRequest request) {
        // addAttention issues fetchDetails with the CreateOrderRequest. The parameter is final so
        // the anonymous callback can hand the same request object back to showAddedAttention,
        // which lets the view tell which request succeeded.
        addDisposable(ApiClient.getInstance().getApi()
                .fetchDetails(request).subscribeWith(new ApiCallback<ApiResponse<app.model2.DetailInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<app.model2.DetailInfo> response) {
                        view.showAddedAttention(response.data, request);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onAddFailed(code);
                    }
                }));
    }

    @Override
    public void loadAttentionDetail(final DetailInfo profile) {
        // The DetailInfo parameter here is the app.request type, while the result is a Bounds. The
        // profile is not echoed back to the view.
        addDisposable(ApiClient.getInstance().getApi()
                .fetchWallet(profile).subscribeWith(new ApiCallback<ApiResponse<Bounds>>() {
                    @Override
                    public void onSuccess(ApiResponse<Bounds> response) {
                        view.showAttentionDetail(response.data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onAttentionDetailFailed(code);
                    }
                }));
    }

    @Override
    public void removeAttention(final AccountInfo infoRequest) {
        // removeAttention calls fetchRatings. Like addAttention, it returns the original
        // AccountInfo along with the AvailabilityInfo so the view can match the result to its
        // request.
        addDisposable(ApiClient.getInstance().getApi()
                .fetchRatings(infoRequest).subscribeWith(new ApiCallback<ApiResponse<AvailabilityInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<AvailabilityInfo> response) {
                        view.showRemovedAttention(response.data, infoRequest);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.onRemoveFailed(code);
                    }
                }));
    }
}
