/*
 * Gson-mapped pair of integers, page and size, with no constructor logic.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class Dimensions {
    @SerializedName("peavgee")
    public int page;
    @SerializedName("sdivzge")
    public int size;
}
