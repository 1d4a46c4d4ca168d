/*
 * Gson holder for a reference; it shares Attachment's three JSON keys, with a boxed refId.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Reference2 {
    @SerializedName("icmkalgjekInd") public Long refId;
    @SerializedName("iimyawgcesUprtl") public String kind;
    @SerializedName("txhyuhmdboUmrvl") public String target;
}
