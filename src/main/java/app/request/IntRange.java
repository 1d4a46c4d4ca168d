/*
 * Gson-mapped integer range whose constructor takes start before end, the reverse of the field
 * order.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class IntRange {
    @SerializedName("pcaygfegSviwzme")
    public int end;
    @SerializedName("pialgheaNkuqm")
    public int start;

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
