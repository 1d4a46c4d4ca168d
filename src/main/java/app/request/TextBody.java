/*
 * Gson body wrapping one text string set by the constructor.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class TextBody {
    @SerializedName("ukszeergIodnHlaaslh")
    public String text;

    public TextBody(String text) {
        this.text = text;
    }
}
