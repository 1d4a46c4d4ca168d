/*
 * Gson holder for four int edges of a rectangle; each absent edge reads as 0.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class Bounds {
    @SerializedName("rpejsguslet") public int left;
    @SerializedName("ghoroxdtsnTxyypce") public int top;
    @SerializedName("aemoomuvnyt") public int right;
    @SerializedName("baaplmahnfche") public int bottom;
}
