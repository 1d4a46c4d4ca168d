/*
 * Gson holder for a timestamped, named milestone with an int progress that defaults to 0.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Milestone {
    @SerializedName("ind") public long timestamp;
    @SerializedName("tsygpfe") public String name;
    @SerializedName("iscioxn") public String description;
    @SerializedName("ogpaeinjWoihtyh") public int progress;
}
