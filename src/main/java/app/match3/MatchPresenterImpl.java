/*
 * Loads one page of match entries and returns the result to the view. The subscription is
 * registered with addDisposable from BasePresenter, and ApiCallback turns the response into
 * onSuccess or onError.
 */
package app.match3;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.CallInfo;
import app.net3.ApiCallback;
import app.request.Progress;

import java.util.List;

public class MatchPresenterImpl extends BasePresenter<MatchContract.MatchView> implements MatchContract.MatchPresenter {

    public MatchPresenterImpl(MatchContract.MatchView view) {
        super(view);
    }

    @Override
    public void requestMatches(int pageNumber, int pageSize, boolean isRefresh) {
        // The page number and page size go into a Progress request body in that order.
        Progress progress = new Progress(pageNumber, pageSize);
        addDisposable(ApiClient.getInstance().getApi().fetchPhotoList(progress).subscribeWith(new ApiCallback<ApiResponse<List<CallInfo>>>(){
            @Override
            public void onError(int code, String message) {
                view.showError(code, message);
            }

            @Override
            public void onSuccess(ApiResponse<List<CallInfo>> response) {
                // isRefresh is captured from the call and passed back unchanged, so the view can
                // tell a refresh from a further page.
                view.showMatches(response.data, isRefresh);
            }
        }));
    }
}
