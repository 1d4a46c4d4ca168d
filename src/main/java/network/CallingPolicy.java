package network;

import app.core.CallbackManager;

/**
 * Whether the signed-in user may take a call: the server's may-I-call check, the one the screens
 * that start calls ask (CallbackManager.login), here asked by the call screen before it answers an
 * incoming call.
 */
public class CallingPolicy {

    public static class ChatStore {
        private static final ChatStore INSTANCE = new ChatStore();

        public static ChatStore getInstance() {
            return INSTANCE;
        }

        /**
         * Asks whether the call with account of type (videoChat or voiceChat) is allowed; owner keys
         * the callback in CallbackManager, tag names the asking screen.
         */
        public void checkCallingAllowed(String owner, String tag, String account, String type,
                                        CallbackManager.LoginCallback callback) {
            CallbackManager.getInstance().login(owner, account, type, callback);
        }
    }
}
