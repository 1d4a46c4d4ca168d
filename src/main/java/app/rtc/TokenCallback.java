package app.rtc;

import app.model4.TokenData;

/**
 * Answer of an RTC token request. The token arrives through onFailure(TokenData); onSuccess carries no
 * token and means the request failed (AgoraRTCCallImpl reads both this way).
 */
public interface TokenCallback {

    void onSuccess();

    void onFailure(TokenData data);
}
