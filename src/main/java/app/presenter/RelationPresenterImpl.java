/*
 * Runs the three requests of RelationContract through the ApiClient in app.api5, not the api
 * package the other presenters import, and sends each outcome to its own view callback. Each
 * method subscribes an ApiCallback and registers it with addDisposable. The methods share no
 * state, so the shown code requires no order among them.
 */
package app.presenter;

import app.api5.ApiClient;
import app.base.BasePresenter;

import app.model2.ApiResponse;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.DetailInfo;

import app.net3.ApiCallback;

import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import request.DetailRequest;

public class RelationPresenterImpl extends BasePresenter<RelationContract.RelationView> implements RelationContract.RelationPresenter {

    public RelationPresenterImpl(RelationContract.RelationView view) {
        super(view);
    }

    @Override
    public void createOrder(CreateOrderRequest body) {

        // createOrder sends its body to the API's fetchDetails call and expects DetailInfo back.
        addDisposable(ApiClient.getInstance().getApi().fetchDetails(body).subscribeWith(
                new ApiCallback<ApiResponse<DetailInfo>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // Failures pass only the code on; the message argument is dropped in all
                        // three methods.
                        view.onRelationsFailed(code);
                    }

                    @Override
                    public void onResult(ApiResponse<DetailInfo> response) {
                        // The captured request body goes back with the result, so the view has
                        // both the order input and the DetailInfo.
                        view.onOrderCreated(response.data, body);
                    }
                }));
    }

    @Override
    public void loadDetail(DetailRequest body) {
        // loadDetail sends its DetailRequest to fetchWallet and expects Bounds, which reach the
        // view without the request.
        addDisposable(ApiClient.getInstance().getApi().fetchWallet(body).subscribeWith(
                new ApiCallback<ApiResponse<Bounds>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        view.onLoadFailed(code);
                    }

                    @Override
                    public void onResult(ApiResponse<Bounds> response) {
                        view.onBoundsLoaded(response.data);
                    }
                }));
    }

    @Override
    public void saveAccount(AccountInfo body) {
        // saveAccount posts its AccountInfo to fetchRatings and gets AvailabilityInfo back; as in
        // createOrder, the body goes back to the view on success.
        addDisposable(ApiClient.getInstance().getApi().fetchRatings(body).subscribeWith(
                new ApiCallback<ApiResponse<AvailabilityInfo>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        view.onActionFailed(code);
                    }

                    @Override
                    public void onResult(ApiResponse<AvailabilityInfo> response) {
                        view.onAvailabilityLoaded(response.data, body);
                    }
                }));
    }
}
