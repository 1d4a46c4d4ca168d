/*
 * Gson holder for a link; it uses the same four JSON keys as Range.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Link {
    @SerializedName("guiffctjNsagmce") public String label;
    @SerializedName("gwiffotfIzcooin") public String href;
    @SerializedName("gqiefptoNmuumsbreqr") public String rel;
    @SerializedName("gtibfotcPkriikcze") public String type;
}
