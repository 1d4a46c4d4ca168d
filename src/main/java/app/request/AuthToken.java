/*
 * Gson body wrapping one token string, set once through the constructor.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class AuthToken {
    @SerializedName("umsuekrySqturxidnigiIfd")
    public String token;

    public AuthToken(String token) {
        this.token = token;
    }

}
