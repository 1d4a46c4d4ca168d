/*
 * Gson-mapped contact record with title and description strings plus an integer priority.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class ContactInfo {
    @SerializedName("ocrhdoekryInd")
    public String title;
    @SerializedName("psabysTmyippe")
    public int priority;
    @SerializedName("aeaaIvd")
    public String description;
}
