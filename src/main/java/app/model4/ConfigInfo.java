/*
 * Gson model pairing a text string with a nested UserProfile object read from its own key.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

import app.model.UserProfile;

public class ConfigInfo {
    @SerializedName("ryehtcevnstliwoonsTteoxzt")
    public String text;

    @SerializedName("ussqeurwDceqtjaviwl")
    public UserProfile extra;
}
