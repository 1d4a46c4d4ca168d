package call;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Process-wide call state. The screens that show a call (the call pages, the incoming recorded-video
 * page) mark it while they are up, and the launchers and chat screens ask it before starting another
 * call or showing an incoming one.
 */
public class CallModule {

    /**
     * Busy state under the names the screens use. A call page (audio or video) marks itself open
     * for as long as it exists; the launchers and the recorded-call page mark a call being shown
     * and clear it when it ends. Either makes the user busy.
     */
    public static class CallManager {
        private static final CallManager INSTANCE = new CallManager();

        /** Written from timer threads of the call launchers as well as the main thread. */
        private volatile boolean inCall;
        private volatile boolean inCallPage;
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
            return inCall || inCallPage;
        }

        public boolean isCalling() {
            return inCall || inCallPage;
        }

        public boolean isBusy() {
            return inCall || inCallPage;
        }

        public void setInCall(boolean inCall) {
            this.inCall = inCall;
        }

        public void setCalling(boolean calling) {
            this.inCall = calling;
        }

        public void setInCallPage(boolean inCallPage) {
            this.inCallPage = inCallPage;
        }

        public void setCurrentAccount(String currentAccount) {
            this.currentAccount = currentAccount;
            NIMClient.getService(MsgService.class).setChattingAccount(currentAccount, SessionTypeEnum.P2P);
        }
    }
}
