/*
 * Gson holder for a label name, colour and a boxed count that may be null.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Label {
    @SerializedName("tsygpfe") public String name;
    @SerializedName("cvouskt") public Long count;
    @SerializedName("uknfilt") public String color;
}
