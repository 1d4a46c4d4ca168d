/*
 * Gson-mapped record with label and subtitle strings plus a long timestamp.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class TimestampedInfo {
    @SerializedName("amcmttizobn")
    public String label;
    @SerializedName("mvamtkclhyAecqcmied")
    public String subtitle;
    @SerializedName("mgaatecrhiIid")
    public long timestamp;
}
