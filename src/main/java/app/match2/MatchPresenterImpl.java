/*
 * Loads one page of match calls through the shared ApiClient service and forwards the result or
 * the error to the view; each subscription is passed to addDisposable.
 */
package app.match2;

import java.util.List;

import app.api11.ApiClient;
import app.base.BasePresenter;

import app.model2.ApiResponse;
import app.model2.CallInfo;

import app.network.ApiCallback;

import app.request.Progress;

/**
 * MatchPresenterImpl - 匹配 Presenter 实现
 */
public class MatchPresenterImpl extends BasePresenter<MatchContract.MatchView>
        implements MatchContract.MatchPresenter {

    public MatchPresenterImpl(MatchContract.MatchView view) {
        super(view);
    }

    @Override
    public void loadMatches(int pageIndex, int pageSize, boolean isRefresh) {
        // pageIndex and pageSize are wrapped in a Progress request object; isRefresh is never sent
        // and only comes back to the view with the result.
        Progress progress = new Progress(pageIndex, pageSize);
        addDisposable(ApiClient.getInstance().getService()
                .getMatchList(progress)
                .subscribeWith(new ApiCallback<ApiResponse<List<CallInfo>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<CallInfo>> response) {
                        // response.data is handed over without any check.
                        view.showMatches(response.data, isRefresh);
                    }

                    @Override
                    public void onError(int code, String message) {
                        view.showError(code, message);
                    }
                }));
    }
}
