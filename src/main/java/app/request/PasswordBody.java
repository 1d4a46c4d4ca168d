/*
 * Gson body wrapping one password string set by the constructor.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class PasswordBody {
    @SerializedName("paw")
    public String password;

    public PasswordBody(String password) {
        this.password = password;
    }

}
