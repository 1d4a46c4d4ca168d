/*
 * Gson holder for three int coordinates; any missing key leaves that coordinate at 0.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Dimensions {
    @SerializedName("fvadngshNhukmmbuewr") public int x;
    @SerializedName("fiovlbloojwaejdxNvurmvbmedr") public int y;
    @SerializedName("furmixeuntdyNougmhbzenr") public int z;
}
