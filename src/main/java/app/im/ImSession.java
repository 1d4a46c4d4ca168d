package app.im;

import app.model.ConfigEntry;
import app.model.UserProfile;

/**
 * 全局session
 */
public interface ImSession {
    /**
     * get token
     *
     * @return userToken
     */
    String getSessionToken();

    /**
     * get账号id
     *
     * @return userID
     */
    String getUserId();

    /**
     * get账号
     *
     * @return userName
     */
    String getAccount();

    /**
     * get个人Settings
     *
     * @return Settings
     */
    ConfigEntry getSettings();

    /**
     * get个人信息
     *
     * @return UserInfo
     */
    UserProfile getUserInfo();
}
