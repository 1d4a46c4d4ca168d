/*
 * Gson holder for a start/end pair with int indices; nothing checks that startIndex precedes
 * endIndex.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Range {
    @SerializedName("guiffctjNsagmce") public String start;
    @SerializedName("gwiffotfIzcooin") public String end;
    @SerializedName("gqiefptoNmuumsbreqr") public int startIndex;
    @SerializedName("gtibfotcPkriikcze") public int endIndex;
}
