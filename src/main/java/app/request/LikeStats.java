/*
 * Gson-mapped counts of likes and dislikes, both plain integers.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class LikeStats {
    @SerializedName("peavgee")
    public int likes;
    @SerializedName("sdivzge")
    public int dislikes;
}
