/*
 * Presenter that fetches a page of CallInfo records through ApiClient and reports the list or the
 * failure to its view.
 */
package app.rank.mvp;

import java.util.List;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.CallInfo;
import app.request.Progress;
import app.net3.ApiCallback;
import io.reactivex.Observable;

public class RecordPresenterImpl extends BasePresenter<RankContracts.RecordView> implements RankContracts.RecordPresenter {

    public RecordPresenterImpl(RankContracts.RecordView view) {
        super(view);
    }

    @Override
    public void loadRecords(int start, int limit, boolean isPrefresh) {
        // The start and limit go into a Progress request object in that order.
        Progress range = new Progress(start, limit);
        Observable<ApiResponse<List<CallInfo>>> call = ApiClient.getInstance().getApi().fetchPhotoList(range);
        addDisposable(call.subscribeWith(new ApiCallback<ApiResponse<List<CallInfo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<CallInfo>> response) {
                // isPrefresh is passed back unchanged as the trim argument, so each result carries
                // the refresh mode it was requested with.
                view.onRecordsLoaded(response.data, isPrefresh);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onLoadFailed(code, msg);
            }
        }));
    }
}
