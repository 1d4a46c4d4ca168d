/*
 * Sends the LocaleSettings body to fetchRecommendations and passes the returned ImagePair to the
 * view, or reports a failure without code or message.
 */
package app.account3;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.request.ImagePair;
import app.request.LocaleSettings;
import app.net3.ApiCallback;

public class RequestPresenterImpl extends BasePresenter<RequestContract.RequestView> implements RequestContract.RequestPresenter {
    public RequestPresenterImpl(RequestContract.RequestView view) {
        super(view);
    }

    @Override
    public void sendRequest(LocaleSettings imageBody) {
        addDisposable(ApiClient.getInstance().getApi().fetchRecommendations(imageBody).subscribeWith(new ApiCallback<ApiResponse<ImagePair>>() {
            @Override
            public void onError(int code, String msg) {
                // Failures are not logged, so the code and message go no further than this
                // callback.
                view.showRequestError();
            }

            @Override
            public void onSuccess(ApiResponse<ImagePair> data) {
                view.showRequestResult(data.data);
            }
        }));
    }
}
