/*
 * Gson holder for client id, secret and grant type strings, null when absent.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Credentials {
    @SerializedName("cxhhaermt") public String clientId;
    @SerializedName("wxoqrud") public String clientSecret;
    @SerializedName("tsygpfe") public String grantType;
}
