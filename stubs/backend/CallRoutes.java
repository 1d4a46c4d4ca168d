/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the call endpoints: the may-I-call
 * check, RTC tokens, per-minute call billing and the video call's quick replies ({@link CallState}).
 *
 * <p>Calls are for VIP users and cost diamonds by the minute ({@link #pricePerMinute}); balances and VIP state
 * are the payment area's ({@link PayState}). The check answers allowed when the user is VIP and can pay a
 * minute, and says which of the two is missing otherwise. Billing charges a minute per request and refuses
 * with {@link #NOT_ENOUGH_DIAMONDS} or {@link #VIP_EXPIRED}, the codes the call screens check.
 */
package backend;

import app.dto.SyncRequest;
import app.model2.Flags;
import app.model2.Token;
import app.model4.SyncResult;
import app.request.ChatSession;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rtc.ConsumeManager;

final class CallRoutes {

    /** A charge the user's diamonds don't cover. */
    static final int NOT_ENOUGH_DIAMONDS = 9;
    /** A charge for a user whose VIP ended. */
    static final int VIP_EXPIRED = 35;

    private CallRoutes() {
    }

    static void register() {
        Backend.route("/qmTsiuPPBbKiT0GuxRKwIg==/0ocHBJYr9ctjgmYmN1zjLCErcI8scepWDFxB2TZk3ME=", "submitCharge", CallRoutes::submitCharge);
        Backend.route("/qmTsiuPPBbKiT0GuxRKwIg==/Qkwtcy5U_C-wP9vDiMS7WpLZHPj1t6QGCrCx2SsDX78=", "fetchChannels", CallRoutes::fetchChannels);
        Backend.route("/call/consume", "consume", CallRoutes::consume);
        Backend.route("/chat/quick", "syncMessages", CallRoutes::syncMessages);
    }

    /** Diamonds a minute of a call of this type (videoChat or voiceChat) costs. */
    static int pricePerMinute(String type) {
        return "voiceChat".equals(type) ? 30 : 60;
    }

    /** May the user call the account in the request (its id) with the type (its title)? */
    static Flags submitCharge(Call call) throws Backend.Failure {
        State.User user = call.user();
        ChatSession request = call.body(ChatSession.class);
        return check(user, (String) read(request, "title"));
    }

    /**
     * The may-I-call answer for a call of type: trial is VIP, premium is a minute's diamonds, beta
     * (allowed) is both.
     */
    static Flags check(State.User user, String type) {
        PayState pay = Backend.state().area(PayState.class);
        Flags flags = new Flags();
        flags.trial = pay.isVip(user.id);
        flags.premium = pay.diamonds(user.id) >= pricePerMinute(type);
        flags.beta = flags.trial && flags.premium;
        return flags;
    }

    /** An RTC token for the signed-in user. */
    static Token fetchChannels(Call call) throws Backend.Failure {
        call.user();
        Token token = new Token();
        token.value = State.randomString(32);
        return token;
    }

    /** Charges the signed-in user one minute of a connected call; answers the diamonds left. */
    static Integer consume(Call call) throws Backend.Failure {
        State.User user = call.user();
        ConsumeManager.ConsumeRequest request = call.body(ConsumeManager.ConsumeRequest.class);
        PayState pay = Backend.state().area(PayState.class);
        if (!pay.isVip(user.id)) {
            throw new Backend.Failure(VIP_EXPIRED, "VIP expired");
        }
        if (!pay.spendDiamonds(user.id, pricePerMinute(request.type))) {
            throw new Backend.Failure(NOT_ENOUGH_DIAMONDS, "not enough diamonds");
        }
        return pay.diamonds(user.id);
    }

    /** The quick replies of the type asked for; none for a type the server holds none of. */
    static SyncResult syncMessages(Call call) throws Backend.Failure {
        call.user();
        SyncRequest request = call.body(SyncRequest.class);
        SyncResult result = new SyncResult();
        result.tags = new ArrayList<>(Backend.state().area(CallState.class).quickReplies.getOrDefault(request.type, List.of()));
        return result;
    }

    /** A field of a request class that keeps its fields private. */
    private static Object read(Object request, String name) {
        try {
            Field field = request.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(request);
        } catch (ReflectiveOperationException e) {
            throw new Call.BadRequest(e.getMessage());
        }
    }
}
