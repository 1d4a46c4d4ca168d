/*
 * Gson-mapped pair of integers; the empty constructor leaves both at zero, and the other sets
 * both.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class IntPair {
    @SerializedName("pcaygfegSviwzme")
    public int first;
    @SerializedName("pialgheaNkuqm")
    public int second;

    public IntPair() {
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
