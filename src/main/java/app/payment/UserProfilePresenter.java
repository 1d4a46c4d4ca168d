/*
 * Loads another user's profile and two related lists through the api5 ApiClient and sends each
 * result to UserProfileView. The two list callbacks return the original request body to the view
 * together with the data. Failures pass only the numeric code to the view, and nothing is logged.
 */
package app.payment;

import app.api5.ApiClient;

import app.base.BasePresenter;

import app.model2.ApiResponse;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;

import app.request.AccountInfo;
import app.request.CreateOrderRequest;
import app.request.DetailInfo;

import app.net3.ApiCallback;

/**
 * Presenter lấy profile người khác cùng cặp danh sách follow/following của họ.
 */
public class UserProfilePresenter extends BasePresenter<UserProfileContract.UserProfileView> implements
    UserProfileContract.UserProfilePresenterApi {

  public UserProfilePresenter(UserProfileContract.UserProfileView view) {
    super(view);
  }

  @Override
  public void loadProfile(DetailInfo body) {
    addDisposable(ApiClient.getInstance()
        .getApi()
        .fetchWallet(body)
        .subscribeWith(new ApiCallback<ApiResponse<Bounds>>() {
          @Override
          public void onError(int code, String errorMsg) {
            view.showFollowError(code);
          }

          @Override
          public void onSuccess(ApiResponse<Bounds> response) {
            view.showProfile(response.data);
          }
        }));
  }

  @Override
  public void loadFollowers(AccountInfo body) {
    addDisposable(ApiClient.getInstance()
        .getApi()
        .fetchRatings(body)
        .subscribeWith(new ApiCallback<ApiResponse<AvailabilityInfo>>() {
          @Override
          public void onError(int code, String errorMsg) {
            view.showUnfollowError(code);
          }

          @Override
          public void onSuccess(ApiResponse<AvailabilityInfo> response) {
            // body is captured from the method parameter and passed back with the
            // AvailabilityInfo, so the view gets both the data and the parameters that produced
            // it.
            view.showFollowers(response.data, body);
          }
        }));
  }

  @Override
  public void loadFollowing(CreateOrderRequest body) {
    // Results arrive as app.model2.DetailInfo, which is a different type from the imported
    // app.request.DetailInfo used by loadProfile. That is why the fully qualified name is needed
    // here.
    addDisposable(ApiClient.getInstance()
        .getApi()
        .fetchDetails(body)
        .subscribeWith(new ApiCallback<ApiResponse<app.model2.DetailInfo>>() {
          @Override
          public void onError(int code, String errorMsg) {
            view.showFollowersError(code);
          }

          @Override
          public void onSuccess(ApiResponse<app.model2.DetailInfo> response) {
            view.showFollowing(response.data, body);
          }
        }));
  }
}
