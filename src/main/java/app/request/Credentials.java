/*
 * Gson body pairing a username and a password, both supplied to the single constructor and
 * serialized under their annotated keys.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class Credentials {
    @SerializedName("nkevwbPnw")
    public String username;
    @SerializedName("paw")
    public String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

}
