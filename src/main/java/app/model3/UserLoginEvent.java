package app.model3;

/**
 * Posted when the server no longer accepts the session's token; the main screen answers it by
 * logging out.
 */
public class UserLoginEvent {
}
