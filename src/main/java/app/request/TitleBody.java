/*
 * Gson-mapped body holding a single title string.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class TitleBody {
    @SerializedName("ocrhdoekryInd")
    public String title;
}
