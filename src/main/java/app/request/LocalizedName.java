/*
 * Gson body pairing a caller-supplied name with the default locale's language code, captured once
 * when the object is constructed.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class LocalizedName {
    @SerializedName("umsuekrySqturxidnigiIfd")
    public String name;
    @SerializedName("loalnog")
    public String language;

    public LocalizedName(String name) {
        this.name = name;
        this.language = Locale.getDefault().getLanguage();
    }
}
