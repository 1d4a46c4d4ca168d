package app.batch;

/**
 * Stand-in for Facebook's FacebookException under the invented name LoginError.
 */
public class LoginError extends RuntimeException {
}
