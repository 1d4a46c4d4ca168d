/*
 * Fetches the visitor list and forwards it to the view together with the refresh flag the caller
 * passed. On failure it signals the view and logs the error.
 */
package app.vip.presenter;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Task2;
import app.callback.ApiCallback;
import app.api.ApiClient;

import com.renlera.me.android.chat.ChatLogger;

/**
 * 文件说明：访客实现
 *
 */
public class VisitorPresenterImpl extends BasePresenter <VisitorContract.VisitorView> implements VisitorContract.VisitorPresenter  {
    public VisitorPresenterImpl(VisitorContract.VisitorView view) {
        super(view);
    }

    @Override
    public void loadVisitors(boolean refresh) {

        addDisposable(
                ApiClient.getInstance().getVisitorList()
                        .subscribeWith(new ApiCallback<ApiResponse<List<Task2>>>() {
                            @Override
                            public void onError(int code, String message) {
                                view.onVisitorListError();
                                ChatLogger.log("VisitorActivity", "getVisitorList", 4016, "code: " + code + ", " + "msg:" + message);
                            }

                            @Override
                            public void onSuccess(ApiResponse<List<Task2>> apiResponse) {
                                // refresh is captured from the method argument and returned
                                // unchanged; for example, loadVisitors(true) leads to
                                // showVisitors(data, true).
                                view.showVisitors(apiResponse.data, refresh);
                            }
                        }));


    }
}
