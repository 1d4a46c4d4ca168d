/*
 * Gson holder for a street address; missing keys leave its three string fields null.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Address {
    @SerializedName("umsuekrySqturxidnigiIfd") public String street;
    @SerializedName("njilcxkpnvasmxe") public String city;
    @SerializedName("sgmqamlslpIecwonn") public String zip;
}
