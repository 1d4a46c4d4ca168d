/*
 * Gson model with a description, a confirm flag, a level and a score; score shares its JSON key
 * with BalanceResponse.diamonds.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public class UserSearchResult {
    @SerializedName("periofmqputkMksfg")
    public String description;

    @SerializedName("aolywjauybssPbrbodmepat")
    public boolean needConfirm;

    @SerializedName("slcqoqrwe")
    public int level;

    @SerializedName("sztzoqnee")
    public int score;
}
