/*
 * Gson body with one integer flag that starts at 1 unless reassigned.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class FlagBody {
    @SerializedName("svceeynie")
    public int flag = 1;
}
