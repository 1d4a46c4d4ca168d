/*
 * Forwards login outcomes to a listener and logs the cases it cannot forward: a null success
 * result, and every error.
 */
package app.facebook;

import android.text.TextUtils;

import com.renlera.me.android.chat.ChatLogger;

import com.facebook.FacebookException;
import app.batch.ResultCallback;
import app.login.LoginManager;
import app.login.LoginResponse;

public class FacebookLoginCallback implements ResultCallback<LoginResponse> {
    public LoginListener listener;

    public FacebookLoginCallback(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(LoginResponse loginResponse) {
        if (loginResponse != null) {
            if (listener != null) {
                listener.onSuccess(loginResponse);
            }
        } else {
            ChatLogger.log("EntranceActivity", "facebookLogin", 1009, "loginResult null");
        }
    }

    /**
     * Logging out happens only when a listener is set; with no listener, a cancel does nothing at
     * all.
     */
    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onCancel();
            LoginManager.getInstance().logOut();
        }
    }

    @Override
    public void onError(FacebookException loginError) {
        if (listener != null) {
            listener.onError(loginError);
        }
        // A null error, or one whose text form is empty, is logged with an empty message rather
        // than skipped.
        ChatLogger.log("EntranceActivity", "facebookLogin", 1010, (loginError != null && !TextUtils.isEmpty(loginError.toString())) ? loginError.toString() : "");
    }
}
