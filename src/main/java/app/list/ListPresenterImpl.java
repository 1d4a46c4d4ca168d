/*
 * Presenter that requests one page of call records and sends the result or error code back to the
 * list view. The refresh flag given by the caller is passed through unchanged.
 */
package app.list;

import java.util.List;

import app.api.ApiClient;
import app.base.BasePresenter;
import app.http.ApiCallback;
import app.model2.ApiResponse;
import app.model2.CallInfo;
import app.request.Progress;

public class ListPresenterImpl extends BasePresenter<ListContract.ListView> implements ListContract.ListPresenter {

    public ListPresenterImpl( ListContract.ListView view) {
        super(view);
    }

    @Override
    public void loadRecords(int page, int pageSize, boolean refresh) {
        // The page number and page size are sent as a Progress request body with no range checks.
        final Progress progress = new Progress(page, pageSize);
        addDisposable(ApiClient.getInstance().getService().listCallInfo(progress).subscribeWith(new ApiCallback<ApiResponse<List<CallInfo>>>() {
            @Override
            public void onError(int code, String  message) {
                view.showError(code, message);
            }

            @Override
            public void onSuccess(ApiResponse<List<CallInfo>> apiResponse) {
                // The refresh value captured from the call is sent back here, so overlapping
                // requests each report their own flag.
                view.showRecords(apiResponse.data, refresh);
            }
        }));
    }
}
