/*
 * Gson model holding a list of tag strings; null when the key is absent.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncResult {

    @SerializedName("hoilWiodrsdys")
    public List<String> tags;
}
