/*
 * Gson model of a long uid, a sign string and four boolean flags: handled, lacking balance, able
 * to call and hidden enabled. Keys missing from the JSON leave fields at false or 0.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public class GroupInfo {

    @SerializedName("axnkcfhpoireIdd")
    public long uid;

    @SerializedName("arnbcphfowrfAncbcviyd")
    public String sign;

    @SerializedName("eanyomucgth")
    public boolean handled;

    @SerializedName("mseimibhecr")
    public boolean lackBalance;

    @SerializedName("ailrlhokwpCmagljl")
    public boolean canCall;

    @SerializedName("iosbAznxcfhjodrfBwivnad")
    public boolean hiddenEnabled;
}
