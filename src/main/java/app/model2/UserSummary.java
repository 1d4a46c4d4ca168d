package app.model2;

/**
 * The signed-in user's summary.
 */
public class UserSummary {
}
