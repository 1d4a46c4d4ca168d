package app.core;

import android.app.Activity;
import android.content.Intent;

import app.account2.UserSession;
import app.model3.UserLoginEvent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.greenrobot.eventbus.EventBus;

/**
 * Ends the signed-in session: the IM login, the saved login of UserSession and every open screen,
 * then opens the launcher screen again.
 */
public class LogoutManager {

    public static final LogoutManager instance = new LogoutManager();

    public static LogoutManager getInstance() {
        return instance;
    }

    /**
     * Asks the main screen to log out, for a request the server refused because it no longer
     * knows the token.
     */
    public void postLogoutEvent() {
        EventBus.getDefault().post(new UserLoginEvent());
    }

    public void logout(Activity activity) {
        NIMClient.getService(AuthService.class).logout();
        UserSession.getInstance().clearLoginInfo();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        ActivityStack.getInstance().finishAll();
    }
}
