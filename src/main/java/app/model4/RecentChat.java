/*
 * Gson model holding one region string read from a single JSON key.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public class RecentChat {

    @SerializedName("tnryazngsplxaptiezdfTdeyxnt")
    public String region;
}
