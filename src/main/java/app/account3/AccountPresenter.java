/*
 * Sends three account requests through ApiClient's API object and reports each outcome to the view
 * held by BasePresenter. Each method subscribes an ApiCallback whose failure branch forwards only
 * the error code to the matching View2 failure method, dropping the message, and whose success
 * branch calls the matching success method. Each subscription is passed to addDisposable from
 * BasePresenter.
 */
package app.account3;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.ProfileInfo;
import app.request.FlagBody;
import app.request.LogRequest;
import app.request.StringPair;

import app.net3.ApiCallback;

public class AccountPresenter extends BasePresenter<AccountContract.View2>
        implements AccountContract.Presenter {

    public AccountPresenter(AccountContract.View2 view) {
        super(view);
    }

    @Override
    public void updateSettings(StringPair stringPair) {
        // The StringPair goes out unchanged through reportEvent; the response body is typed Void,
        // so success carries no data and only onUpdateSucceeded is called.
        addDisposable(ApiClient.getInstance().getApi().reportEvent(stringPair)
                .subscribeWith(new ApiCallback<ApiResponse<Void>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onUpdateFailed(errorCode);
                    }

                    @Override
                    public void onSuccess(ApiResponse<Void> response) {
                        view.onUpdateSucceeded();
                    }
                }));
    }

    @Override
    public void changePrivacy(LogRequest request) {
        // The LogRequest is posted through sendLog, and the outcome maps to onChangeFailed with
        // the code or to onChangeSucceeded.
        addDisposable(ApiClient.getInstance().getApi().sendLog(request)
                .subscribeWith(new ApiCallback<ApiResponse<Void>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onChangeFailed(errorCode);
                    }

                    @Override
                    public void onSuccess(ApiResponse<Void> response) {
                        view.onChangeSucceeded();
                    }
                }));
    }

    @Override
    public void fetchUserInfo() {
        // A new FlagBody is built for every call, so the request carries whatever FlagBody's
        // constructor sets. The ProfileInfo in response.data goes to the view with no null check.
        addDisposable(ApiClient.getInstance().getApi().fetchSummary(new FlagBody())
                .subscribeWith(new ApiCallback<ApiResponse<ProfileInfo>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        view.onFetchFailed(errorCode);
                    }

                    @Override
                    public void onSuccess(ApiResponse<ProfileInfo> response) {
                        view.onFetchSucceeded(response.data);
                    }
                }));
    }
}
