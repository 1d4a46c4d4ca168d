/*
 * Runs three API calls, fetchAvailability, fetchBounds and createOrder, each registered with
 * addDisposable and reported to the view. The class uses the ApiCallback from app.net3 instead of
 * the callback package the other presenters use. None of its failures are logged.
 */
package presenter2;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.network.api.ApiManager;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.request.DetailInfo;

import app.net3.ApiCallback;

public class UserListPresenterImpl extends BasePresenter<UserListContract.UserListView> implements UserListContract.UserListPresenter {

    public UserListPresenterImpl(UserListContract.UserListView view) {
        super(view);
    }

    @Override
    public void loadUserList(AccountInfo accountInfo) {
        // The AccountInfo argument is captured by the callback and returned with the
        // AvailabilityInfo through showUserList.
        addDisposable(ApiManager.getInstance().getApi().fetchAvailability(accountInfo).subscribeWith(new ApiCallback<ApiResponse<AvailabilityInfo>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                // A failed availability request is reported through onDetailLoadFailed.
                view.onDetailLoadFailed(errCode);
            }

            @Override
            public void onSuccess(ApiResponse<AvailabilityInfo> response) {
                view.showUserList(response.data, accountInfo);
            }
        }));
    }

    @Override
    public void loadRecords(DetailInfo detailInfo) {
        addDisposable(ApiManager.getInstance().getApi().fetchBounds(detailInfo).subscribeWith(new ApiCallback<ApiResponse<Bounds>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                // A failed fetchBounds request is reported through onListLoadFailed.
                view.onListLoadFailed(errCode);
            }

            @Override
            public void onSuccess(ApiResponse<Bounds> response) {
                view.showRecords(response.data);
            }
        }));
    }

    @Override
    public void loadUserDetail(CreateOrderRequest createOrderRequest) {
        // The response holds the model DetailInfo, not the request type imported above. It goes
        // back to the view together with the order request, and a failure goes to onActionFailed.
        addDisposable(ApiManager.getInstance().getApi().createOrder(createOrderRequest).subscribeWith(new ApiCallback<ApiResponse<app.model2.DetailInfo>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                view.onActionFailed(errCode);
            }

            @Override
            public void onSuccess(ApiResponse<app.model2.DetailInfo> response) {
                view.showUserDetail(response.data, createOrderRequest);
            }
        }));
    }
}
