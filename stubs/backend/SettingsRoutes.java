/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the settings endpoints:
 * heartbeat, membership state, notices, 3rd-party bindings and passwords (keys K15, K18, K28, K29, K31, K37,
 * K48-K52).
 * Register each endpoint in {@link #register()} as the core's class comment says.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

import app.model2.Preferences;
import app.model2.Timestamp;
import app.model2.Toggle;
import app.request.AgeBody;

final class SettingsRoutes {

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
    }

    /** K15 heartbeat: the caller was online for the interval the body gives, in seconds. */
    static Object heartbeat(Call call) throws Backend.Failure {
        State.User user = call.user();
        AgeBody body = call.body(AgeBody.class);
        PresenceState presence = Backend.state().area(PresenceState.class);
        presence.onlineSeconds.merge(user.id, body.age, Integer::sum);
        return null;
    }

    /** K18 membership (app.net3.ConfigService): whether the caller is VIP now, and until when. */
    static Timestamp fetchMembership(Call call) throws Backend.Failure {
        State.User user = call.user();
        PayState pay = Backend.state().area(PayState.class);
        Timestamp membership = new Timestamp();
        membership.enabled = pay.isVip(user.id);
        membership.millis = pay.vipUntil(user.id);
        return membership;
    }

    /** K29 (Mine tab) whether to ask the user to bind a phone: while no phone is bound to the account. */
    static Preferences fetchBindPhoneFlag(Call call) throws Backend.Failure {
        State.User user = call.user();
        Preferences preferences = new Preferences();
        preferences.notifications = Backend.state().area(ProfileState.class).of(user).phone == null;
        return preferences;
    }

    /** K28 (Mine tab) how many of the caller's system notices are unread. */
    static Integer fetchCount(Call call) throws Backend.Failure {
        State.User user = call.user();
        return Backend.state().area(NoticeState.class).unread(user.id);
    }

    /** K31 (Mine tab, account screen) whether the account is linked to Facebook and to Google. */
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
}
