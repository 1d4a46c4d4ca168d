/*
 * Gson-mapped item with an integer id, an integer score and a name.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class ScoredItem {
    @SerializedName("pcaygfegSviwzme")
    public int score;
    @SerializedName("pialgheaNkuqm")
    public int id;
    @SerializedName("ciowuunnthrey")
    public String name;

    public ScoredItem() {
    }

    /**
     * Takes id before score, unlike the field order; for example, (7, 90, "a") sets id 7 and score
     * 90.
     */
    public ScoredItem(int id, int score, String name) {
        this.id = id;
        this.score = score;
        this.name = name;
    }
}
