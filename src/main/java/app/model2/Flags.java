/*
 * Gson holder for feature flags: premium, trial and beta are boxed and stay null when absent,
 * while strict reads as false and expiresAt as 0.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Flags {
    @SerializedName("eanyomucgth") public Boolean premium;
    @SerializedName("mseimibhecr") public Boolean trial;
    @SerializedName("ailrlhokwpCmagljl") public Boolean beta;
    @SerializedName("iosbAznxcfhjodrfBwivnad") public boolean strict;
    @SerializedName("arnbcphfowrfAncbcviyd") public String label;
    @SerializedName("axnkcfhpoireIdd") public long expiresAt;
}
