/*
 * Gson body carrying one language string supplied by the caller.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class LanguageBody {
    @SerializedName("loalnog")
    public String language;

    public LanguageBody(String language) {
        this.language = language;
    }
}
