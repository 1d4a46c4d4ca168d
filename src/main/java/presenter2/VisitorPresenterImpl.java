/*
 * Fetches the visitor list and gives it to the view together with the clear flag from the call.
 * The flag is not sent with the request; the callback only captures it and echoes it back.
 * Failures call showError and log under the VisitorActivity tag with code 4016.
 */
package presenter2;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Task2;
import app.network.api.ApiManager;

import callback.ApiCallback;

import com.renlera.me.android.chat.ChatLogger;

import java.util.List;

public class VisitorPresenterImpl extends BasePresenter<VisitorContract.VisitorView> implements VisitorContract.VisitorPresenter {

    public VisitorPresenterImpl(VisitorContract.VisitorView view) {
        super(view);
    }

    @Override
    public void loadVisitors(boolean clear) {
        addDisposable(ApiManager.getInstance().getVisitorList().subscribeWith(new ApiCallback<ApiResponse<List<Task2>>>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                view.showError();
                ChatLogger.log("VisitorActivity", "getVisitorList", 4016, "code: " + errCode + ", msg:" + errMsg);
            }

            @Override
            public void onSuccess(ApiResponse<List<Task2>> response) {
                view.showVisitors(response.data, clear);
            }
        }));
    }
}
