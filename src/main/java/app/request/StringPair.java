/*
 * Gson body holding two strings, both required by the single constructor and serialized under
 * their own annotated keys.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class StringPair {
    @SerializedName("pghlonnuehNzufmbbsewr")
    public String first;
    @SerializedName("vpeeriikfmijcnautkiioynmCgobdee")
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
