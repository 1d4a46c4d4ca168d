/*
 * Loads the visitor list through ApiClient.fetchTags and hands it to View2, logging failures
 * through ChatLogger with a fixed numeric code.
 */
package app.account3;

import java.util.List;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Task2;

import com.renlera.me.android.chat.ChatLogger;

import app.net3.ApiCallback;

public class VisitorPresenter extends BasePresenter<VisitorContract.View2>
        implements VisitorContract.Presenter {

    public VisitorPresenter(VisitorContract.View2 view) {
        super(view);
    }

    @Override
    public void loadVisitors(boolean isRefresh) {
        // isRefresh is not part of the request. The callback captures it and returns it with the
        // data, so the view receives the same flag it asked with.
        addDisposable(ApiClient.getInstance().fetchTags()
                .subscribeWith(new ApiCallback<ApiResponse<List<Task2>>>() {

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // The view is notified before the failure is logged.
                        view.onVisitorListFailed();
                        ChatLogger.log("VisitorActivity", "getVisitorList", 4016, "code: " + errorCode + ", msg:" + errorMessage);
                    }

                    @Override
                    public void onSuccess(ApiResponse<List<Task2> > response) {
                        view.showVisitors(response.data, isRefresh);
                    }
                }));
    }
}
