/*
 * Fetches a Workspace from WorkspaceRepository's service, wrapping the given string in a
 * LocalizedName request body, and tracks the subscription with addDisposable. On success it passes
 * the response data to showPersonalInfo. On failure it both reports the error to the view and
 * writes a log entry.
 */
package app.presenter4;

import app.api.WorkspaceRepository;
import app.base.BasePresenter;
import app.model2.ApiResponse;
import app.model2.Workspace;
import app.network.ApiCallback;
import app.request.LocalizedName;
import app.util.TextJoiner;
import com.renlera.me.android.chat.ChatLogger;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoContract.PersonalInfoView> implements PersonalInfoContract.PersonalInfoPresenterApi {

    public PersonalInfoPresenter(PersonalInfoContract.PersonalInfoView view) {
        super(view);
    }

    @Override
    public void loadPersonalData(String value) {
        addDisposable(WorkspaceRepository.getInstance().getService()
                .getWorkspace(new LocalizedName(value))
                .subscribeWith(new ApiCallback<ApiResponse<Workspace>>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        view.showError(errorCode, message);
                        // The log entry's text is built from the error code and message, so
                        // failures are recorded even if the view ignores showError.
                        ChatLogger.log("PersonalInfoActivity", "loadPersonalData", 1013,
                                TextJoiner.join(new StringBuilder("code: ").append(errorCode), ", msg: ", message));
                    }

                    @Override
                    public void onSuccess(ApiResponse<Workspace> apiResponse) {
                        view.showPersonalInfo(apiResponse.data);
                    }
                }));
    }
}
