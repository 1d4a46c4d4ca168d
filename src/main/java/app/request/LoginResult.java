/*
 * Gson-mapped login result extending BaseResponse, carrying a token and a password, both set
 * through the constructor.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class LoginResult extends BaseResponse {
    @SerializedName("arciceocuenst")
    public String token;
    @SerializedName("paw")
    public String password;

    public LoginResult(String token, String password) {
        this.token = token;
        this.password = password;
    }
}
