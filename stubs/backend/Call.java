/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: one request as a handler sees it,
 * its JSON body and the user its token belongs to.
 */
package backend;

import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;

public final class Call {

    /** A body that isn't the JSON the endpoint takes: answered with HTTP 400. */
    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    /** The Authorization header: the access token the app got at login, or null. */
    public final String token;
    public final String contentType;
    public final byte[] body;

    Call(String token, String contentType, byte[] body) {
        this.token = token;
        this.contentType = contentType;
        this.body = body;
    }

    /** The JSON body read as the app's request class (so its keys are the app's own). */
    public <T> T body(Class<T> type) {
        try {
            T value = Backend.GSON.fromJson(new String(body, StandardCharsets.UTF_8), type);
            if (value == null) {
                throw new BadRequest("empty body");
            }
            return value;
        } catch (JsonParseException e) {
            throw new BadRequest(e.getMessage());
        }
    }

    /** The signed-in user, or an error envelope with {@link Backend#TOKEN_INVALID} when the token is unknown. */
    public State.User user() throws Backend.Failure {
        State.User user = Backend.state().byToken(token);
        if (user == null) {
            throw new Backend.Failure(Backend.TOKEN_INVALID, "not signed in");
        }
        return user;
    }
}
