/*
 * Gson holder for a flag and a long millis, both defaulting when absent.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Timestamp {
    @SerializedName("icszMqeimabyeor") public boolean enabled;
    @SerializedName("ojuateTfismle") public long millis;
}
