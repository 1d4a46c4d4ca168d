/*
 * Gson model mapping JSON keys to a last-seen time and an online flag.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public class AppConfig {
    @SerializedName("ojuateTfismle")
    public long lastSeen;

    @SerializedName("icszMqeimabyeor")
    public boolean online;
}
