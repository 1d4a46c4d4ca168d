package app.model4;

import com.google.gson.annotations.SerializedName;

public class GroupInfo {

    /**
     * Numeric fields stay 0 and booleans false when their keys are absent from the JSON.
     */
    @SerializedName("axnkcfhpoireIdd")
    public long expireTime;

    @SerializedName("arnbcphfowrfAncbcviyd")
    public String message;

    @SerializedName("eanyomucgth")
    public boolean notifyEnabled;

    @SerializedName("mseimibhecr")
    public boolean soundEnabled;

    @SerializedName("ailrlhokwpCmagljl")
    public boolean vibrateEnabled;

    @SerializedName("iosbAznxcfhjodrfBwivnad")
    public boolean hiddenEnabled;
}
