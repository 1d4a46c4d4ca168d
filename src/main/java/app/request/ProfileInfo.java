/*
 * Gson-mapped pair of strings, a title and a description.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class ProfileInfo {
    @SerializedName("ocrhdoekryInd")
    public String title;
    @SerializedName("aeaaIvd")
    public String description;
}
