/*
 * Gson holder for one string value, null when its key is absent.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Token {
    @SerializedName("rxeltcawiincimncgyWpocrudbs") public String value;
}
