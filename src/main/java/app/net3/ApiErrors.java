/*
 * Maps throwables from the RxJava network chain to ApiException, which pairs an int code with a
 * message for ApiCallback to pass to its error hooks. toApiException checks the throwable's type
 * in a fixed order and picks a code from ErrorCodes. ServerException keeps its own code and
 * message, and every branch keeps the throwable as the cause.
 */
package app.net3;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 描述：rxjava网络的错误
 */
public class ApiErrors {

    /**
     * Local codes in the 1000 range; ApiCallback.onError also uses 1000 directly for throwables
     * that are not Exceptions.
     */
    public class ErrorCodes{
        /**
         * 未知错误
         */
        public static final int UNKNOWN_ERROR = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int CONNECT_ERROR = 1002;
        /**
         * 自定义的错误
         */
        public static final int CUSTOM_ERROR = 1003;
        /**
         * ssl错误
         */
        public static final int SSL_ERROR = 1005;
    }

    /**
     * HTTP status codes as plain ints.
     */
    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int TIMEOUT = 408;
    public static final int SERVER_ERROR = 500;
    public static final int BAD_GATEWAY = 502;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int GATEWAY_TIMEOUT = 504;

    public static ApiException toApiException(Throwable e) {
        ApiException ex;
        Log.i("tag", "e.toString = " + e.toString());
        // HttpException errors all map to CUSTOM_ERROR 1003, with "exception" as the message when getMessage
        // is null or empty.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ApiException(e, ErrorCodes.CUSTOM_ERROR);
            httpException.code();
            ex.message =  !TextUtils.isEmpty(e.getMessage()) ? e.getMessage():"exception";
            return ex;
        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            ex = new ApiException(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException) {
            ex = new ApiException(e, ErrorCodes.PARSE_ERROR);
            ex.message = e.getMessage();
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, ErrorCodes.CONNECT_ERROR);
            ex.message = e.getMessage();
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ApiException(e, ErrorCodes.SSL_ERROR);
            ex.message = e.getMessage();
            return ex;
        } else {
            // Fallback code 1000; the message is getMessage, which may be null.
            ex = new ApiException(e, ErrorCodes.UNKNOWN_ERROR);
            ex.message = e.getMessage();
            return ex;
        }
    }

    /**
     * The constructor does not set message, so it stays null until the caller assigns it, as every
     * branch of toApiException does.
     */
    public static class ApiException extends Exception {
        public int code;
        public String message;
        public ApiException(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }

    /**
     * Carries a code and message that toApiException copies unchanged; as an inner non-static
     * class, creating one needs an ApiErrors instance.
     */
    public class ServerException extends RuntimeException {
        public int code;
        public String message;
    }
}
