/*
 * Fetches visitors through ApiClient.listLocations and returns them to the view together with the
 * caller's isLoadMore flag. Failures call onVisitorListError and log through ChatLogger.
 */
package presenter;

import java.util.List;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Task2;
import network.ApiClient;

import com.renlera.me.android.chat.ChatLogger;

import callback.ApiCallback;

public class VisitorListPresenter extends BasePresenter<VisitorListContract.View> implements VisitorListContract.Presenter {

    public VisitorListPresenter(VisitorListContract.View view) {
        super(view);
    }

    @Override
    public void loadVisitors(boolean isLoadMore) {
        // isLoadMore does not change the request: a first load and a load-more run the same call,
        // and the flag only travels back with the result.
        addDisposable(ApiClient.getInstance().listLocations()
                .subscribeWith(new ApiCallback<ApiResponse<List<Task2>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<Task2>> response) {
                        view.showVisitors(response.data, isLoadMore);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        view.onVisitorListError();
                        ChatLogger.log("VisitorActivity", "getVisitorList", 4016,
                                "code: " + errCode + ", msg:" + msg);
                    }
                }));
    }
}
