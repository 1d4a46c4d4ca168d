package app.login;

/**
 * Stand-in for Facebook Login's LoginResult under the invented name LoginResponse: the access
 * token of a successful login, read as the field userInfo.
 */
public class LoginResponse {
    public final app.batch.UserInfo2 userInfo;

    public LoginResponse(app.batch.UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }
}
