/*
 * Gson body wrapping one session name string set by the constructor.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class SessionBody {
    @SerializedName("umsuekrySqturxidnigiIfd")
    public String name;

    public SessionBody(String name) {
        this.name = name;
    }
}
