/*
 * Presenter that runs the detail screen's two requests through the shared API service and passes
 * each result or error to the matching view callback. Each subscription is registered with the
 * base presenter through addDisposable.
 */
package app.list;

import java.util.List;

import app.api.ApiClient;
import app.base.BasePresenter;
import app.http.ApiCallback;
import app.model.UserProfile;
import app.model2.ApiResponse;
import app.model2.Credentials;
import app.request.IntRange;

public class DetailPresenterImpl extends BasePresenter<DetailContract.DetailView> implements DetailContract.DetailPresenter {

    public DetailPresenterImpl( DetailContract.DetailView view) {
        super(view);
    }

    @Override
    public void loadHistory() {
        // addDisposable hands the subscription to BasePresenter, which controls its lifetime.
        addDisposable(ApiClient.getInstance().getService().listCredentials().subscribeWith(new ApiCallback<ApiResponse<List<Credentials>>>() {
            @Override
            public void onError(int code, String message) {
                view.showHistoryError(code, message);
            }

            @Override
            public void onSuccess(ApiResponse<List<Credentials>> apiResponse) {
                // apiResponse.data is passed on unchecked, so the view must handle a null list.
                view.showHistory(apiResponse.data);
            }
        }));
    }

    @Override
    public void loadMatches(int from, int to) {
        // The bounds are wrapped into an IntRange request body unchanged; no order check is made
        // on from and to.
        final IntRange intRange = new IntRange(from, to);
        addDisposable(ApiClient.getInstance().getService().listUserProfiles(intRange).subscribeWith(new ApiCallback<ApiResponse<List<UserProfile>>>() {
            @Override
            public void onError(int code, String  message) {
                view.showMatchError(code, message);
            }

            @Override
            public void onSuccess(ApiResponse<List<UserProfile>> apiResponse) {
                view.showMatches(apiResponse.data);
            }
        }));
    }
}
