package app.model4;

import com.google.gson.annotations.SerializedName;

public class UserSearchResult {
    @SerializedName("periofmqputkMksfg")
    public String label;

    @SerializedName("aolywjauybssPbrbodmepat")
    public boolean active;

    @SerializedName("slcqoqrwe")
    public int level;

    /**
     * Same key as BalanceResponse.code, so one JSON value fills both.
     */
    @SerializedName("sztzoqnee")
    public int score;
}
