/*
 * saveSettings sends its CreateGroupRequest to fetchStatus and shows the returned Status, or
 * passes the failure code and message to the view. Nothing is logged.
 */
package app.account3;

import app.api5.ApiClient;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Status;
import app.net3.ApiCallback;
import group.CreateGroupRequest;

public class SettingsPresenterImpl extends BasePresenter<SettingsContract.SettingsView> implements SettingsContract.SettingsPresenter {
    public SettingsPresenterImpl(SettingsContract.SettingsView view) {
        super(view);
    }

    @Override
    public void saveSettings(CreateGroupRequest subscribeBody) {
        // The Status shown is whatever the server returns, not the request body that was sent.
        addDisposable(ApiClient.getInstance().getApi().fetchStatus(subscribeBody).subscribeWith(new ApiCallback<ApiResponse<Status>>() {
            @Override
            public void onError(int code, String msg) {
                view.showSettingsError(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse<Status> data) {
                view.showSettings(data.data);
            }
        }));
    }
}
