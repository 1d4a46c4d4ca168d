/*
 * Gson model of an upload result: a photo URL, an integer price and a diamond purchase count.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public class UploadResult {
    @SerializedName("phrzivvsantoemPxhuoxttojUcrkl")
    public String photoUrl;

    @SerializedName("cuolnistunmeexdpSftcojnxe")
    public int price;

    @SerializedName("ignmcnrpedaeszerdaSsctoirhe")
    public int buyDiamonds;
}
