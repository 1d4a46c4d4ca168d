/*
 * Loads a Workspace by wrapping the string parameter in a LocalizedName request to the info API.
 * It then shows the result or reports the error to the view, and logs each failure.
 */
package profile2;

import app.api.InfoApi;
import app.base.BasePresenter;
import app.http.ApiCallback;
import app.model2.ApiResponse;
import app.model2.Workspace;
import app.request.LocalizedName;
import app.text.TextJoiner;

import com.renlera.me.android.chat.ChatLogger;

public class InfoPresenter extends BasePresenter<InfoContract.View2> implements InfoContract.Presenter {
    public InfoPresenter(InfoContract.View2 view) {
        super(view);
    }

    @Override
    public void loadInfo( String params) {
        addDisposable(
                InfoApi.getInstance().getApi().info(new LocalizedName(params))
                        .subscribeWith(new ApiCallback<ApiResponse<Workspace>>() {
                            @Override
                            public void onError(int code, String msg) {

                               view.onInfoFailed(code, msg);
                                // After notifying the view, logs error 1013. Its message is joined
                                // by TextJoiner from "code: " plus the code, then ", msg: ", then
                                // msg.
                                ChatLogger.logError("PersonalInfoActivity",
                                        "loadPersonalData", 1013, TextJoiner.join(new StringBuilder("code: ").append(code), ", msg: ", msg));
                            }

                            @Override
                            public void onSuccess(ApiResponse<Workspace> baseResponse) {
                                // Only the response's data is handed to the view, without a null
                                // check.
                                view.showInfo( baseResponse.data);
                            }
                        }));
    }
}
