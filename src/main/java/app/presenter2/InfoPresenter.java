/*
 * Fetches a Workspace from the profile service by wrapping the caller's string in a LocalizedName
 * request. On success the response data goes to showInfo.
 */
package app.presenter2;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Workspace;
import app.request.LocalizedName;
import com.renlera.me.android.chat.ChatLogger;
import api.ProfileApi;
import network.ApiCallback;

public class InfoPresenter extends BasePresenter<InfoContract.InfoView> implements InfoContract.InfoPresenterApi {

    public InfoPresenter(InfoContract.InfoView view) {
        super(view);
    }

    @Override
    public void loadInfo(String entry) {

        addDisposable(ProfileApi.getInstance().getService().fetchWorkspace(new LocalizedName(entry)).subscribeWith(new ApiCallback<ApiResponse<Workspace>>() {
            @Override
            public void onError(int code, String msg) {
                // A failure first reaches the view and is then written to the chat log with its
                // code and message text, under fixed tag, method and number arguments.
                view.showInfoError(code, msg);

                ChatLogger.log("PersonalInfoActivity", "loadPersonalData", 1013, "code: " + code + ", msg: " + msg);
            }

            @Override
            public void onSuccess(ApiResponse<Workspace> response) {
                view.showInfo(response.data);
            }
        }));
    }
}
