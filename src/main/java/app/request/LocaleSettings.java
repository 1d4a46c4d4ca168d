/*
 * Gson body with two boolean flags taken from the constructor, plus a language code.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class LocaleSettings {
    @SerializedName("apcxqqupiqrliwnrgoRlewcheeihvfewd")
    public boolean firstFlag;
    /**
     * Initialized before the constructor body runs, from the default locale's language; for
     * example "en" under an English locale.
     */
    @SerializedName("loalnog")
    public String language = Locale.getDefault().getLanguage();
    @SerializedName("ancnqqukiwroixneggSbeonudlesd")
    public boolean secondFlag;

    public LocaleSettings(boolean firstFlag, boolean secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
