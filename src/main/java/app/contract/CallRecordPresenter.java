/*
 * Asks the API for one page of call records and hands the result to the view. onPrepare runs
 * first, then the request runs with the subscription kept by BasePresenter.
 */
package app.contract;

import java.util.List;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.CallInfo;
import app.net3.ApiCallback;
import app.request.Progress;

/**
 * Loads the signed-in user's call history a page at a time.
 */
public class CallRecordPresenter extends BasePresenter<CallRecordContract.IView> implements CallRecordContract.IPresenter {

    public CallRecordPresenter(CallRecordContract.IView view) {
        super(view);
    }

    @Override
    public void loadCalls(int pageIndex, int pageSize, boolean isRefresh) {
        // This is called before the request starts, so the view can show loading even if the
        // answer comes back at once.
        view.onPrepare();
        // The page index and size travel in a Progress body. The subscription is passed to
        // addDisposable so BasePresenter can dispose of it.
        addDisposable(ApiClient.getInstance().getApi().fetchPhotoList(new Progress(pageIndex, pageSize))
                .subscribeWith(new ApiCallback<ApiResponse<List<CallInfo>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<CallInfo>> response) {
                        // The isRefresh value captured from the call tells the view to replace the
                        // list or append to it.
                        view.showCalls(response.data, isRefresh);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        view.showError(code, msg);
                    }
                }));
    }
}
