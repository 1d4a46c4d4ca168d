/*
 * Gson holder for a named, prioritised category whose entries parse into a list of Detail objects.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {
    @SerializedName("gaodoldysjShtrokrqepUwryl") public String name;
    @SerializedName("ogpaeinjWoihtyh") public int priority;
    @SerializedName("gcosondzsgDvehtiaainlrLtinsnt") public List<Detail> entries;
}
