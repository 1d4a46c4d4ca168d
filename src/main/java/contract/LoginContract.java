package contract;

import com.netease.nimlib.sdk.auth.LoginInfo;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.ActionResult;
import app.model2.Settings;
import app.request.DeviceBody;
import app.request.SignInRequest;

/**
 * Contract of the entrance screen: Facebook and Google sign-in, then IM login, or the profile
 * form for an account whose profile is not complete.
 */
public class LoginContract {

    public interface LoginView extends PresenterView<LoginPresenter> {

        /**
         * Shows the sign-in buttons the state allows.
         */
        void updateActionState(ActionResult state);

        void showLoading();

        void hideLoading();

        void onLoginSuccess(LoginInfo loginInfo);

        void onLoginFailed();

        /**
         * The account still needs gender and age before it can log in.
         */
        void goToAddUserInfo(Settings settings);
    }

    public interface LoginPresenter extends Presenter {

        /**
         * Hands the view the sign-in buttons it may show.
         */
        void release();

        void signIn(SignInRequest request);

        void signInWithGoogle(DeviceBody body);
    }
}
