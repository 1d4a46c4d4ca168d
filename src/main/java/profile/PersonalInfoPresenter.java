/*
 * Wraps the given string in a LocalizedName request, fetches the personal info through
 * PersonalInfoApi, and forwards the data or the failure to the view. Each failure is also reported
 * to ChatLogger with the code 1013.
 */
package profile;

import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Workspace;
import app.request.LocalizedName;
import ae.PersonalInfoApi;
import b0.TextJoiner;
import com.renlera.me.android.chat.ChatLogger;
import gg.ApiCallback;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoContract.PersonalInfoView> implements PersonalInfoContract.PersonalInfoPresenterApi {

    public PersonalInfoPresenter(PersonalInfoContract.PersonalInfoView view) {
        super(view);
    }

    @Override
    public void loadPersonalInfo(String param) {
        LocalizedName nameLocalizedDetail = new LocalizedName(param);
        addDisposable(PersonalInfoApi.getInstance().getService().fetchPersonalInfo(nameLocalizedDetail).subscribeWith(new ApiCallback<ApiResponse<Workspace>>() {
            @Override
            public void onSuccess(ApiResponse<Workspace> response) {
                view.showPersonalInfo(response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onInfoFailed(code, msg);
                // The message starts as "code: " with the code appended in a StringBuilder, and is
                // then passed to TextJoiner.join together with ", msg: " and the message text.
                ChatLogger.report("PersonalInfoActivity", "loadPersonalData", 1013, TextJoiner.join(new StringBuilder("code: ").append(code), ", msg: ", msg));
            }
        }));
    }
}
