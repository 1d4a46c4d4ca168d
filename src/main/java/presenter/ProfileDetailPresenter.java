/*
 * Sends three independent requests through the app.api5 ApiClient's getApi() service and maps each
 * to a view callback. Success passes response.data without a check. For profile and status it also
 * passes the original request argument, so the view has it alongside the result. Errors pass only
 * the code, and nothing is logged.
 */
package presenter;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.AvailabilityInfo;
import app.model2.Bounds;
import app.model2.DetailInfo;
import app.api5.ApiClient;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;

import app.net3.ApiCallback;

public class ProfileDetailPresenter extends BasePresenter<ProfileDetailContract.View> implements ProfileDetailContract.Presenter {

    public ProfileDetailPresenter(ProfileDetailContract.View view) {
        super(view);
    }

    @Override
    public void loadProfile(CreateOrderRequest info) {
        // Profile data comes from fetchDetails, with the CreateOrderRequest as its argument.
        addDisposable(ApiClient.getInstance()
                .getApi().fetchDetails(info)
                .subscribeWith(new ApiCallback<ApiResponse<DetailInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<DetailInfo> response) {
                        // The callback captures the method argument info, so each result comes
                        // back with the exact object its own call was given, even when calls
                        // overlap.
                        view.showProfile(response.data, info);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onProfileError(errCode);
                    }
                }));
    }

    @Override
    public void loadRecords(app.request.DetailInfo info) {
        // Records come from fetchWallet, typed as Bounds.
        addDisposable(ApiClient.getInstance()
                .getApi().fetchWallet(info)
                .subscribeWith(new ApiCallback<ApiResponse<Bounds>>() {
                    @Override
                    public void onSuccess(ApiResponse<Bounds> response) {
                        view.showRecords(response.data);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onRecordsError(errCode);
                    }
                }));
    }

    @Override
    public void loadStatus(AccountInfo user) {
        // Status comes from fetchRatings, typed as AvailabilityInfo, and the user argument is
        // echoed back the same way info is in loadProfile.
        addDisposable(ApiClient.getInstance()
                .getApi().fetchRatings(user)
                .subscribeWith(new ApiCallback<ApiResponse<AvailabilityInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<AvailabilityInfo> response) {
                        view.showStatus(response.data, user);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onStatusError(errCode);
                    }
                }));
    }
}
