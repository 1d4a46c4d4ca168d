/*
 * Holds one process-wide ImSession, reached through a holder singleton. The session stays null
 * until setSession injects the login data, so getSession callers must allow for null before then.
 */
package app.im;

/**
 * 全局session管理
 */
public class SessionManager {
    public static class ChatServiceRegistry {
        public static SessionManager INSTANCE = new SessionManager();

        public static SessionManager getInstance() {
            return INSTANCE;
        }
    }

    // 注入登录数据
    public ImSession session;

    public static SessionManager getInstance() {
        return ChatServiceRegistry.getInstance();
    }

    public ImSession getSession() {
        return session;
    }

    public void setSession(ImSession session) {
        this.session = session;
    }
}
