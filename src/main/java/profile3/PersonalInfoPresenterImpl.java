/*
 * Wraps the type string in a LocalizedName, sends it through submitPay on the shared
 * PayApiRepository, and forwards result.data to the view. A failure is reported to the view first
 * and then logged through ChatLogger with fixed tags and code 1013.
 */
package profile3;

import app.base.BasePresenter;
import com.renlera.me.android.chat.ChatLogger;
import app.model2.ApiResponse;
import app.model2.Workspace;
import app.net3.ApiCallback;
import app.api10.PayApiRepository;
import app.request.LocalizedName;
import text.TextJoiner;

public class PersonalInfoPresenterImpl extends BasePresenter<PersonalInfoContract.PersonalInfoView>
        implements PersonalInfoContract.PersonalInfoPresenter {


    public PersonalInfoPresenterImpl(PersonalInfoContract.PersonalInfoView view) {
        super(view);
    }


    @Override
    public void loadPersonalInfo(String type) {
        addDisposable(PayApiRepository.getInstance().getApi()
                .submitPay(new LocalizedName(type)).subscribeWith(new ApiCallback<ApiResponse<Workspace>>() {
                    @Override
                    public void onSuccess(ApiResponse<Workspace> result) {
                        view.showPersonalInfo(result.data);
                    }

                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        view.onPersonalInfoFailed(errorCode,errMsg);
                        // The pieces passed to TextJoiner are "code: " with the error code
                        // appended, then ", msg: " and errMsg.
                        ChatLogger.log("PersonalInfoActivity", "loadPersonalData",
                                1013, TextJoiner.join(new StringBuilder("code: ").append(errorCode),
                                        ", msg: ", errMsg));
                    }
                }));
    }


}
