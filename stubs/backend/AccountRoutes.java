/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the account endpoints, keys K1-K5
 * of the team's plan. Password login (network.stats.StatsApi), quick register, the gender and age step and the
 * Facebook and Google sign-ins (api2.UserApi; the app's register client is missing, its built copy is
 * api2.UserApi). Every sign-in answers app.model2.Settings: the access token, the IM token and the user.
 *
 * <p>Facebook and Google tokens: any non-empty token is accepted for now, until the sign-in stand-ins
 * document their token format; the account is found by the Facebook user ID (or the token when there is
 * none) and by the Google ID token.
 */
package backend;

import app.model2.Account;
import app.model2.Settings;
import app.request.DeviceBody;
import app.request.LoginResult;
import app.request.ResultBody;
import app.request.SignInRequest;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register() {
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/YGMIUkYIN7KzFjLeYjf0tw==", "queryStats", AccountRoutes::queryStats);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/LGuVnzLKi3ioF8neUQSsKg==", "fetchUserProfile", AccountRoutes::fetchUserProfile);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/qQMhEPPn5Ct5XrWXLjvypw==", "fetchUserStatus", AccountRoutes::fetchUserStatus);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/Oc2jhrxhDDSHwsa7wd2xioLwrnFt4oJmYVCH3kCTkbM=", "fetchUserList", AccountRoutes::fetchUserList);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/I7o2IwNbEKx4tjp_gkDplK3aGBGFI5Tm5Q5TzoLoqi0=", "fetchFeed", AccountRoutes::fetchFeed);
    }

    /** K1 password login: account ID and password. */
    static Settings queryStats(Call call) throws Backend.Failure {
        LoginResult request = call.body(LoginResult.class);
        State.User user = Backend.state().byAccount(request.token);
        if (user == null || user.password == null || !user.password.equals(request.password)) {
            throw new Backend.Failure(Backend.CREDENTIALS_REJECTED, "wrong account or password");
        }
        return signIn(user);
    }

    /** K2 quick register: age, gender and the device's advertising ID; one account per device. */
    static Settings fetchUserProfile(Call call) throws Backend.Failure {
        ResultBody request = call.body(ResultBody.class);
        State state = Backend.state();
        if (!empty(request.extra)) {
            for (State.User other : state.users) {
                if (request.extra.equals(other.device)) {
                    throw new Backend.Failure(Backend.DEVICE_USED, "this device already has an account");
                }
            }
        }
        State.User user = state.newUser();
        user.password = State.randomString(8);
        user.device = request.extra;
        setProfile(user, request);
        return signIn(user);
    }

    /** K3 gender and age of the signed-in user (after a 3rd-party sign-up). */
    static Object fetchUserStatus(Call call) throws Backend.Failure {
        State.User user = call.user();
        setProfile(user, call.body(ResultBody.class));
        return null;
    }

    /** K4 Facebook sign-in: the Facebook access token and user ID; a new Facebook user gets an account. */
    static Settings fetchUserList(Call call) throws Backend.Failure {
        SignInRequest request = call.body(SignInRequest.class);
        if (empty(request.username)) {
            throw new Backend.Failure(Backend.CREDENTIALS_REJECTED, "no Facebook token");
        }
        String facebookId = empty(request.password) ? request.username : request.password;
        for (State.User user : Backend.state().users) {
            if (facebookId.equals(user.facebookId)) {
                return signIn(user);
            }
        }
        State.User user = Backend.state().newUser();
        user.facebookId = facebookId;
        return signIn(user);
    }

    /** K5 Google sign-in: the Google ID token; a new Google user gets an account. */
    static Settings fetchFeed(Call call) throws Backend.Failure {
        DeviceBody request = call.body(DeviceBody.class);
        if (empty(request.model)) {
            throw new Backend.Failure(Backend.CREDENTIALS_REJECTED, "no Google token");
        }
        for (State.User user : Backend.state().users) {
            if (request.model.equals(user.googleId)) {
                return signIn(user);
            }
        }
        State.User user = Backend.state().newUser();
        user.googleId = request.model;
        return signIn(user);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** The register form as the app sends it: the age in code, the gender in message. */
    private static void setProfile(State.User user, ResultBody request) {
        user.age = request.code;
        user.gender = request.message;
        user.profileComplete = true;
    }

    /** New tokens, and the answer the app saves after login (UserSession.saveLoginInfo*). */
    private static Settings signIn(State.User user) {
        Backend.state().issueTokens(user);
        Settings settings = new Settings();
        settings.title = user.accessToken;
        settings.summary = user.imToken;
        settings.visible = user.profileComplete;
        settings.locked = user.password != null;
        settings.detail = account(user);
        return settings;
    }

    /** The user as the app's Account model holds it. */
    static Account account(State.User user) {
        Account account = new Account();
        account.accountId = user.id;
        account.username = String.valueOf(user.id);
        account.token = user.imAccid;
        account.path = user.account;
        account.scheme = user.password;
        account.language = user.gender;
        account.level = user.age;
        account.sessionKey = user.country;
        account.host = user.nickname;
        account.userAgent = user.avatarUrl;
        return account;
    }
}
