package app.model3;

/**
 * Posted after the stored user info was replaced, so its readers reload it.
 */
public class ResetUserInfoEvent {
}
