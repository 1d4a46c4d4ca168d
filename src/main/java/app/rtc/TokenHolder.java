package app.rtc;

import com.renlera.me.android.base.App;

import ui.R;

/**
 * Holds what the RTC engine is created with: the app id, from the string resource agora_app_id.
 */
public class TokenHolder {

    private static final TokenHolder INSTANCE = new TokenHolder();

    private final TokenProvider tokenProvider = new TokenProvider();

    public static TokenHolder getInstance() {
        return INSTANCE;
    }

    public TokenProvider getTokenProvider() {
        return tokenProvider;
    }

    public static class TokenProvider {

        public String getAppId() {
            return App.getInstance().getString(R.string.agora_app_id);
        }
    }
}
