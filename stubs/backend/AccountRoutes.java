/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the account endpoints.
 * Password login (network.stats.StatsApi), quick register, the gender and age step and the
 * Facebook and Google sign-ins (api2.UserApi; the app's register client is missing, its built copy is
 * api2.UserApi), and the avatar upload (app.api5.ApiService). Every sign-in answers app.model2.Settings: the
 * access token, the IM token and the user.
 *
 * <p>Facebook and Google tokens are checked in the formats the sign-in stand-ins issue (app.login.LoginManager:
 * "test-facebook-token:&lt;user ID&gt;"; SignInHubActivity: "test-google-id-token:&lt;e-mail&gt;"); any other
 * token is refused with code 8. The account is found by the Facebook user ID and by the Google e-mail address.
 * Uploaded avatars are kept as files in a temporary folder; the file's URL becomes the user's avatar.
 */
package backend;

import app.model2.Account;
import app.model2.Settings;
import app.request.DeviceBody;
import app.request.LoginResult;
import app.request.ResultBody;
import app.request.SignInRequest;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

final class AccountRoutes {

    static final String FACEBOOK_TOKEN_PREFIX = "test-facebook-token:";
    static final String GOOGLE_TOKEN_PREFIX = "test-google-id-token:";

    private static File files;

    private AccountRoutes() {
    }

    static void register() {
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/YGMIUkYIN7KzFjLeYjf0tw==", "queryStats", AccountRoutes::queryStats);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/LGuVnzLKi3ioF8neUQSsKg==", "fetchUserProfile", AccountRoutes::fetchUserProfile);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/qQMhEPPn5Ct5XrWXLjvypw==", "fetchUserStatus", AccountRoutes::fetchUserStatus);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/Oc2jhrxhDDSHwsa7wd2xioLwrnFt4oJmYVCH3kCTkbM=", "fetchUserList", AccountRoutes::fetchUserList);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/I7o2IwNbEKx4tjp_gkDplK3aGBGFI5Tm5Q5TzoLoqi0=", "fetchFeed", AccountRoutes::fetchFeed);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/5DEuhTnF6QIbr1dpMe9E1yErcI8scepWDFxB2TZk3ME=", "uploadIcon", AccountRoutes::uploadIcon);
    }

    /** Password login: account ID and password. */
    static Settings queryStats(Call call) throws Backend.Failure {
        LoginResult request = call.body(LoginResult.class);
        State.User user = Backend.state().byAccount(request.token);
        if (user == null || user.password == null || !user.password.equals(request.password)) {
            throw new Backend.Failure(Backend.CREDENTIALS_REJECTED, "wrong account or password");
        }
        return signIn(user);
    }

    /** Quick register: age, gender and the device's advertising ID; one account per device. */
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

    /** Gender and age of the signed-in user (after a 3rd-party sign-up). */
    static Object fetchUserStatus(Call call) throws Backend.Failure {
        State.User user = call.user();
        setProfile(user, call.body(ResultBody.class));
        return null;
    }

    /** Facebook sign-in: the Facebook access token and user ID; a new Facebook user gets an account. */
    static Settings fetchUserList(Call call) throws Backend.Failure {
        SignInRequest request = call.body(SignInRequest.class);
        String facebookId = tokenSubject(request.username, FACEBOOK_TOKEN_PREFIX);
        if (empty(facebookId) || (!empty(request.password) && !facebookId.equals(request.password))) {
            throw new Backend.Failure(Backend.CREDENTIALS_REJECTED, "Facebook token refused");
        }
        for (State.User user : Backend.state().users) {
            if (facebookId.equals(user.facebookId)) {
                return signIn(user);
            }
        }
        State.User user = Backend.state().newUser();
        user.facebookId = facebookId;
        return signIn(user);
    }

    /** Google sign-in: the Google ID token; a new Google user gets an account. */
    static Settings fetchFeed(Call call) throws Backend.Failure {
        DeviceBody request = call.body(DeviceBody.class);
        String email = tokenSubject(request.model, GOOGLE_TOKEN_PREFIX);
        if (empty(email) || !email.contains("@")) {
            throw new Backend.Failure(Backend.CREDENTIALS_REJECTED, "Google token refused");
        }
        for (State.User user : Backend.state().users) {
            if (email.equals(user.googleId)) {
                return signIn(user);
            }
        }
        State.User user = Backend.state().newUser();
        user.googleId = email;
        return signIn(user);
    }

    /** Avatar upload: the image in the multipart part "icon" becomes the signed-in user's avatar. */
    static Object uploadIcon(Call call) throws Backend.Failure {
        State.User user = call.user();
        byte[] image = call.part("icon");
        if (image == null || image.length == 0) {
            throw new Call.BadRequest("no image in part icon");
        }
        try {
            if (files == null) {
                files = Files.createTempDirectory("backend-files").toFile();
                files.deleteOnExit();
            }
            File file = new File(files, "avatar-" + user.id + "-" + State.randomString(8));
            Files.write(file.toPath(), image);
            file.deleteOnExit();
            user.avatarUrl = file.toURI().toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return null;
    }

    /** What a sign-in token names (user ID or e-mail), or null when it isn't one of the stand-in's tokens. */
    static String tokenSubject(String token, String prefix) {
        return token != null && token.startsWith(prefix) ? token.substring(prefix.length()) : null;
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
