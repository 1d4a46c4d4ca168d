/*
 * Parses a JSON reply into its STATUS string field, using a new Gson on each call.
 */
package app.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("STATUS")
    public String status;

    public static StatusResponse parse(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, StatusResponse.class);
    }

}
