package app.batch;

/**
 * Stand-in for Facebook's AccessToken under the invented name UserInfo2: the token string and the
 * Facebook user id it belongs to, read as fields; getCurrent() is the token of the signed-in user
 * (AccessToken.getCurrentAccessToken()), set by the login stand-in and cleared at log out.
 */
public class UserInfo2 {
    private static UserInfo2 current;

    public final String token;
    public final String userId;

    public UserInfo2(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static UserInfo2 getCurrent() {
        return current;
    }

    public static void setCurrent(UserInfo2 token) {
        current = token;
    }
}
