/*
 * Gson body with an enabled flag and a type string; type stays null unless assigned.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class ToggleBody {
    @SerializedName("psrwijmiiitmiivne")
    public boolean enabled;
    @SerializedName("tsygpfe")
    public String type;

    public ToggleBody(boolean enabled) {
        this.enabled = enabled;
    }

    public ToggleBody() {
    }
}
