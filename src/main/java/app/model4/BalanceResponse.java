/*
 * Gson model of a diamond count, under the JSON key UserSearchResult.score also uses.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public class BalanceResponse {

    @SerializedName("sztzoqnee")
    public int diamonds;
}
