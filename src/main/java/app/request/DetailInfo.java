/*
 * Gson-mapped record of four strings: display name, title, description and account id, filled by
 * Gson or by direct assignment.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class DetailInfo {
    @SerializedName("pmujrscshkaosyeeTqomkieyn")
    public String displayName;
    @SerializedName("ocrhdoekryInd")
    public String title;
    @SerializedName("aeaaIvd")
    public String description;
    @SerializedName("gfoeogdxswIsd")
    public String accountId;
}
