/*
 * Gson holder for a page of Link items; pageNumber is boxed, so null when absent.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Page {
    @SerializedName("gmipfdtcTeyopeeyNhupmabjesr") public Integer pageNumber;
    @SerializedName("dpeatiajiwl") public List<Link> items;
}
