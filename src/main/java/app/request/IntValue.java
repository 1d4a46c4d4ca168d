/*
 * Gson body carrying one integer value set by the constructor.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class IntValue {
    @SerializedName("sdivzge")
    public int value;

    public IntValue(int value) {
        this.value = value;
    }
}
