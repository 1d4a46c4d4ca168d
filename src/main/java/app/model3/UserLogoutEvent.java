package app.model3;

/**
 * Posted when the match dialog closed, so the match screen resumes its video and countdown.
 */
public class UserLogoutEvent {
}
