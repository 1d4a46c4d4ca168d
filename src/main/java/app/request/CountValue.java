/*
 * Gson body carrying one integer count set by the constructor.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class CountValue {
    @SerializedName("vxiydtefocIqd")
    public int count;

    public CountValue(int count) {
        this.count = count;
    }
}
