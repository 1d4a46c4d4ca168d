/*
 * Loads one page of CallInfo items and sends the outcome to the match view, either as the list or
 * as an error.
 */
package app.match;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.CallInfo;
import app.api5.ApiClient;
import app.request.Progress;
import app.net3.ApiCallback;

public class MatchPresenter extends BasePresenter<MatchContracts.MatchView> implements MatchContracts.MatchActions {
    public MatchPresenter(MatchContracts.MatchView view) {
        super(view);
    }

    @Override
    public void loadMatches(int page, int size, boolean isRefresh) {
        // Page and size go into a Progress request object. The isRefresh flag is never sent and is
        // only captured for the success callback.
        Progress progress = new Progress(page, size);
        // The subscription is registered through addDisposable and not kept in this class.
        addDisposable(ApiClient.getInstance().getApi()
                .fetchPhotoList(progress)
                .subscribeWith(new ApiCallback<ApiResponse<List<CallInfo>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<CallInfo>> data) {
                        // The payload list is forwarded as is, with no null or empty check here.
                        view.showMatches(data.data, isRefresh);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.onError(code, message);
                    }
                }));
    }
}
