/*
 * Wraps the login manager for a Facebook sign-in. login registers a fresh callback manager with a
 * listener-backed callback, logInWithPermissions starts the sign-in for an activity, and
 * onActivityResult forwards the activity's result to that callback manager. login must run before
 * onActivityResult, or the result is dropped because the field is still null.
 */
package app.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import com.facebook.CallbackManager;
import com.facebook.login.LoginBehavior;
import app.login.LoginManager;

public class FacebookLogin {
    /**
     * Read permissions requested by logInWithPermissions.
     */
    public List<String> permissions = Arrays.asList("public_profile", "user_gender");
    public CallbackManager loginManager;

    public static FacebookLogin getInstance() {
        return FacebookLoginHolder.getInstance();
    }

    /**
     * Each call replaces the stored callback manager, so a later unregisterCallback removes only
     * the most recent one.
     */
    public void login(LoginListener loginListener) {
        loginManager = CallbackManager.Factory.create();
        if (loginManager != null) {
            LoginManager.getInstance().registerCallback(loginManager, new FacebookLoginCallback(loginListener));
        }
    }

    public void logInWithPermissions(Activity activity) {
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        LoginManager.getInstance().logInWithPermissions(activity, permissions);
    }

    public void logOut() {
        LoginManager.getInstance().logOut();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != loginManager) {
            loginManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void unregisterCallback() {
        if (loginManager != null) {
            LoginManager.getInstance().unregisterCallback(loginManager);
        }
    }

    public static class FacebookLoginHolder {
        public static FacebookLogin INSTANCE = new FacebookLogin();

        public static FacebookLogin getInstance() {
            return INSTANCE;
        }
    }
}
