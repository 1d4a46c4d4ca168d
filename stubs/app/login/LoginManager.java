package app.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.login.LoginBehavior;

import java.util.Collection;

import app.batch.ResultCallback;
import app.batch.UserInfo2;

/**
 * Stand-in for Facebook Login's LoginManager as the code calls it under app.login (the login
 * service side). The real SDK needs an initialized FacebookSdk with an app id, its login activity
 * and Facebook's servers, none of which exists here, so this plain stand-in answers a login the
 * way a signed-in test user would: the registered callback gets an access token
 * "test-facebook-token:&lt;userId&gt;" for the test user {@link #TEST_USER_ID}, posted on the main
 * thread. CallbackManager and LoginBehavior are the SDK's own classes.
 */
public class LoginManager {
    /** The Facebook user id of the test account the stand-in signs in. */
    public static final String TEST_USER_ID = "100000000000001";
    /** Access tokens are this prefix followed by the user id. */
    public static final String TOKEN_PREFIX = "test-facebook-token:";

    private static final LoginManager INSTANCE = new LoginManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CallbackManager callbackManager;
    private ResultCallback<LoginResponse> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, ResultCallback<LoginResponse> callback) {
        this.callbackManager = callbackManager;
        this.callback = callback;
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        if (this.callbackManager == callbackManager) {
            this.callbackManager = null;
            this.callback = null;
        }
    }

    /** The stand-in signs in the same way whatever the behaviour. */
    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        return this;
    }

    /**
     * Signs the test user in and hands the result to the callback registered at that moment.
     */
    public void logInWithPermissions(Activity activity, Collection<String> permissions) {
        final ResultCallback<LoginResponse> target = callback;
        mainHandler.post(() -> {
            UserInfo2 token = new UserInfo2(TOKEN_PREFIX + TEST_USER_ID, TEST_USER_ID);
            UserInfo2.setCurrent(token);
            if (target != null) {
                target.onSuccess(new LoginResponse(token));
            }
        });
    }

    public void logOut() {
        UserInfo2.setCurrent(null);
    }
}
