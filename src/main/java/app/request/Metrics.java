/*
 * Gson-mapped pair of integer bounds, min and max.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class Metrics {
    @SerializedName("pialgheaNkuqm")
    public int min;
    @SerializedName("pcaygfegSviwzme")
    public int max;
}
