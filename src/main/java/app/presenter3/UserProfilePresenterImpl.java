/*
 * Runs three independent profile requests through the API object from getApi(), each registered
 * through addDisposable. On success, the detail and relation results are paired with the request
 * that produced them before they reach the view, while the profile result goes alone. Failures
 * pass only the code to the matching view method, the message is dropped, and none of them is
 * logged.
 */
package app.presenter3;

import api3.ApiClient;

import app.base.BasePresenter;

import app.model2.ApiResponse;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.DetailResult;

import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.request.DetailInfo;

import callback.ApiCallback;

public class UserProfilePresenterImpl extends BasePresenter<UserProfileContract.UserProfileView>
        implements UserProfileContract.UserProfilePresenter {

    public UserProfilePresenterImpl(UserProfileContract.UserProfileView view) {
        super(view);
    }

    @Override
    public void loadDetail(CreateOrderRequest request) {
        addDisposable(
                ApiClient.getInstance().getApi().getDetail(request)
                        .subscribeWith(new ApiCallback<ApiResponse<DetailResult>>() {
                            @Override
                            public void onSuccess(ApiResponse<DetailResult> response) {
                                // The captured request is returned together with the result, so
                                // the view receives both the response and the request it answers.
                                view.showDetail(response.data, request);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.onDetailFailed(code);
                            }
                        })
        );
    }

    @Override
    public void loadProfile(DetailInfo detailInfo) {
        addDisposable(
                ApiClient.getInstance().getApi().getProfile(detailInfo)
                        .subscribeWith(new ApiCallback<ApiResponse<Bounds>>() {
                            @Override
                            public void onSuccess(ApiResponse<Bounds> response) {
                                // No request object goes with the profile, so the view gets
                                // response.data alone.
                                view.showProfile(response.data);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // Only the code is forwarded; msg is discarded and nothing is
                                // logged.
                                view.onProfileFailed(code);
                            }
                        })
        );
    }

    @Override
    public void loadRelation(AccountInfo accountInfo) {
        addDisposable(
                ApiClient.getInstance().getApi().getRelation(accountInfo)
                        .subscribeWith(new ApiCallback<ApiResponse<AvailabilityInfo>>() {
                            @Override
                            public void onSuccess(ApiResponse<AvailabilityInfo> response) {
                                // As in loadDetail, the AccountInfo passed in travels back with
                                // the relation data.
                                view.showRelation(response.data, accountInfo);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                view.onRelationFailed(code);
                            }
                        })
        );
    }
}
