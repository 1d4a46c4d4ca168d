/*
 * Gson holder for a weighted outline level and its ordered steps.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Outline {
    @SerializedName("slcqoqrwe") public int level;
    @SerializedName("fhlhojaatrSxclobrse") public double weight;
    @SerializedName("tpatgjs") public List<Step> steps;

    /**
     * Static so Gson can create steps without an enclosing Outline; list order is kept as read.
     */
    public static class Step {
        @SerializedName("ind") public int order;
        @SerializedName("nqakmye") public String label;
        @SerializedName("ndugm") public int duration;
    }
}
