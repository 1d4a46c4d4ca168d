package app.batch;

/**
 * Stand-in for Facebook's FacebookAuthorizationException under the invented name
 * AuthCancelException.
 */
public class AuthCancelException extends com.facebook.FacebookException {
}
