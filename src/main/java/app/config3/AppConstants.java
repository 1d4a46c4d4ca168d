/*
 * Holds shared constants only: string keys, login provider and gender labels, a header name and
 * small literal values. The class is final and has no methods.
 */
package app.config3;

public final class AppConstants {
    public static final int one = 1;
    public static final String flagOn = "1";
    public static final String userStringId = "userStringId";

    // login
    public static final String googleClientId = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    public static final String facebook = "facebook";
    public static final String google = "google";

    public static final String signatureHint = "Personal signature";


    public static final String genderWoman = "Woman";
    public static final String genderMan = "Man";
    public static final String certificateFile = "certificateFile";
    public static final String jsonIntent = "jsonIntent";
    /**
     * This is the standard JVM system property name for the HTTP user agent string.
     */
    public static final String httpAgent = "http.agent";

    /**
     * This is the standard HTTP request header name for credentials.
     */
    public static final String authorization = "Authorization";
    public static final String jsonBundle = "jsonBundle";
    public static final String type = "type";
    public static final String content = "content";
    public static final String position = "position";


}
