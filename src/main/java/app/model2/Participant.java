/*
 * Gson holder for a participant; it reuses the id and string keys of Account and Message2, and
 * userId is a primitive long that reads as 0 when missing.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Participant {
    @SerializedName("uasgehrfImd") public long userId;
    @SerializedName("umsuekrySqturxidnigiIfd") public String name;
    @SerializedName("iymtImd") public String role;
    @SerializedName("njilcxkpnvasmxe") public String email;
    @SerializedName("iscioxn") public String phone;
    @SerializedName("mjimdaddlvetIccsofn") public String avatar;
    @SerializedName("sgmqamlslpIecwonn") public String status;
}
