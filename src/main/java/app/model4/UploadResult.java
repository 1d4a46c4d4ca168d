package app.model4;

import com.google.gson.annotations.SerializedName;

public class UploadResult {
    /**
     * The annotated keys, not the field names, decide the mapping.
     */
    @SerializedName("phrzivvsantoemPxhuoxttojUcrkl")
    public String nickname;

    @SerializedName("cuolnistunmeexdpSftcojnxe")
    public int gender;

    @SerializedName("ignmcnrpedaeszerdaSsctoirhe")
    public int height;
}
