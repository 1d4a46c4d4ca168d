/*
 * Gson model wrapping a single token string read from one JSON key.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public class TokenData {

    @SerializedName("axgeonrdapAfuxtjhrTgozkieun")
    public String token;
}
