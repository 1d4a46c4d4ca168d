/*
 * Gson holder for an attachment; count is a primitive int, so it reads as 0 when absent.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Attachment {
    @SerializedName("icmkalgjekInd") public int count;
    @SerializedName("iimyawgcesUprtl") public String mimeType;
    @SerializedName("txhyuhmdboUmrvl") public String path;
}
