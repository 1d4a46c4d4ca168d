/*
 * Logs a joined with b under logTag, then wraps file in an OkHttp RequestBody whose media type is
 * parsed from c joined with d. An unparsable type makes parse return null.
 */
package app.util;

import java.io.File;

import app.common2.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class MultipartBodyFactory {

    public static RequestBody createRequestBody(String a, String b, String logTag, String c, String d, File file) {
        String message = new StringBuilder(a)
                .append(b)
                .toString();

        Logger.log(logTag, message);

        MediaType mediaType = MediaType.parse(
                new StringBuilder(c)
                        .append(d)
                        .toString()
        );

        return RequestBody.create(mediaType, file);
    }
}
