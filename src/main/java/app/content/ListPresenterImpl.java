/*
 * Presenter for a call list. load packs sourceId and type into a Progress body, sends it through
 * ApiManager's fetchCallList, and reports either the list or the failure code and message to the
 * view, with the subscription registered through addDisposable.
 */
package app.content;

import java.util.List;

import app.network.api.ApiManager;
import app.base.BasePresenter;
import app.net.ApiCallback;

import app.request.Progress;

import app.model2.CallInfo;
import app.model2.ApiResponse;

public class ListPresenterImpl extends BasePresenter<ListContract.View2> implements ListContract.Presenter {

    public ListPresenterImpl(ListContract.View2 view) {
        super(view);
    }

    @Override
    public void load(int sourceId, int type, boolean refresh) {
        Progress body = new Progress(sourceId, type);
        addDisposable(ApiManager.getInstance().getApi().fetchCallList(body)
                .subscribeWith(new ApiCallback<ApiResponse<List<CallInfo>>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        view.showError(code, msg);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<CallInfo>> response) {
                        // refresh is captured from the original call and echoed back, so the view
                        // can tell which kind of load this result answers.
                        view.showCallList(response.data, refresh);
                    }
                }));
    }
}
