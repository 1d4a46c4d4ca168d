/*
 * Gson-mapped account record holding an id, a status string and an advertising id, each under its
 * annotated JSON key.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class AccountInfo {
    @SerializedName("gfoeogdxswIsd")
    public String accountId;
    @SerializedName("psabysTmyippe")
    public String status;
    @SerializedName("alazild")
    public String advertisingId;

}
