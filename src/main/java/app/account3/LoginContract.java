/*
 * Declares the login screen's contract: the presenter requests an SMS code, loads the country list
 * and performs two social sign-ins. The view gets matching success and failure callbacks, plus
 * showLoading and hideLoading.
 */
package app.account3;

import java.util.List;

import app.base.PresenterView;
import app.model2.Toggle;
import app.request.DeviceBody;
import app.request.SignInRequest;

public class LoginContract {

    public interface View2 extends PresenterView<Presenter> {

        void onSmsCodeSent(String phone);

        void onSmsFailed(int errorCode);

        void showCountryList(List<Toggle> data);

        void onCountryListFailed();

        /**
         * provider identifies which social sign-in succeeded.
         */
        void onSocialLoginSucceeded(String provider);

        void onSocialLoginFailed();

        void showLoading();

        void hideLoading();
    }

    public interface Presenter extends app.base.Presenter {

        void requestSmsCode(String phone);

        void loadCountryList();

        void loginWithFacebook(SignInRequest request);

        void loginWithGoogle(DeviceBody request);
    }
}
