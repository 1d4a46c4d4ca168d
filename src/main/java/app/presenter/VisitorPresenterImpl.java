/*
 * Loads the visitor list through ApiClient's fetchBalance call and gives it to the VisitorView,
 * logging failures under VisitorActivity with the value 4016.
 */
package app.presenter;

import java.util.List;

import api.ApiClient;
import app.base.BasePresenter;

import app.model2.ApiResponse;
import app.model2.Task2;

import app.net3.ApiCallback;

import com.renlera.me.android.chat.ChatLogger;

public class VisitorPresenterImpl extends BasePresenter<VisitorContract.VisitorView> implements VisitorContract.VisitorPresenter {

    public VisitorPresenterImpl(VisitorContract.VisitorView view) {
        super(view);
    }

    @Override
    public void loadVisitors(boolean isRefresh) {
        // The isRefresh argument is not sent with the request; it is only captured for the success
        // callback.
        addDisposable(ApiClient.getInstance().fetchBalance().subscribeWith(
                new ApiCallback<ApiResponse<List<Task2>>>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        view.showError();
                        ChatLogger.log("VisitorActivity", "getVisitorList", 4016, "code: " + code + ", msg:" + msg);
                    }

                    @Override
                    public void onResult(ApiResponse<List<Task2>> response) {
                        // The captured flag comes back unchanged: loadVisitors(true) ends in
                        // showVisitors(data, true), and false likewise.
                        view.showVisitors(response.data, isRefresh);
                    }
                }));
    }
}
