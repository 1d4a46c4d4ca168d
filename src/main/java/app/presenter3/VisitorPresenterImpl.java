/*
 * Fetches the visitor list and passes it to the view together with the caller's refresh flag, or
 * reports and logs a failure.
 */
package app.presenter3;

import java.util.List;

import api3.ApiClient;

import app.base.BasePresenter;

import app.model2.ApiResponse;
import app.model2.Task2;

import com.renlera.me.android.chat.ChatLogger;

import callback.ApiCallback;

public class VisitorPresenterImpl extends BasePresenter<VisitorContract.VisitorView>
        implements VisitorContract.VisitorPresenter {

    public VisitorPresenterImpl(VisitorContract.VisitorView view) {
        super(view);
    }

    @Override
    public void loadVisitors(boolean isRefresh) {
        // The isRefresh flag is not sent with the request, so refreshes and further loads run the
        // same call and only the view sees the flag.
        addDisposable(
                ApiClient.getInstance().getVisitorList()
                        .subscribeWith(new ApiCallback<ApiResponse<List<Task2>>>() {
                            @Override
                            public void onSuccess(ApiResponse<List<Task2>> response) {
                                view.showVisitors(response.data, isRefresh);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // The failure callback does not carry isRefresh, so the view
                                // cannot tell which kind of load failed.
                                view.onLoadFailed();
                                ChatLogger.log("VisitorActivity", "getVisitorList",
                                        4016, "code: " + code + ", msg:" + msg);
                            }
                        })
        );
    }
}
