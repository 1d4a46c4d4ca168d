/*
 * Loads personal info for a language by wrapping it in a LocalizedName and calling
 * fetchPersonalInfo on the wallet API client. The Workspace from the reply goes to the view as is.
 * On failure the view is told first, and then the code and message are logged through ChatLogger.
 */
package app.mvp.profile;

import com.renlera.me.android.chat.ChatLogger;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Workspace;
import app.network.ApiCallback;
import app.network.api2.WalletApiClient;
import app.request.LocalizedName;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoContract.View2> implements PersonalInfoContract.Presenter {

    public PersonalInfoPresenter(PersonalInfoContract.View2 view) {
        super(view);
    }

    @Override
    public void loadPersonalInfo(String language) {
        // 请求后台数据
        addDisposable(WalletApiClient.getInstance().getApi()
                .fetchPersonalInfo(new LocalizedName(language)).subscribeWith(new ApiCallback<ApiResponse<Workspace>>() {
            @Override
            public void onSuccess(ApiResponse<Workspace> result) {
                view.onInfoLoaded(result.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onInfoFailed(code, msg);
                // The log entry uses fixed source and operation labels with code 1013; only the
                // message changes with the failure.
                ChatLogger.logError("PersonalInfoActivity"
                        , "loadPersonalData"
                        , 1013
                        , "code: "+ code + ", msg: "+msg);
            }
        }));
    }
}
