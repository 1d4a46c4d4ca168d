package bridge;

import android.app.Activity;
import android.content.Context;

/**
 * What the chat and call modules ask of the app: its VIP, recharge and profile screens and its
 * event reports. The app hands its implementation to AppBridge at start.
 */
public interface Navigator {

    /**
     * Opens the VIP page; from tells the page where the user came from.
     */
    void openVip(Context context, String from);

    /**
     * The source reported with the next VIP page visit.
     */
    void setVipSource(String source);

    /**
     * Opens the diamond recharge page.
     */
    void openRecharge(Context context);

    void openUserInfo(Context context, String userId, long id);

    /**
     * Opens the options for a chat partner (block, report).
     */
    void openUserOptions(Context context, String userId);

    /**
     * Reports an event of a strategy message (a QA prompt, a cover video ...).
     */
    void reportQaEvent(String uuid, String event, int strategyId, int userId);

    void onEvent(String event);

    void onCallConnected(Activity activity);

    /**
     * The chat module's call rating page is showing.
     */
    void register(Activity activity);
}
