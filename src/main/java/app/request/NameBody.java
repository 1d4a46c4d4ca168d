/*
 * Gson body wrapping one name string passed to the constructor.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class NameBody {
    @SerializedName("umsuekrySqturxidnigiIfd")
    public String name;

    public NameBody(String name) {
        this.name = name;
    }

}
