/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: one request as a handler sees it,
 * its JSON body and the user its token belongs to.
 */
package backend;

import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /**
     * The content of the multipart form part with this name, or null when there is none. The app's uploads
     * send the file wrapped in a multipart body of its own as the content of that part; the inner part of
     * the same name, the file itself, is then returned.
     */
    public byte[] part(String name) {
        return part(contentType, body, name);
    }

    private static byte[] part(String type, byte[] data, String name) {
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0 || !type.startsWith("multipart/")) {
            return null;
        }
        String delimiter = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        for (String piece : new String(data, StandardCharsets.ISO_8859_1).split(Pattern.quote(delimiter))) {
            int headerEnd = piece.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !piece.substring(0, headerEnd).contains("name=\"" + name + "\"")) {
                continue;
            }
            // The content ends with the CRLF that comes before the next delimiter.
            byte[] content = piece.substring(headerEnd + 4, piece.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher partType = Pattern.compile("(?i)content-type: *([^\r\n]+)").matcher(piece.substring(0, headerEnd));
            byte[] inner = partType.find() ? part(partType.group(1).trim(), content, name) : null;
            return inner != null ? inner : content;
        }
        return null;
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
