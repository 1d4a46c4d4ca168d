package call;

/**
 * Process-wide call state. The screens that show a call (the call pages, the incoming recorded-video
 * page) mark it while they are up, and the launchers and chat screens ask it before starting another
 * call or showing an incoming one.
 */
public class CallModule {

    /**
     * One busy flag under the names the screens use: set while any call screen is shown or an
     * incoming call is being launched, cleared when that screen ends.
     */
    public static class CallManager {
        private static final CallManager INSTANCE = new CallManager();

        /** Written from timer threads of the call launchers as well as the main thread. */
        private volatile boolean inCall;
        /** The IM account whose chat screen is open, or MsgService.MSG_CHATTING_ACCOUNT_NONE. */
        private volatile String currentAccount;

        public static CallManager getInstance() {
            return INSTANCE;
        }

        public static CallManager get() {
            return INSTANCE;
        }

        public static class Holder {
            public static CallManager getInstance() {
                return INSTANCE;
            }
        }

        public static class CallManagerHolder {
            public static CallManager getInstance() {
                return INSTANCE;
            }
        }

        public static class Companion {
            public static CallManager getInstance() {
                return INSTANCE;
            }
        }

        public boolean isInCall() {
            return inCall;
        }

        public boolean isCalling() {
            return inCall;
        }

        public boolean isBusy() {
            return inCall;
        }

        public void setInCall(boolean inCall) {
            this.inCall = inCall;
        }

        public void setCalling(boolean calling) {
            this.inCall = calling;
        }

        public void setInCallPage(boolean inCallPage) {
            this.inCall = inCallPage;
        }

        public void setCurrentAccount(String currentAccount) {
            this.currentAccount = currentAccount;
        }
    }
}
