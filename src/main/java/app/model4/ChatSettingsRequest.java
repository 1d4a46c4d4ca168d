/*
 * Gson model carrying a single URL string under one JSON key.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public class ChatSettingsRequest {
    @SerializedName("rqoybbovtvAucvcjimd")
    public String url;
}
