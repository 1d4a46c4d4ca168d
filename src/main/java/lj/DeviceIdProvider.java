package lj;

import network.AccountManager;

/**
 * The session the call launchers check a delayed launch against: a launch prepared for one signed-in
 * account is dropped once another account is signed in.
 */
public class DeviceIdProvider {

    public static class Session {
        private static final Session INSTANCE = new Session();

        public static Session get() {
            return INSTANCE;
        }

        public AccountManager.LoginInfo getCurrentUser() {
            return AccountManager.ChatServiceRegistry.getInstance().getLoginInfo();
        }
    }
}
