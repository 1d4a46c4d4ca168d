/*
 * Gson holder for country, region and postcode strings, each null when its key is missing.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Location2 {
    @SerializedName("czofuinotqryyfCfofdte") public String country;
    @SerializedName("nzavttinoinqamlmFjloavgtUorml") public String region;
    @SerializedName("crarlnlzifnogvCkoydpe") public String postcode;
}
