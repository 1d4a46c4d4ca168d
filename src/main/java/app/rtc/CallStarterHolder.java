package app.rtc;

import app.api5.ApiClient;
import app.model2.ApiResponse;
import app.model2.Token;
import app.model4.TokenData;
import app.net3.ApiCallback;
import app.request.TypeValue;

/**
 * Gives AgoraRTCCallImpl the RTC token of the signed-in user before it joins a call's channel; the
 * server issues it.
 */
public class CallStarterHolder {

    private static final CallStarterHolder INSTANCE = new CallStarterHolder();

    private final CallStarter callStarter = new CallStarter();

    public static CallStarterHolder getInstance() {
        return INSTANCE;
    }

    public CallStarter getCallStarter() {
        return callStarter;
    }

    public static class CallStarter {

        /**
         * Asks the server for an RTC token and answers on the main thread: the token through
         * callback.onFailure(TokenData), a failed request through callback.onSuccess().
         */
        public void fetchToken(String channelName, String extra, final TokenCallback callback) {
            ApiClient.getInstance().getApi().fetchChannels(new TypeValue(TypeValue.FIRST_KIND))
                    .subscribeWith(new ApiCallback<ApiResponse<Token>>() {
                        @Override
                        public void onSuccess(ApiResponse<Token> response) {
                            if (response.data == null || response.data.value == null) {
                                callback.onSuccess();
                                return;
                            }
                            TokenData data = new TokenData();
                            data.token = response.data.value;
                            callback.onFailure(data);
                        }

                        @Override
                        public void onError(int code, String message) {
                            callback.onSuccess();
                        }
                    });
        }
    }
}
