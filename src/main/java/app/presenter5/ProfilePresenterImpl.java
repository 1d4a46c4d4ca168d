/*
 * Loads personal data for an id through UserApi's profile endpoint, with the id wrapped in a
 * LocalizedName. It passes the Workspace result or the error to the view, and errors are also
 * logged through ChatLogger.
 */
package app.presenter5;

import app.api.UserApi;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Workspace;
import app.network.ApiCallback;
import app.presenter5.ProfileContract.ProfilePresenter;
import app.presenter5.ProfileContract.ProfileView;
import app.request.LocalizedName;
import app.util.TextJoiner;
import com.renlera.me.android.chat.ChatLogger;

public class ProfilePresenterImpl extends BasePresenter<ProfileView> implements ProfilePresenter {

    public ProfilePresenterImpl(ProfileView view) {
        super(view);
    }

    @Override
    public void loadPersonalData(String id) {
        addDisposable(UserApi.getInstance().profile().loadPersonal(new LocalizedName(id))
                .subscribe(new ApiCallback<ApiResponse<Workspace>>() {
                    @Override
                    public void onSuccess(ApiResponse<Workspace> response) {
                        view.showPersonalData(response.data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        view.showLoadError(code, msg);
                        // The error reaches the view first and is then logged under a fixed tag,
                        // method name and the number 1013, with text built from the code and
                        // message.
                        ChatLogger.log("PersonalInfoActivity", "loadPersonalData", 1013,
                                TextJoiner.join(new StringBuilder("code: ").append(code), ", msg: ", msg));
                    }
                }));
    }
}
