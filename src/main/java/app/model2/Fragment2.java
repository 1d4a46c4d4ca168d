/*
 * Gson holder for a text fragment; length is a long that reads as 0 when absent and is not checked
 * against text.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Fragment2 {
    @SerializedName("gqooogdvsdNaavmfe") public String fragmentId;
    @SerializedName("gsoxosdcsrPhrqilcte") public String title;
    @SerializedName("ghoroxdtsnTxyypce") public String kind;
    @SerializedName("oarsdyejrnThiimce") public long length;
    @SerializedName("sfyfmfbdohl") public String text;
}
