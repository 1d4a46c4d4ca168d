package network;

import app.account2.UserSession;
import app.model2.Account;

/**
 * The signed-in user as the call screens need it: the login ID, the numeric user id (also the uid in
 * the RTC channel) and the IM account, read from what the login saved in UserSession.
 */
public class AccountManager {

    public static class ChatServiceRegistry {
        private static final AccountManager INSTANCE = new AccountManager();

        public static AccountManager getInstance() {
            return INSTANCE;
        }
    }

    public LoginInfo getLoginInfo() {
        return new LoginInfo();
    }

    public static class LoginInfo {

        /** The account ID typed at login. */
        public String getAccount() {
            return UserSession.getInstance().getAccount();
        }

        public User getUser() {
            Account account = UserSession.getInstance().getUserInfo();
            User user = new User();
            if (account != null) {
                user.userId = account.accountId;
                user.imAccid = account.token;
            }
            return user;
        }
    }

    public static class User {
        public long userId;
        public String imAccid;
    }
}
