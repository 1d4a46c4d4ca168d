/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the settings endpoints:
 * membership state, notices, 3rd-party bindings and passwords.
 * Register each endpoint in {@link #register()} as the core's class comment says.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

import app.model2.NotificationPage;
import app.model2.Preferences;
import app.model2.Timestamp;
import app.model2.Toggle;
import app.request.AgeBody;
import app.request.CodeBody;
import app.request.Credentials;
import app.request.Dimensions;
import app.request.DeviceBody;
import app.request.PasswordBody;
import app.request.SignInRequest;

final class SettingsRoutes {

    /** The link asked to be removed is the account's last way to sign in (UserInfoActivity checks 63). */
    static final int LAST_SIGN_IN = 63;

    private SettingsRoutes() {
    }

    static void register() {
        Backend.route("/c77JlRBKLFNX2oAmFbZ1Zg==/jx7_oKn7y_ZCkk8R5-I7wQ==", "submitFollow", SettingsRoutes::heartbeat);
        Backend.route("/qmTsiuPPBbKiT0GuxRKwIg==/pj8GDx7HuYOFYd9t_QGSdwf6JUe5CHeVQldsC1Y4CD4=", "fetchConfig",
                SettingsRoutes::fetchMembership);
        Backend.route("/Ka_oD7z2x6WKVd5intQx2w==/ab6Q-23A8_RunIyJKUGCQg==", "fetchCount", SettingsRoutes::fetchCount);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/z2yllTD-55URLvkuHPwEJP3AkfU4N5UWNoPRHH3SS-Y=", "fetchConfig",
                SettingsRoutes::fetchBindPhoneFlag);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/78UXxNydKAx3HdacR2yFrqLi_ckhdUFA4PmdchEdHbA=", "fetchBanner",
                SettingsRoutes::fetchBanner);
        Backend.route("/Ka_oD7z2x6WKVd5intQx2w==/vyVCWTXykVC0UDfyMQiFlCErcI8scepWDFxB2TZk3ME=", "fetchItemDetail",
                SettingsRoutes::fetchNotices);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/h-ztisCF7_xn79Vcm4yWKDcpZH5tgio1kkZGY_yCuQ8=", "signIn",
                SettingsRoutes::changePassword);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/DlRcMSd5R91LgOSwIgmZvRKfXVtJDARl8GXnu5riQW8=", "removeAccount",
                SettingsRoutes::setPassword);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R2RC7pBZhIpUvd7CEJiq8kk=", "cancelOrderRequest",
                SettingsRoutes::linkFacebook);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R26SIlHPpIybivyGAuJ6M-0=", "signOut",
                SettingsRoutes::linkGoogle);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/PB32txJrefg3FhEUXGRCOfoMR6sQQj7wldnw3GwZSfc=", "saveDraftContent",
                SettingsRoutes::unlink);
    }

    /** Heartbeat: the caller was online for the interval the body gives, in seconds. */
    static Object heartbeat(Call call) throws Backend.Failure {
        State.User user = call.user();
        AgeBody body = call.body(AgeBody.class);
        PresenceState presence = Backend.state().area(PresenceState.class);
        presence.onlineSeconds.merge(user.id, body.age, Integer::sum);
        return null;
    }

    /** Membership (app.net3.ConfigService): whether the caller is VIP now, and until when. */
    static Timestamp fetchMembership(Call call) throws Backend.Failure {
        State.User user = call.user();
        PayState pay = Backend.state().area(PayState.class);
        Timestamp membership = new Timestamp();
        membership.enabled = pay.isVip(user.id);
        membership.millis = pay.vipUntil(user.id);
        return membership;
    }

    /** For the Mine tab: whether to ask the user to bind a phone: while no phone is bound to the account. */
    static Preferences fetchBindPhoneFlag(Call call) throws Backend.Failure {
        State.User user = call.user();
        Preferences preferences = new Preferences();
        preferences.notifications = Backend.state().area(ProfileState.class).of(user).phone == null;
        return preferences;
    }

    /** For the Mine tab: how many of the caller's system notices are unread. */
    static Integer fetchCount(Call call) throws Backend.Failure {
        State.User user = call.user();
        return Backend.state().area(NoticeState.class).unread(user.id);
    }

    /** For the Mine tab and the account screen: whether the account is linked to Facebook and to Google. */
    static List<Toggle> fetchBanner(Call call) throws Backend.Failure {
        State.User user = call.user();
        List<Toggle> links = new ArrayList<>();
        links.add(toggle("facebook", user.facebookId != null));
        links.add(toggle("google", user.googleId != null));
        return links;
    }

    private static Toggle toggle(String key, boolean on) {
        Toggle toggle = new Toggle();
        toggle.key = key;
        toggle.on = on;
        return toggle;
    }

    /** One page (page from 1, size per page) of the caller's notices, newest first; they count as read now. */
    static NotificationPage fetchNotices(Call call) throws Backend.Failure {
        State.User user = call.user();
        Dimensions request = call.body(Dimensions.class);
        List<NoticeState.Notice> mine = new ArrayList<>();
        for (NoticeState.Notice notice : Backend.state().area(NoticeState.class).notices) {
            if (notice.userId == user.id) {
                mine.add(0, notice);
            }
        }
        NotificationPage page = new NotificationPage();
        page.notifications = new ArrayList<>();
        int from = Math.max(request.page - 1, 0) * request.size;
        for (int i = from; i < Math.min(from + request.size, mine.size()); i++) {
            NoticeState.Notice notice = mine.get(i);
            notice.read = true;
            NotificationPage.Notification2 item = new NotificationPage.Notification2();
            item.content = notice.text;
            item.createTime = notice.time;
            page.notifications.add(item);
        }
        return page;
    }

    /** Change password: the app sends the old password as password and the new one as username. */
    static Object changePassword(Call call) throws Backend.Failure {
        State.User user = call.user();
        Credentials request = call.body(Credentials.class);
        if (user.password == null || !user.password.equals(request.password)) {
            throw new Backend.Failure(Backend.CREDENTIALS_REJECTED, "old password is wrong");
        }
        user.password = request.username;
        return null;
    }

    /** A first password for an account signed up through Facebook or Google. */
    static Object setPassword(Call call) throws Backend.Failure {
        call.user().password = call.body(PasswordBody.class).password;
        return null;
    }

    /** Link the Facebook account of the token (as the sign-in stand-in issues it) to the caller. */
    static Object linkFacebook(Call call) throws Backend.Failure {
        State.User user = call.user();
        SignInRequest request = call.body(SignInRequest.class);
        String facebookId = AccountRoutes.tokenSubject(request.username, AccountRoutes.FACEBOOK_TOKEN_PREFIX);
        if (facebookId == null || facebookId.isEmpty() || linkedElsewhere(user, facebookId, null)) {
            throw new Backend.Failure(Backend.CREDENTIALS_REJECTED, "Facebook token refused or linked to another account");
        }
        user.facebookId = facebookId;
        return null;
    }

    /** Link the Google account of the ID token to the caller. */
    static Object linkGoogle(Call call) throws Backend.Failure {
        State.User user = call.user();
        String email = AccountRoutes.tokenSubject(call.body(DeviceBody.class).model, AccountRoutes.GOOGLE_TOKEN_PREFIX);
        if (email == null || !email.contains("@") || linkedElsewhere(user, null, email)) {
            throw new Backend.Failure(Backend.CREDENTIALS_REJECTED, "Google token refused or linked to another account");
        }
        user.googleId = email;
        return null;
    }

    /** Unlink "facebook" or "google", unless it is the only way left to sign in to the account. */
    static Object unlink(Call call) throws Backend.Failure {
        State.User user = call.user();
        String key = call.body(CodeBody.class).code;
        boolean facebook = "facebook".equals(key);
        if (!facebook && !"google".equals(key)) {
            throw new Call.BadRequest("unknown link " + key);
        }
        String other = facebook ? user.googleId : user.facebookId;
        if (user.password == null && other == null) {
            throw new Backend.Failure(LAST_SIGN_IN, "the account would have no way to sign in");
        }
        if (facebook) {
            user.facebookId = null;
        } else {
            user.googleId = null;
        }
        return null;
    }

    private static boolean linkedElsewhere(State.User user, String facebookId, String email) {
        for (State.User other : Backend.state().users) {
            if (other != user && ((facebookId != null && facebookId.equals(other.facebookId))
                    || (email != null && email.equals(other.googleId)))) {
                return true;
            }
        }
        return false;
    }
}
